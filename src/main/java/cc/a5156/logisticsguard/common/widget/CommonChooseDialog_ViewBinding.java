/*
 * Finds the dialog's list view, assigns it to the dialog's field, and clears it on unbind.
 */
package cc.a5156.logisticsguard.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class CommonChooseDialog_ViewBinding implements Unbinder {
  private CommonChooseDialog target;

  @UiThread
  public CommonChooseDialog_ViewBinding(CommonChooseDialog target) {
    // Searches the dialog window's decor view, so the dialog's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonChooseDialog_ViewBinding(CommonChooseDialog target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonChooseDialog target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
