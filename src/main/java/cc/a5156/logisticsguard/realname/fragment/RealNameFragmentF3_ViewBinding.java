/*
 * Connects the five views of a RealNameFragmentF3 layout to the fragment's fields and disconnects
 * them again. The constructor looks each view up by id under the given root view and casts it to
 * the field's type, failing if any view is missing or of another type. unbind nulls the same
 * fields and can run only once per binding.
 */
package cc.a5156.logisticsguard.realname.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.realname.view.ArticleViewF3;
import cc.a5156.logisticsguard.realname.view.CloudNotificationView;
import cc.a5156.logisticsguard.realname.view.SenderView;

public class RealNameFragmentF3_ViewBinding implements Unbinder {
  private RealNameFragmentF3 target;

  @UiThread
  public RealNameFragmentF3_ViewBinding(RealNameFragmentF3 target, View source) {
    this.target = target;

    target.senderView = Utils.findRequiredViewAsType(source, R.id.senderView, "field 'senderView'", SenderView.class);
    target.articleViewF3 = Utils.findRequiredViewAsType(source, R.id.articleViewF3, "field 'articleViewF3'", ArticleViewF3.class);
    target.cloudNotificationView = Utils.findRequiredViewAsType(source, R.id.cloudNotificationView, "field 'cloudNotificationView'", CloudNotificationView.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.btSave, "field 'btSave'", Button.class);
    target.btUpload = Utils.findRequiredViewAsType(source, R.id.btUpload, "field 'btUpload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameFragmentF3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a second unbind call hits the null check
    // and throws instead of touching a detached fragment.
    this.target = null;

    target.senderView = null;
    target.articleViewF3 = null;
    target.cloudNotificationView = null;
    target.btSave = null;
    target.btUpload = null;
  }
}
