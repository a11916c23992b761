/*
 * Butter Knife binding for ReceiptActivity: the constructor finds the four annotated views by id
 * and assigns them to the activity. It searches the given source view, or the window's decor view
 * for the one-argument form. findRequiredViewAsType fails on a missing or mistyped view. unbind
 * nulls the target first, so a second call throws, and then clears each field.
 */
package cc.a5156.logisticsguard.me.activity;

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

public class ReceiptActivity_ViewBinding implements Unbinder {
  private ReceiptActivity target;

  @UiThread
  public ReceiptActivity_ViewBinding(ReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiptActivity_ViewBinding(ReceiptActivity target, View source) {
    this.target = target;

    target.senderView = Utils.findRequiredViewAsType(source, R.id.senderView, "field 'senderView'", SenderView.class);
    target.articleViewF3 = Utils.findRequiredViewAsType(source, R.id.articleViewF3, "field 'articleViewF3'", ArticleViewF3.class);
    target.cloudNotificationView = Utils.findRequiredViewAsType(source, R.id.cloudNotificationView, "field 'cloudNotificationView'", CloudNotificationView.class);
    target.btUpload = Utils.findRequiredViewAsType(source, R.id.btUpload, "field 'btUpload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.senderView = null;
    target.articleViewF3 = null;
    target.cloudNotificationView = null;
    target.btUpload = null;
  }
}
