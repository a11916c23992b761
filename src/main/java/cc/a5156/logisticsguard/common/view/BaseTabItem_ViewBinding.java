/*
 * Fills BaseTabItem's ivIcon and tvText by looking up their ids in the source view and casting
 * them to ImageView and TextView. A missing or wrongly typed view makes the lookup throw, naming
 * the field. unbind sets both fields back to null.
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

public class BaseTabItem_ViewBinding implements Unbinder {
  private BaseTabItem target;

  @UiThread
  public BaseTabItem_ViewBinding(BaseTabItem target) {
    this(target, target);
  }

  @UiThread
  public BaseTabItem_ViewBinding(BaseTabItem target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTabItem target = this.target;
    // target is nulled by the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvText = null;
  }
}
