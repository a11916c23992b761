/*
 * Wires LawDialog's tvLaw field. The one-argument constructor searches the dialog window's decor
 * view, and unbind clears the field and the target so the binding can be released only once.
 */
package cc.a5156.logisticsguard.realname.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class LawDialog_ViewBinding implements Unbinder {
  private LawDialog target;

  @UiThread
  public LawDialog_ViewBinding(LawDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LawDialog_ViewBinding(LawDialog target, View source) {
    this.target = target;

    // Throws if the layout has no tvLaw view, so a missing id fails at bind time rather than on
    // first use.
    target.tvLaw = Utils.findRequiredViewAsType(source, R.id.tvLaw, "field 'tvLaw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawDialog target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLaw = null;
  }
}
