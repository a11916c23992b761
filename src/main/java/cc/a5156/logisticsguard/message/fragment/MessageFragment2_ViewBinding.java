/*
 * Binds six Button fields of MessageFragment2 to views found by resource id inside a source view,
 * and clears them again on unbind. The constructor must run once the fragment's view exists.
 * unbind may be called only once, because it drops its target reference and throws on any later
 * call.
 */
package cc.a5156.logisticsguard.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class MessageFragment2_ViewBinding implements Unbinder {
  private MessageFragment2 target;

  @UiThread
  public MessageFragment2_ViewBinding(MessageFragment2 target, View source) {
    this.target = target;

    // A missing id or a view that is not a Button throws at bind time instead of leaving a null
    // field, and the quoted field name goes into that error message.
    target.btTest = Utils.findRequiredViewAsType(source, R.id.btTest, "field 'btTest'", Button.class);
    target.btCallHistory = Utils.findRequiredViewAsType(source, R.id.btCallHistory, "field 'btCallHistory'", Button.class);
    target.btStartService = Utils.findRequiredViewAsType(source, R.id.btStartService, "field 'btStartService'", Button.class);
    target.btStopService = Utils.findRequiredViewAsType(source, R.id.btStopService, "field 'btStopService'", Button.class);
    target.btPlayRecord = Utils.findRequiredViewAsType(source, R.id.btPlayRecord, "field 'btPlayRecord'", Button.class);
    target.btIDReader = Utils.findRequiredViewAsType(source, R.id.btIDReader, "field 'btIDReader'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails at the null check
    // above rather than nulling fields again.
    this.target = null;

    target.btTest = null;
    target.btCallHistory = null;
    target.btStartService = null;
    target.btStopService = null;
    target.btPlayRecord = null;
    target.btIDReader = null;
  }
}
