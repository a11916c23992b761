/*
 * Fills SenderView's five bound fields from the view hierarchy and nulls them again on unbind. The
 * one-argument constructor searches the SenderView itself, which finds the children because
 * SenderView inflates its layout into itself before binding. Each lookup fails if an id is missing
 * or has the wrong type, including the AddressItem and PhoneItem views.
 */
package cc.a5156.logisticsguard.realname.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class SenderView_ViewBinding implements Unbinder {
  private SenderView target;

  @UiThread
  public SenderView_ViewBinding(SenderView target) {
    this(target, target);
  }

  @UiThread
  public SenderView_ViewBinding(SenderView target, View source) {
    this.target = target;

    target.ivIdImage = Utils.findRequiredViewAsType(source, R.id.ivIdImage, "field 'ivIdImage'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etIdNumber = Utils.findRequiredViewAsType(source, R.id.etIdNumber, "field 'etIdNumber'", EditText.class);
    target.addressItem = Utils.findRequiredViewAsType(source, R.id.addressItem, "field 'addressItem'", AddressItem.class);
    target.phoneItem = Utils.findRequiredViewAsType(source, R.id.phoneItem, "field 'phoneItem'", PhoneItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SenderView target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIdImage = null;
    target.etName = null;
    target.etIdNumber = null;
    target.addressItem = null;
    target.phoneItem = null;
  }
}
