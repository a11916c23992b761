/*
 * Butter Knife binding that assigns the three radio-button fields of MyUploadsActivity from a view
 * tree and nulls them on unbind. The single-argument constructor uses the window's decor view as
 * the search root. A missing or wrongly typed view makes findRequiredViewAsType fail.
 */
package cc.a5156.logisticsguard.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class MyUploadsActivity_ViewBinding implements Unbinder {
  private MyUploadsActivity target;

  @UiThread
  public MyUploadsActivity_ViewBinding(MyUploadsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUploadsActivity_ViewBinding(MyUploadsActivity target, View source) {
    this.target = target;

    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb0, "field 'rb0'", RadioButton.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUploadsActivity target = this.target;
    // The first unbind clears target, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb0 = null;
    target.rb1 = null;
    target.rb2 = null;
  }
}
