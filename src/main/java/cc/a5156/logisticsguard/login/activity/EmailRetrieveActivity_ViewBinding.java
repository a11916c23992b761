/*
 * Connects an EmailRetrieveActivity to its three input fields and two buttons. Each is located by
 * id and type under a root view and stored in the activity's fields, and unbind sets them back to
 * null. The one-argument constructor searches from the window's decor view, which holds the
 * activity's whole content layout.
 */
package cc.a5156.logisticsguard.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.EditTextWithX;

public class EmailRetrieveActivity_ViewBinding implements Unbinder {
  private EmailRetrieveActivity target;

  @UiThread
  public EmailRetrieveActivity_ViewBinding(EmailRetrieveActivity target) {
    // Starting from the decor view makes every view set as the activity's content reachable by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailRetrieveActivity_ViewBinding(EmailRetrieveActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class. The input fields must
    // be EditTextWithX and the buttons must be Button.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditTextWithX.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditTextWithX.class);
    target.btVerify = Utils.findRequiredViewAsType(source, R.id.btVerify, "field 'btVerify'", Button.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditTextWithX.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.btCommit, "field 'btCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailRetrieveActivity target = this.target;
    // target is set to null first, so calling unbind twice throws an IllegalStateException instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all five fields releases the views so they are not kept alive through the activity
    // after unbinding.
    target.etEmail = null;
    target.etVerifyCode = null;
    target.btVerify = null;
    target.etPassword = null;
    target.btCommit = null;
  }
}
