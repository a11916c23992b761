/*
 * Binds the list and the two buttons of a ScanFajianFragment's layout to its fields by id, and
 * unbind releases them. unbind may run only once: it clears the stored target before nulling the
 * fields.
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

public class ScanFajianFragment_ViewBinding implements Unbinder {
  private ScanFajianFragment target;

  @UiThread
  public ScanFajianFragment_ViewBinding(ScanFajianFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the stated view class; otherwise it
    // throws.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", SwipeMenuListView.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.btCancel, "field 'btCancel'", Button.class);
    target.btComplete = Utils.findRequiredViewAsType(source, R.id.btComplete, "field 'btComplete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanFajianFragment target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.btCancel = null;
    target.btComplete = null;
  }
}
