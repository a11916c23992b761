/*
 * Binds ModifyPasswordActivity's user name label, the two password inputs and the submit button by
 * id under a root view, and nulls them again on unbind.
 */
package cc.a5156.logisticsguard.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.EditTextWithX;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.etOldPassword, "field 'etOldPassword'", EditTextWithX.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.etNewPassword, "field 'etNewPassword'", EditTextWithX.class);
    target.btModifyPassword = Utils.findRequiredViewAsType(source, R.id.btModifyPassword, "field 'btModifyPassword'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.btModifyPassword = null;
  }
}
