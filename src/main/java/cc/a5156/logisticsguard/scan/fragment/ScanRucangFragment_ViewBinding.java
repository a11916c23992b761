/*
 * Wires the list and the two buttons of ScanRucangFragment to views looked up by id in the given
 * root, then releases them. unbind nulls the same three fields and works only once, because it
 * clears the target first.
 */
package cc.a5156.logisticsguard.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class ScanRucangFragment_ViewBinding implements Unbinder {
  private ScanRucangFragment target;

  @UiThread
  public ScanRucangFragment_ViewBinding(ScanRucangFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so the layout must contain all three views.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", SwipeMenuListView.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.btCancel, "field 'btCancel'", Button.class);
    target.btComplete = Utils.findRequiredViewAsType(source, R.id.btComplete, "field 'btComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanRucangFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.btCancel = null;
    target.btComplete = null;
  }
}
