/*
 * Connects the four photo-slot ImageViews of LogisticPhotoItem3 when ButterKnife.bind runs in that
 * view's constructor, and disconnects them on unbind. The constructor looks up and casts each view
 * by id in the source view, and unbind clears the target's references a single time.
 */
package cc.a5156.logisticsguard.realname.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class LogisticPhotoItem3_ViewBinding implements Unbinder {
  private LogisticPhotoItem3 target;

  @UiThread
  public LogisticPhotoItem3_ViewBinding(LogisticPhotoItem3 target) {
    // Uses the target as the root to search, which fits a custom view that inflated its own layout
    // into itself.
    this(target, target);
  }

  @UiThread
  public LogisticPhotoItem3_ViewBinding(LogisticPhotoItem3 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or is not an ImageView, so
    // a layout mismatch fails at bind time and not later.
    target.ivAdd1 = Utils.findRequiredViewAsType(source, R.id.ivAdd1, "field 'ivAdd1'", ImageView.class);
    target.ivAdd2 = Utils.findRequiredViewAsType(source, R.id.ivAdd2, "field 'ivAdd2'", ImageView.class);
    target.ivAdd3 = Utils.findRequiredViewAsType(source, R.id.ivAdd3, "field 'ivAdd3'", ImageView.class);
    target.ivAdd4 = Utils.findRequiredViewAsType(source, R.id.ivAdd4, "field 'ivAdd4'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticPhotoItem3 target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAdd1 = null;
    target.ivAdd2 = null;
    target.ivAdd3 = null;
    target.ivAdd4 = null;
  }
}
