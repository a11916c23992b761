package cc.a5156.logisticsguard.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class CompanyDialogAdapter2$Holder_ViewBinding implements Unbinder {
  private CompanyDialogAdapter2.Holder target;

  @UiThread
  public CompanyDialogAdapter2$Holder_ViewBinding(CompanyDialogAdapter2.Holder target,
      View source) {
    this.target = target;

    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvCompanyId = Utils.findRequiredViewAsType(source, R.id.tvCompanyId, "field 'tvCompanyId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDialogAdapter2.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
    target.tvCompanyId = null;
  }
}
