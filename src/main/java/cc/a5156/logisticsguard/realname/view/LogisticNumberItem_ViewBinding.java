/*
 * Binds LogisticNumberItem's label and number field by id and clears both on unbind; given only
 * one argument, it uses the item itself as the source.
 */
package cc.a5156.logisticsguard.realname.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class LogisticNumberItem_ViewBinding implements Unbinder {
  private LogisticNumberItem target;

  @UiThread
  public LogisticNumberItem_ViewBinding(LogisticNumberItem target) {
    this(target, target);
  }

  @UiThread
  public LogisticNumberItem_ViewBinding(LogisticNumberItem target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.etLogisticNumber = Utils.findRequiredViewAsType(source, R.id.etLogisticNumber, "field 'etLogisticNumber'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticNumberItem target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.etLogisticNumber = null;
  }
}
