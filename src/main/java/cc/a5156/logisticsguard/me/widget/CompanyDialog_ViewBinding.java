/*
 * Binds CompanyDialog's lv field to the list with that id and releases it on unbind. The
 * one-argument form searches the dialog window's decor view, which holds the content only after
 * setContentView has run.
 */
package cc.a5156.logisticsguard.me.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class CompanyDialog_ViewBinding implements Unbinder {
  private CompanyDialog target;

  @UiThread
  public CompanyDialog_ViewBinding(CompanyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyDialog_ViewBinding(CompanyDialog target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDialog target = this.target;
    // Guards against a second unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
