/*
 * Assigns and clears the icon and label fields of a BaseItem_IT by id. ButterKnife.bind in that
 * view creates this class.
 */
package cc.a5156.logisticsguard.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class BaseItem_IT_ViewBinding implements Unbinder {
  private BaseItem_IT target;

  @UiThread
  public BaseItem_IT_ViewBinding(BaseItem_IT target) {
    // The item is its own source because its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public BaseItem_IT_ViewBinding(BaseItem_IT target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an ImageView.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseItem_IT target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
  }
}
