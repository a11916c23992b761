/*
 * Binds the popup's three tab radio buttons and three lists from the inflated layout passed as
 * source, and clears them on unbind. There is only the two-argument constructor, because
 * LocationPopupWindow is not itself a view and binds against its inflated content. Each lookup
 * fails if its id is missing or the view has a different type.
 */
package cc.a5156.logisticsguard.me.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class LocationPopupWindow_ViewBinding implements Unbinder {
  private LocationPopupWindow target;

  @UiThread
  public LocationPopupWindow_ViewBinding(LocationPopupWindow target, View source) {
    this.target = target;

    target.rbProvince = Utils.findRequiredViewAsType(source, R.id.rbProvince, "field 'rbProvince'", RadioButton.class);
    target.rbCity = Utils.findRequiredViewAsType(source, R.id.rbCity, "field 'rbCity'", RadioButton.class);
    target.rbZone = Utils.findRequiredViewAsType(source, R.id.rbZone, "field 'rbZone'", RadioButton.class);
    target.lvProvince = Utils.findRequiredViewAsType(source, R.id.lvProvince, "field 'lvProvince'", ListView.class);
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lvCity, "field 'lvCity'", ListView.class);
    target.lvZone = Utils.findRequiredViewAsType(source, R.id.lvZone, "field 'lvZone'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationPopupWindow target = this.target;
    // A repeated unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbProvince = null;
    target.rbCity = null;
    target.rbZone = null;
    target.lvProvince = null;
    target.lvCity = null;
    target.lvZone = null;
  }
}
