/*
 * Binds the two text views of a LogisticNetListAdapter row holder and releases them. unbind clears
 * the held target first, so a second call throws IllegalStateException.
 */
package cc.a5156.logisticsguard.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class LogisticNetListAdapter$Holder_ViewBinding implements Unbinder {
  private LogisticNetListAdapter.Holder target;

  @UiThread
  public LogisticNetListAdapter$Holder_ViewBinding(LogisticNetListAdapter.Holder target,
      View source) {
    this.target = target;

    // Both ids must exist in the row view as TextViews, or the lookup fails and names the field.
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticNetListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.tvText = null;
  }
}
