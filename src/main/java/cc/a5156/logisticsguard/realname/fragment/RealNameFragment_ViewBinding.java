/*
 * Binds the single tab view of a RealNameFragment layout to the fragment's field by looking up its
 * id under the given root. unbind clears that field, and a second call throws because the stored
 * target is already null.
 */
package cc.a5156.logisticsguard.realname.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.realname.view.RealNameTabView;

public class RealNameFragment_ViewBinding implements Unbinder {
  private RealNameFragment target;

  @UiThread
  public RealNameFragment_ViewBinding(RealNameFragment target, View source) {
    this.target = target;

    target.realNameTabView = Utils.findRequiredViewAsType(source, R.id.realNameTabView, "field 'realNameTabView'", RealNameTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realNameTabView = null;
  }
}
