/*
 * Fills EditTextWithX's etInput and tvClear by looking up their ids in the source view and casting
 * them to EditText and TextView. A missing or wrongly typed view makes the lookup throw, naming
 * the field. unbind sets both fields back to null.
 */
package cc.a5156.logisticsguard.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class EditTextWithX_ViewBinding implements Unbinder {
  private EditTextWithX target;

  @UiThread
  public EditTextWithX_ViewBinding(EditTextWithX target) {
    this(target, target);
  }

  @UiThread
  public EditTextWithX_ViewBinding(EditTextWithX target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etInput'", EditText.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTextWithX target = this.target;
    // target is nulled by the first unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvClear = null;
  }
}
