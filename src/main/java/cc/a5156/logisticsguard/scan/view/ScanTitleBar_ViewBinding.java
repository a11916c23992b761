/*
 * ButterKnife-style view binding for ScanTitleBar: the constructor looks up the back button,
 * settings button and title views by id in the source view and assigns them to the target's
 * fields. unbind clears them again.
 */
package cc.a5156.logisticsguard.scan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class ScanTitleBar_ViewBinding implements Unbinder {
  private ScanTitleBar target;

  @UiThread
  public ScanTitleBar_ViewBinding(ScanTitleBar target) {
    // Uses the title bar itself as the view to search in, for when it holds its own child views.
    this(target, target);
  }

  @UiThread
  public ScanTitleBar_ViewBinding(ScanTitleBar target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    target.rlSettings = Utils.findRequiredViewAsType(source, R.id.rlSettings, "field 'rlSettings'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanTitleBar target = this.target;
    // A second unbind call fails, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rlSettings = null;
    target.tvTitle = null;
  }
}
