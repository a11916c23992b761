/*
 * Resolves the three tab RadioButtons rb0, rb1 and rb2 of a RealNameTabView by id at bind time and
 * clears them on unbind; the RealNameTabView constructor needs these fields set before it styles
 * the labels and adds listeners.
 */
package cc.a5156.logisticsguard.realname.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class RealNameTabView_ViewBinding implements Unbinder {
  private RealNameTabView target;

  @UiThread
  public RealNameTabView_ViewBinding(RealNameTabView target) {
    // Searches the tab view's own inflated children.
    this(target, target);
  }

  @UiThread
  public RealNameTabView_ViewBinding(RealNameTabView target, View source) {
    this.target = target;

    // A missing id, or a view that is not a RadioButton, throws here.
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb0, "field 'rb0'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameTabView target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb0 = null;
    target.rb1 = null;
    target.rb2 = null;
  }
}
