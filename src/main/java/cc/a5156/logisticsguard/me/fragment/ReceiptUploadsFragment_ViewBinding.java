/*
 * Butter Knife binder that sets ReceiptUploadsFragment's lv from the inflated layout and clears it
 * on unbind.
 */
package cc.a5156.logisticsguard.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class ReceiptUploadsFragment_ViewBinding implements Unbinder {
  private ReceiptUploadsFragment target;

  @UiThread
  public ReceiptUploadsFragment_ViewBinding(ReceiptUploadsFragment target, View source) {
    this.target = target;

    // Throws with the field name if R.id.lv is absent or is not a ListView.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptUploadsFragment target = this.target;
    // A repeated unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
