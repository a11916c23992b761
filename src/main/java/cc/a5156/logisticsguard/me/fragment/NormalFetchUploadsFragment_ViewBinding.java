/*
 * Butter Knife binder that sets NormalFetchUploadsFragment's lv from the inflated layout and
 * clears it on unbind.
 */
package cc.a5156.logisticsguard.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class NormalFetchUploadsFragment_ViewBinding implements Unbinder {
  private NormalFetchUploadsFragment target;

  @UiThread
  public NormalFetchUploadsFragment_ViewBinding(NormalFetchUploadsFragment target, View source) {
    this.target = target;

    // Throws, with the field name in the message, if R.id.lv is missing or is not a ListView.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalFetchUploadsFragment target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
