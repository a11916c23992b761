/*
 * Binds CloudNotificationView's four view fields by id from a source view and releases them again.
 * The one-argument constructor uses the target itself as the source, and unbind nulls the fields
 * and may run only once.
 */
package cc.a5156.logisticsguard.realname.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.ZRadioGroup;

public class CloudNotificationView_ViewBinding implements Unbinder {
  private CloudNotificationView target;

  @UiThread
  public CloudNotificationView_ViewBinding(CloudNotificationView target) {
    this(target, target);
  }

  @UiThread
  public CloudNotificationView_ViewBinding(CloudNotificationView target, View source) {
    this.target = target;

    target.rgMessageType = Utils.findRequiredViewAsType(source, R.id.rgMessageType, "field 'rgMessageType'", RadioGroup.class);
    target.rb0 = Utils.findRequiredViewAsType(source, R.id.rb0, "field 'rb0'", RadioButton.class);
    target.zRadioGroup = Utils.findRequiredViewAsType(source, R.id.zRadioGroup, "field 'zRadioGroup'", ZRadioGroup.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudNotificationView target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgMessageType = null;
    target.rb0 = null;
    target.zRadioGroup = null;
    target.tvMsg = null;
  }
}
