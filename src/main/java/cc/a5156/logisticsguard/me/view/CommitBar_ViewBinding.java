/*
 * Connects CommitBar's three annotated fields to the views with matching ids, and clears them
 * again on unbind. The one-argument constructor searches the bar itself, because the bar is its
 * own view root. findRequiredViewAsType fails if an id is missing or the view has a different
 * type.
 */
package cc.a5156.logisticsguard.me.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class CommitBar_ViewBinding implements Unbinder {
  private CommitBar target;

  @UiThread
  public CommitBar_ViewBinding(CommitBar target) {
    this(target, target);
  }

  @UiThread
  public CommitBar_ViewBinding(CommitBar target, View source) {
    this.target = target;

    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cbSelectAll, "field 'cbSelectAll'", CheckBox.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.btCommit, "field 'btCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitBar target = this.target;
    // A second unbind throws instead of passing silently, because the first call sets target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSelectAll = null;
    target.tvCount = null;
    target.btCommit = null;
  }
}
