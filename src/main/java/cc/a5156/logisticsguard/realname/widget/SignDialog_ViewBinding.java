/*
 * Wires SignDialog's signature view and three buttons from the dialog's decor view. unbind nulls
 * them once, which lets a finished dialog drop its view references.
 */
package cc.a5156.logisticsguard.realname.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.realname.view.SignView;

public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  @UiThread
  public SignDialog_ViewBinding(SignDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignDialog_ViewBinding(SignDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing, so a layout without any of these four views fails
    // when the dialog is constructed.
    target.signView = Utils.findRequiredViewAsType(source, R.id.signView, "field 'signView'", SignView.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.btCancel, "field 'btCancel'", Button.class);
    target.btClear = Utils.findRequiredViewAsType(source, R.id.btClear, "field 'btClear'", Button.class);
    target.btOK = Utils.findRequiredViewAsType(source, R.id.btOK, "field 'btOK'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signView = null;
    target.btCancel = null;
    target.btClear = null;
    target.btOK = null;
  }
}
