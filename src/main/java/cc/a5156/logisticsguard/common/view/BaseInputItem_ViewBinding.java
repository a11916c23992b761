/*
 * Assigns and clears the four child-view fields of a BaseInputItem by id. ButterKnife.bind in that
 * view constructs this class. Binding happens once in the constructor, and unbind reverses it
 * exactly once.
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

public class BaseInputItem_ViewBinding implements Unbinder {
  private BaseInputItem target;

  @UiThread
  public BaseInputItem_ViewBinding(BaseInputItem target) {
    // The item is its own source because its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public BaseInputItem_ViewBinding(BaseInputItem target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type. The quoted
    // name goes into that error message.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.etMid = Utils.findRequiredViewAsType(source, R.id.etMid, "field 'etMid'", EditText.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInputItem target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvLeft = null;
    target.etMid = null;
    // After clearing, any call through these fields throws NullPointerException.
    target.ivRight = null;
  }
}
