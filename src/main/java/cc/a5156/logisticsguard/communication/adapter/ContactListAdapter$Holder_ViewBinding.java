/*
 * Fills a contact row holder's index, name and phone text views from a row view, and clears them
 * on unbind.
 */
package cc.a5156.logisticsguard.communication.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class ContactListAdapter$Holder_ViewBinding implements Unbinder {
  private ContactListAdapter.Holder target;

  /**
   * Takes the row view explicitly because the holder is not itself a view.
   */
  @UiThread
  public ContactListAdapter$Holder_ViewBinding(ContactListAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not a TextView.
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tvIndex, "field 'tvIndex'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactListAdapter.Holder target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndex = null;
    target.tvName = null;
    target.tvPhone = null;
  }
}
