/*
 * Connects a CommunicationFragment to its views. The constructor looks up the two item rows by id
 * under the given root view and stores them in the fragment's fields. unbind clears those fields
 * again. A binding instance can be unbound only once.
 */
package cc.a5156.logisticsguard.communication.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.BaseItem_ITI;

public class CommunicationFragment_ViewBinding implements Unbinder {
  private CommunicationFragment target;

  @UiThread
  public CommunicationFragment_ViewBinding(CommunicationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view is not a BaseItem_ITI, so a layout change surfaces at bind time.
    target.biLocaleContacts = Utils.findRequiredViewAsType(source, R.id.biLocaleContacts, "field 'biLocaleContacts'", BaseItem_ITI.class);
    target.biTest = Utils.findRequiredViewAsType(source, R.id.biTest, "field 'biTest'", BaseItem_ITI.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunicationFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are no longer shown.
    target.biLocaleContacts = null;
    target.biTest = null;
  }
}
