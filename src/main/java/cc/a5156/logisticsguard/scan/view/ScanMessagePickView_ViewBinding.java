/*
 * Binds the radio group and message text view of the message pick view by id, searching the view
 * itself in the one-argument form. unbind nulls both fields, and a second unbind throws because
 * the target is cleared first.
 */
package cc.a5156.logisticsguard.scan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.ZRadioGroup;

public class ScanMessagePickView_ViewBinding implements Unbinder {
  private ScanMessagePickView target;

  @UiThread
  public ScanMessagePickView_ViewBinding(ScanMessagePickView target) {
    this(target, target);
  }

  @UiThread
  public ScanMessagePickView_ViewBinding(ScanMessagePickView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if its id is missing from the layout or the
    // view has another type.
    target.zRadioGroup = Utils.findRequiredViewAsType(source, R.id.zRadioGroup, "field 'zRadioGroup'", ZRadioGroup.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanMessagePickView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zRadioGroup = null;
    target.tvMsg = null;
  }
}
