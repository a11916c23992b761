/*
 * Connects the six views of a ScanDuanxinFragment's inflated layout to its fields and clears them
 * again. The constructor looks up each view by id in the source view and stores it on the
 * fragment. unbind must then be called once, after which the fragment holds no view references.
 */
package cc.a5156.logisticsguard.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.BaseItem_ITE;
import cc.a5156.logisticsguard.scan.view.ScanMessagePickView;

public class ScanDuanxinFragment_ViewBinding implements Unbinder {
  private ScanDuanxinFragment target;

  @UiThread
  public ScanDuanxinFragment_ViewBinding(ScanDuanxinFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from source
    // or the view is not of the requested class, so the layout must contain all six ids.
    target.bi_ite_yundan = Utils.findRequiredViewAsType(source, R.id.bi_ite_yundan, "field 'bi_ite_yundan'", BaseItem_ITE.class);
    target.bi_ite_dizhi = Utils.findRequiredViewAsType(source, R.id.bi_ite_dizhi, "field 'bi_ite_dizhi'", BaseItem_ITE.class);
    target.bi_ite_dianhua = Utils.findRequiredViewAsType(source, R.id.bi_ite_dianhua, "field 'bi_ite_dianhua'", BaseItem_ITE.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.btCancel, "field 'btCancel'", Button.class);
    target.btSend = Utils.findRequiredViewAsType(source, R.id.btSend, "field 'btSend'", Button.class);
    target.msgPickView = Utils.findRequiredViewAsType(source, R.id.msgPickView, "field 'msgPickView'", ScanMessagePickView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanDuanxinFragment target = this.target;
    // A second call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping its destroyed views alive.
    target.bi_ite_yundan = null;
    target.bi_ite_dizhi = null;
    target.bi_ite_dianhua = null;
    target.btCancel = null;
    target.btSend = null;
    target.msgPickView = null;
  }
}
