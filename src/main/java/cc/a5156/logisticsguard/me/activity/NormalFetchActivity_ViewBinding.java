/*
 * Butter Knife binding for NormalFetchActivity. It looks up the sender view, article view,
 * receiver view and upload button by id, each checked against its class, and nulls the same four
 * fields on unbind. The one-argument constructor searches the window's decor view, so the content
 * view must already be set. A missing id or a mismatched type makes findRequiredViewAsType fail
 * during construction.
 */
package cc.a5156.logisticsguard.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.realname.view.ArticleViewF1;
import cc.a5156.logisticsguard.realname.view.ReceiverView;
import cc.a5156.logisticsguard.realname.view.SenderView;

public class NormalFetchActivity_ViewBinding implements Unbinder {
  private NormalFetchActivity target;

  @UiThread
  public NormalFetchActivity_ViewBinding(NormalFetchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalFetchActivity_ViewBinding(NormalFetchActivity target, View source) {
    this.target = target;

    target.senderView = Utils.findRequiredViewAsType(source, R.id.senderView, "field 'senderView'", SenderView.class);
    target.articleViewF1 = Utils.findRequiredViewAsType(source, R.id.articleViewF1, "field 'articleViewF1'", ArticleViewF1.class);
    target.receiverView = Utils.findRequiredViewAsType(source, R.id.receiverView, "field 'receiverView'", ReceiverView.class);
    target.btUpload = Utils.findRequiredViewAsType(source, R.id.btUpload, "field 'btUpload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalFetchActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call before the fields
    // were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.senderView = null;
    target.articleViewF1 = null;
    target.receiverView = null;
    target.btUpload = null;
  }
}
