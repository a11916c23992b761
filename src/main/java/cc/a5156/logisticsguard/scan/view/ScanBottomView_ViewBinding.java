/*
 * Binds the ten tab items of the scan bottom bar into the target's fields by id and clears them on
 * unbind. The one-argument constructor searches the view itself, which fits a view that inflates
 * its layout into itself. unbind drops the target first, so it works once and throws on any later
 * call.
 */
package cc.a5156.logisticsguard.scan.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.BaseTabItem;

public class ScanBottomView_ViewBinding implements Unbinder {
  private ScanBottomView target;

  @UiThread
  public ScanBottomView_ViewBinding(ScanBottomView target) {
    // The target serves as both the owner of the fields and the root searched for child ids.
    this(target, target);
  }

  @UiThread
  public ScanBottomView_ViewBinding(ScanBottomView target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or the view
    // is not a BaseTabItem, so the layout must contain all ten tabs.
    target.btiDianhua = Utils.findRequiredViewAsType(source, R.id.btiDianhua, "field 'btiDianhua'", BaseTabItem.class);
    target.btiDuanxin = Utils.findRequiredViewAsType(source, R.id.btiDuanxin, "field 'btiDuanxin'", BaseTabItem.class);
    target.btiDaojian = Utils.findRequiredViewAsType(source, R.id.btiDaojian, "field 'btiDaojian'", BaseTabItem.class);
    target.btiPaisong = Utils.findRequiredViewAsType(source, R.id.btiPaisong, "field 'btiPaisong'", BaseTabItem.class);
    target.btiChajian = Utils.findRequiredViewAsType(source, R.id.btiChajian, "field 'btiChajian'", BaseTabItem.class);
    target.btiFajian = Utils.findRequiredViewAsType(source, R.id.btiFajian, "field 'btiFajian'", BaseTabItem.class);
    target.btiRucang = Utils.findRequiredViewAsType(source, R.id.btiRucang, "field 'btiRucang'", BaseTabItem.class);
    target.btiChucang = Utils.findRequiredViewAsType(source, R.id.btiChucang, "field 'btiChucang'", BaseTabItem.class);
    target.btiLanjian = Utils.findRequiredViewAsType(source, R.id.btiLanjian, "field 'btiLanjian'", BaseTabItem.class);
    target.btiQianshou = Utils.findRequiredViewAsType(source, R.id.btiQianshou, "field 'btiQianshou'", BaseTabItem.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btiDianhua = null;
    target.btiDuanxin = null;
    target.btiDaojian = null;
    target.btiPaisong = null;
    target.btiChajian = null;
    target.btiFajian = null;
    target.btiRucang = null;
    target.btiChucang = null;
    target.btiLanjian = null;
    target.btiQianshou = null;
  }
}
