/*
 * Finds the city name text view in a location row and stores it in the holder; unbind sets it to
 * null.
 */
package cc.a5156.logisticsguard.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class LocationPopupWindowCityAdapter$Holder_ViewBinding implements Unbinder {
  private LocationPopupWindowCityAdapter.Holder target;

  @UiThread
  public LocationPopupWindowCityAdapter$Holder_ViewBinding(LocationPopupWindowCityAdapter.Holder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks tvName or it is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationPopupWindowCityAdapter.Holder target = this.target;
    // Refuses a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
