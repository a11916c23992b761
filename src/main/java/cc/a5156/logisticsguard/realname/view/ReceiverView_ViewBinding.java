/*
 * Fills the four input fields of a ReceiverView by id lookup when ButterKnife binds it, and sets
 * them back to null on unbind. Two fields are cast to EditText and two to the custom EditTextWithX
 * type.
 */
package cc.a5156.logisticsguard.realname.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.EditTextWithX;

public class ReceiverView_ViewBinding implements Unbinder {
  private ReceiverView target;

  @UiThread
  public ReceiverView_ViewBinding(ReceiverView target) {
    // The receiver view is also the root that is searched for its child ids.
    this(target, target);
  }

  @UiThread
  public ReceiverView_ViewBinding(ReceiverView target, View source) {
    this.target = target;

    target.etReceiverName = Utils.findRequiredViewAsType(source, R.id.etReceiverName, "field 'etReceiverName'", EditText.class);
    target.etDestinationMark = Utils.findRequiredViewAsType(source, R.id.etDestinationMark, "field 'etDestinationMark'", EditText.class);
    // Address and phone must be EditTextWithX in the layout; a plain EditText under these ids
    // makes the lookup throw.
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditTextWithX.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditTextWithX.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiverView target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReceiverName = null;
    target.etDestinationMark = null;
    target.etAddress = null;
    target.etPhone = null;
  }
}
