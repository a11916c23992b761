/*
 * Looks up the title bar's back and title views, stores them in its fields, and clears them again
 * on unbind.
 */
package cc.a5156.logisticsguard.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class TitleBar_ViewBinding implements Unbinder {
  private TitleBar target;

  @UiThread
  public TitleBar_ViewBinding(TitleBar target) {
    this(target, target);
  }

  @UiThread
  public TitleBar_ViewBinding(TitleBar target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or is not a TextView, so the layout must keep both
    // ids.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBar target = this.target;
    // A second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
  }
}
