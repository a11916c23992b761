/*
 * Binds MeFragment's eleven annotated views and releases them. Each view is found by id and
 * checked against its expected type, and unbind sets every one of them back to null. A binding
 * serves one target: after unbind the target reference is gone, and any further unbind throws
 * IllegalStateException.
 */
package cc.a5156.logisticsguard.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.BaseItem_ITI;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private MeFragment target;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here, with the quoted field name in the error,
    // so the layout and the fields must agree.
    target.llMeInfo = Utils.findRequiredViewAsType(source, R.id.llMeInfo, "field 'llMeInfo'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
    target.biMyUploads = Utils.findRequiredViewAsType(source, R.id.biMyUploads, "field 'biMyUploads'", BaseItem_ITI.class);
    target.biMyTemps = Utils.findRequiredViewAsType(source, R.id.biMyTemps, "field 'biMyTemps'", BaseItem_ITI.class);
    target.tvBluetooth = Utils.findRequiredViewAsType(source, R.id.tvBluetooth, "field 'tvBluetooth'", TextView.class);
    target.llIdInfo = Utils.findRequiredViewAsType(source, R.id.llIdInfo, "field 'llIdInfo'", LinearLayout.class);
    target.tvIdName = Utils.findRequiredViewAsType(source, R.id.tvIdName, "field 'tvIdName'", TextView.class);
    target.ivAuditResult = Utils.findRequiredViewAsType(source, R.id.ivAuditResult, "field 'ivAuditResult'", ImageView.class);
    // The lookups are independent of each other, so binding in a different order from the field
    // declarations has no effect.
    target.biSettings = Utils.findRequiredViewAsType(source, R.id.biSettings, "field 'biSettings'", BaseItem_ITI.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind stops at the check above.
    this.target = null;

    target.llMeInfo = null;
    target.tvUserName = null;
    target.tvPhoneNumber = null;
    target.ivQRCode = null;
    target.biMyUploads = null;
    target.biMyTemps = null;
    target.tvBluetooth = null;
    target.llIdInfo = null;
    target.tvIdName = null;
    target.ivAuditResult = null;
    target.biSettings = null;
  }
}
