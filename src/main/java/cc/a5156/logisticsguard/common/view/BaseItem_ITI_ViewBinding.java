/*
 * Binds and clears the three child-view fields of a BaseItem_ITI by id. ButterKnife.bind in that
 * view constructs this class.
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

public class BaseItem_ITI_ViewBinding implements Unbinder {
  private BaseItem_ITI target;

  @UiThread
  public BaseItem_ITI_ViewBinding(BaseItem_ITI target) {
    // Uses the item as the lookup root because its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public BaseItem_ITI_ViewBinding(BaseItem_ITI target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws, and the quoted name identifies the field in the
    // error.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseItem_ITI target = this.target;
    // Only the first unbind succeeds; any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvContent = null;
    // After clearing, any call through these fields throws NullPointerException.
    target.ivRight = null;
  }
}
