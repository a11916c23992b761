/*
 * Finds the company name text view in a company row and stores it in the holder; unbind clears it.
 */
package cc.a5156.logisticsguard.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class CompanyDialogAdapter$Holder_ViewBinding implements Unbinder {
  private CompanyDialogAdapter.Holder target;

  @UiThread
  public CompanyDialogAdapter$Holder_ViewBinding(CompanyDialogAdapter.Holder target,
      View source) {
    // The target is kept so unbind can clear its field.
    this.target = target;

    // Throws when the row lacks tvCompanyName or it is not a TextView.
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDialogAdapter.Holder target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyName = null;
  }
}
