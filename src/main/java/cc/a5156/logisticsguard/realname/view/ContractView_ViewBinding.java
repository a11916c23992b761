/*
 * Looks up ContractView's four edit fields and two arrow images by id in a source view and stores
 * them in the target; unbind releases them. Passing only the target makes it both owner and search
 * root, which fits a view that inflates its own layout.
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

public class ContractView_ViewBinding implements Unbinder {
  private ContractView target;

  @UiThread
  public ContractView_ViewBinding(ContractView target) {
    this(target, target);
  }

  @UiThread
  public ContractView_ViewBinding(ContractView target, View source) {
    this.target = target;

    target.etContractCode = Utils.findRequiredViewAsType(source, R.id.etContractCode, "field 'etContractCode'", EditText.class);
    target.etSenderName = Utils.findRequiredViewAsType(source, R.id.etSenderName, "field 'etSenderName'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.ivArrow1, "field 'ivArrow1'", ImageView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.ivArrow2, "field 'ivArrow2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractView target = this.target;
    // Nulling this.target before the fields marks the binding as spent, so a repeated unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContractCode = null;
    target.etSenderName = null;
    target.etAddress = null;
    target.etPhone = null;
    target.ivArrow1 = null;
    target.ivArrow2 = null;
  }
}
