/*
 * Looks up the address text field inside an AddressItem, stores it in the item's field, and clears
 * it again on unbind. A second unbind call throws, because the stored target has already been set
 * to null.
 */
package cc.a5156.logisticsguard.realname.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class AddressItem_ViewBinding implements Unbinder {
  private AddressItem target;

  @UiThread
  public AddressItem_ViewBinding(AddressItem target) {
    // The item is both the target and the view searched, since the text field is one of its own
    // inflated children.
    this(target, target);
  }

  @UiThread
  public AddressItem_ViewBinding(AddressItem target, View source) {
    this.target = target;

    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddress = null;
  }
}
