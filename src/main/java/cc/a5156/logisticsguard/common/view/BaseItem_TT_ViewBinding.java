/*
 * Fills BaseItem_TT's tvLeft and tvRight by looking up their ids in the source view and casting
 * them to TextView. A missing or wrongly typed view makes the lookup throw, naming the field.
 * unbind sets both fields back to null.
 */
package cc.a5156.logisticsguard.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class BaseItem_TT_ViewBinding implements Unbinder {
  private BaseItem_TT target;

  @UiThread
  public BaseItem_TT_ViewBinding(BaseItem_TT target) {
    this(target, target);
  }

  @UiThread
  public BaseItem_TT_ViewBinding(BaseItem_TT target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseItem_TT target = this.target;
    // target is nulled by the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvRight = null;
  }
}
