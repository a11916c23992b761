/*
 * Butter Knife binder that fills NormalFetchTempFragment's lv and commitBar fields from the
 * inflated layout and clears them again on unbind.
 */
package cc.a5156.logisticsguard.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.me.view.CommitBar;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class NormalFetchTempFragment_ViewBinding implements Unbinder {
  private NormalFetchTempFragment target;

  @UiThread
  public NormalFetchTempFragment_ViewBinding(NormalFetchTempFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the view is missing or has a
    // different type.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", SwipeMenuListView.class);
    target.commitBar = Utils.findRequiredViewAsType(source, R.id.commitBar, "field 'commitBar'", CommitBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalFetchTempFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.commitBar = null;
  }
}
