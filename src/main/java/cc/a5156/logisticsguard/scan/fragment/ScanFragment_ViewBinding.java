/*
 * Binds the title bar, container and bottom view of a ScanFragment's layout to its fields, and
 * unbind releases them. Each view must be found by id with the stated class, and unbind can be
 * called only once per binding.
 */
package cc.a5156.logisticsguard.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.scan.view.ScanBottomView;
import cc.a5156.logisticsguard.scan.view.ScanTitleBar;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  @UiThread
  public ScanFragment_ViewBinding(ScanFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field.
    target.scanTitleBar = Utils.findRequiredViewAsType(source, R.id.scanTitleBar, "field 'scanTitleBar'", ScanTitleBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.scanBottomView = Utils.findRequiredViewAsType(source, R.id.scanBottomView, "field 'scanBottomView'", ScanBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanFragment target = this.target;
    // Throws if unbind already ran, because target was cleared then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment stops referencing views from a destroyed layout.
    target.scanTitleBar = null;
    target.container = null;
    target.scanBottomView = null;
  }
}
