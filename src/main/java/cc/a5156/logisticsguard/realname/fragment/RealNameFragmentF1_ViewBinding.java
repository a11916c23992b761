/*
 * Fills the fragment's seven annotated view fields by id from the inflated layout and clears them
 * again on unbind.
 */
package cc.a5156.logisticsguard.realname.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.realname.view.ArticleViewF1;
import cc.a5156.logisticsguard.realname.view.ReceiverView;
import cc.a5156.logisticsguard.realname.view.SenderView;

/**
 * Holds the fragment only between construction and unbind.
 */
public class RealNameFragmentF1_ViewBinding implements Unbinder {
  private RealNameFragmentF1 target;

  @UiThread
  public RealNameFragmentF1_ViewBinding(RealNameFragmentF1 target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, and the quoted field name goes into the error
    // message.
    target.senderView = Utils.findRequiredViewAsType(source, R.id.senderView, "field 'senderView'", SenderView.class);
    target.articleViewF1 = Utils.findRequiredViewAsType(source, R.id.articleViewF1, "field 'articleViewF1'", ArticleViewF1.class);
    target.receiverView = Utils.findRequiredViewAsType(source, R.id.receiverView, "field 'receiverView'", ReceiverView.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.btSave, "field 'btSave'", Button.class);
    target.btUpload = Utils.findRequiredViewAsType(source, R.id.btUpload, "field 'btUpload'", Button.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tvTip2, "field 'tvTip2'", TextView.class);
    target.tvTip3 = Utils.findRequiredViewAsType(source, R.id.tvTip3, "field 'tvTip3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameFragmentF1 target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference before clearing the fields means any later unbind fails on
    // the check above.
    this.target = null;

    target.senderView = null;
    target.articleViewF1 = null;
    target.receiverView = null;
    target.btSave = null;
    target.btUpload = null;
    target.tvTip2 = null;
    target.tvTip3 = null;
  }
}
