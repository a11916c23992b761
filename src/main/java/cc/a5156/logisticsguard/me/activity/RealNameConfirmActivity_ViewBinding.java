/*
 * Butter Knife binding for RealNameConfirmActivity: the constructor looks up each annotated view
 * by id in the source view and assigns it to the matching activity field, and unbind clears those
 * fields again. findRequiredViewAsType fails when a view is missing or has another type, and uses
 * the quoted field description in its message. The one-argument constructor takes the window's
 * decor view as the source, so the layout must already be set.
 */
package cc.a5156.logisticsguard.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.BaseItem_TEI;
import cc.a5156.logisticsguard.common.view.BaseItem_TTI;
import cc.a5156.logisticsguard.common.view.WatermarkImageView;

public class RealNameConfirmActivity_ViewBinding implements Unbinder {
  private RealNameConfirmActivity target;

  @UiThread
  public RealNameConfirmActivity_ViewBinding(RealNameConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameConfirmActivity_ViewBinding(RealNameConfirmActivity target, View source) {
    this.target = target;

    target.ttiRole = Utils.findRequiredViewAsType(source, R.id.ttiRole, "field 'ttiRole'", BaseItem_TTI.class);
    target.ttiCompany = Utils.findRequiredViewAsType(source, R.id.ttiCompany, "field 'ttiCompany'", BaseItem_TTI.class);
    target.ttiZone = Utils.findRequiredViewAsType(source, R.id.ttiZone, "field 'ttiZone'", BaseItem_TTI.class);
    target.ttiNets = Utils.findRequiredViewAsType(source, R.id.ttiNets, "field 'ttiNets'", BaseItem_TTI.class);
    target.ivFront = Utils.findRequiredViewAsType(source, R.id.ivFront, "field 'ivFront'", WatermarkImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", WatermarkImageView.class);
    target.teiIdName = Utils.findRequiredViewAsType(source, R.id.teiIdName, "field 'teiIdName'", BaseItem_TEI.class);
    target.teiIdNumber = Utils.findRequiredViewAsType(source, R.id.teiIdNumber, "field 'teiIdNumber'", BaseItem_TEI.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.btCommit, "field 'btCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameConfirmActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.ttiRole = null;
    target.ttiCompany = null;
    target.ttiZone = null;
    target.ttiNets = null;
    target.ivFront = null;
    target.ivBack = null;
    target.teiIdName = null;
    target.teiIdNumber = null;
    target.btCommit = null;
  }
}
