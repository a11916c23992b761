/*
 * Looks up the etPhone EditText of a PhoneItem by id when it is bound and drops the reference on
 * unbind.
 */
package cc.a5156.logisticsguard.realname.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class PhoneItem_ViewBinding implements Unbinder {
  private PhoneItem target;

  @UiThread
  public PhoneItem_ViewBinding(PhoneItem target) {
    // The single-argument form searches inside the target view itself.
    this(target, target);
  }

  @UiThread
  public PhoneItem_ViewBinding(PhoneItem target, View source) {
    this.target = target;

    // Throws if the layout has no etPhone or if that view is not an EditText.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneItem target = this.target;
    // Prevents a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
  }
}
