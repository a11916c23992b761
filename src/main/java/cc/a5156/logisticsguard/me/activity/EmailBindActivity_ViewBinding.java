/*
 * Binds the five @BindView fields of EmailBindActivity, the title bar, both inputs and both
 * buttons, to views found under a root view, and clears them again on unbind. The one-argument
 * constructor uses the window's decor view as that root. Utils.findRequiredViewAsType fails with
 * the quoted field name if an id is missing or has another type. unbind nulls its stored target
 * before clearing the fields, so calling it a second time throws IllegalStateException.
 */
package cc.a5156.logisticsguard.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.EditTextWithX;
import cc.a5156.logisticsguard.common.view.TitleBar;

public class EmailBindActivity_ViewBinding implements Unbinder {
  private EmailBindActivity target;

  @UiThread
  public EmailBindActivity_ViewBinding(EmailBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailBindActivity_ViewBinding(EmailBindActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditTextWithX.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditTextWithX.class);
    target.btVerify = Utils.findRequiredViewAsType(source, R.id.btVerify, "field 'btVerify'", Button.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.btCommit, "field 'btCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etEmail = null;
    target.etVerifyCode = null;
    target.btVerify = null;
    target.btCommit = null;
  }
}
