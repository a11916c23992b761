/*
 * Butter Knife binding that fills the three radio-button fields of MyTempsActivity and clears them
 * again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when an id is absent or the view is not a RadioButton.
 */
package cc.a5156.logisticsguard.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class MyTempsActivity_ViewBinding implements Unbinder {
  private MyTempsActivity target;

  @UiThread
  public MyTempsActivity_ViewBinding(MyTempsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTempsActivity_ViewBinding(MyTempsActivity target, View source) {
    this.target = target;

    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb0, "field 'rb0'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTempsActivity target = this.target;
    // target is nulled on the first unbind, so a second unbind throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb0 = null;
    target.rb1 = null;
    target.rb2 = null;
  }
}
