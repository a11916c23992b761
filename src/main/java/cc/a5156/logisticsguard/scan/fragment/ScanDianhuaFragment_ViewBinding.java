/*
 * Copies the four labelled rows of ScanDianhuaFragment's layout into its fields, and unbind sets
 * them back to null. The constructor runs on the UI thread with the fragment's root view as
 * source.
 */
package cc.a5156.logisticsguard.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.BaseItem_ITE;

public class ScanDianhuaFragment_ViewBinding implements Unbinder {
  private ScanDianhuaFragment target;

  @UiThread
  public ScanDianhuaFragment_ViewBinding(ScanDianhuaFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class; the
    // quoted text names the field in that error.
    target.bi_ite_yundan = Utils.findRequiredViewAsType(source, R.id.bi_ite_yundan, "field 'bi_ite_yundan'", BaseItem_ITE.class);
    target.bi_ite_shoujianren = Utils.findRequiredViewAsType(source, R.id.bi_ite_shoujianren, "field 'bi_ite_shoujianren'", BaseItem_ITE.class);
    target.bi_ite_dizhi = Utils.findRequiredViewAsType(source, R.id.bi_ite_dizhi, "field 'bi_ite_dizhi'", BaseItem_ITE.class);
    target.bi_ite_dianhua = Utils.findRequiredViewAsType(source, R.id.bi_ite_dianhua, "field 'bi_ite_dianhua'", BaseItem_ITE.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDianhuaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes a second unbind fail at once.
    this.target = null;

    target.bi_ite_yundan = null;
    target.bi_ite_shoujianren = null;
    target.bi_ite_dizhi = null;
    target.bi_ite_dianhua = null;
  }
}
