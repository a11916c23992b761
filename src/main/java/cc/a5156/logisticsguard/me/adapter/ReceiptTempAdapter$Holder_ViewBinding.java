/*
 * Resolves the five row views of a ReceiptTempAdapter.Holder by id when constructed and writes
 * them into the holder, then clears them on unbind; one instance binds a single holder and may be
 * unbound only once.
 */
package cc.a5156.logisticsguard.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class ReceiptTempAdapter$Holder_ViewBinding implements Unbinder {
  private ReceiptTempAdapter.Holder target;

  @UiThread
  public ReceiptTempAdapter$Holder_ViewBinding(ReceiptTempAdapter.Holder target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this lookup throw, so a layout mismatch fails
    // when the holder is built.
    target.cbLogistcNumber = Utils.findRequiredViewAsType(source, R.id.cbLogistcNumber, "field 'cbLogistcNumber'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptTempAdapter.Holder target = this.target;
    // target is nulled by the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbLogistcNumber = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.tvAddress = null;
    target.tvTime = null;
  }
}
