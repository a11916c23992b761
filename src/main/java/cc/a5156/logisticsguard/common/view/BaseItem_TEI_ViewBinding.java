/*
 * Fills BaseItem_TEI's tvLeft and etMid by looking up their ids in the source view and casting
 * them. A missing or wrongly typed view makes the lookup throw, with the field name in the
 * message. unbind sets both fields back to null.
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

public class BaseItem_TEI_ViewBinding implements Unbinder {
  private BaseItem_TEI target;

  @UiThread
  public BaseItem_TEI_ViewBinding(BaseItem_TEI target) {
    this(target, target);
  }

  @UiThread
  public BaseItem_TEI_ViewBinding(BaseItem_TEI target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.etMid = Utils.findRequiredViewAsType(source, R.id.etMid, "field 'etMid'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseItem_TEI target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.etMid = null;
  }
}
