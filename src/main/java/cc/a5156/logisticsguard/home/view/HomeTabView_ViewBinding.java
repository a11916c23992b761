/*
 * Connects a HomeTabView to its five tab items. Each is found by id under a root view and stored
 * in the matching field, and unbind releases them again. The one-argument constructor uses the
 * view itself as that root, because the tabs are its own inflated children.
 */
package cc.a5156.logisticsguard.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.BaseTabItem;

public class HomeTabView_ViewBinding implements Unbinder {
  private HomeTabView target;

  @UiThread
  public HomeTabView_ViewBinding(HomeTabView target) {
    // The target is passed as both owner and search root.
    this(target, target);
  }

  @UiThread
  public HomeTabView_ViewBinding(HomeTabView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a BaseTabItem. A layout without
    // any one of the five tabs therefore fails here.
    target.tabMessage = Utils.findRequiredViewAsType(source, R.id.tabMessage, "field 'tabMessage'", BaseTabItem.class);
    target.tabCommunication = Utils.findRequiredViewAsType(source, R.id.tabCommunication, "field 'tabCommunication'", BaseTabItem.class);
    target.tabScan = Utils.findRequiredViewAsType(source, R.id.tabScan, "field 'tabScan'", BaseTabItem.class);
    target.tabRealName = Utils.findRequiredViewAsType(source, R.id.tabRealName, "field 'tabRealName'", BaseTabItem.class);
    target.tabMe = Utils.findRequiredViewAsType(source, R.id.tabMe, "field 'tabMe'", BaseTabItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabView target = this.target;
    // target is cleared before the fields, so a repeated unbind throws an IllegalStateException
    // rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each tab field lets the views be collected after the bar is detached.
    target.tabMessage = null;
    target.tabCommunication = null;
    target.tabScan = null;
    target.tabRealName = null;
    target.tabMe = null;
  }
}
