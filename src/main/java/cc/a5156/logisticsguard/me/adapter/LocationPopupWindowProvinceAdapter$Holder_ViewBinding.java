/*
 * Binds the tvName TextView of a province row holder. The constructor looks the view up in the row
 * and stores it on the holder, and unbind clears it again.
 */
package cc.a5156.logisticsguard.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class LocationPopupWindowProvinceAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose field is filled here. unbind sets this to null, so a second unbind can be
   * detected.
   */
  private LocationPopupWindowProvinceAdapter.Holder target;

  @UiThread
  public LocationPopupWindowProvinceAdapter$Holder_ViewBinding(LocationPopupWindowProvinceAdapter.Holder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationPopupWindowProvinceAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
