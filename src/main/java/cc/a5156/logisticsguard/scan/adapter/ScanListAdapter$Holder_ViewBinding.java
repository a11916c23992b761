/*
 * Looks up the index and waybill number TextViews of a scan list row and stores them on the
 * holder. unbind nulls both and throws if called a second time.
 */
package cc.a5156.logisticsguard.scan.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class ScanListAdapter$Holder_ViewBinding implements Unbinder {
  private ScanListAdapter.Holder target;

  @UiThread
  public ScanListAdapter$Holder_ViewBinding(ScanListAdapter.Holder target, View source) {
    this.target = target;

    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
    // Both ids must exist in the row layout as TextViews, or binding fails when the row is
    // created.
    target.tvLogisticNumber = Utils.findRequiredViewAsType(source, R.id.tvLogisticNumber, "field 'tvLogisticNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.tvLogisticNumber = null;
  }
}
