/*
 * Fills and clears the three child-view fields of a BaseItem_ITE by id. ButterKnife.bind in that
 * view creates this class, and unbind nulls the fields once.
 */
package cc.a5156.logisticsguard.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class BaseItem_ITE_ViewBinding implements Unbinder {
  private BaseItem_ITE target;

  @UiThread
  public BaseItem_ITE_ViewBinding(BaseItem_ITE target) {
    // The view is its own source because its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public BaseItem_ITE_ViewBinding(BaseItem_ITE target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given type. The label names the field
    // in the error message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.etRight = Utils.findRequiredViewAsType(source, R.id.etRight, "field 'etRight'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseItem_ITE target = this.target;
    // Clearing a second time is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.etRight = null;
  }
}
