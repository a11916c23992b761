/*
 * Binds TestActivity2's listView field to the R.id.lv ListView, searching from the window's decor
 * view unless a source view is given. The quoted field name is the label findRequiredViewAsType
 * uses when the view is missing.
 */
package cc.a5156.logisticsguard.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class TestActivity2_ViewBinding implements Unbinder {
  private TestActivity2 target;

  @UiThread
  public TestActivity2_ViewBinding(TestActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity2_ViewBinding(TestActivity2 target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local before nulling it lets the field be cleared. A repeated unbind
    // throws instead.
    TestActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
