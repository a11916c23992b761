/*
 * Binds the three @BindView fields of ContractFetchActivity to views found in a view tree and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root. Utils.findRequiredViewAsType looks up each id, casts it to the field's type, and uses the
 * quoted field name in its error when a view is missing or of the wrong type. unbind nulls its
 * target first, so a second call throws instead of clearing twice.
 */
package cc.a5156.logisticsguard.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.realname.view.ArticleViewF2;
import cc.a5156.logisticsguard.realname.view.ContractView;

public class ContractFetchActivity_ViewBinding implements Unbinder {
  private ContractFetchActivity target;

  @UiThread
  public ContractFetchActivity_ViewBinding(ContractFetchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractFetchActivity_ViewBinding(ContractFetchActivity target, View source) {
    this.target = target;

    target.contractView = Utils.findRequiredViewAsType(source, R.id.contractView, "field 'contractView'", ContractView.class);
    target.articleViewF2 = Utils.findRequiredViewAsType(source, R.id.articleViewF2, "field 'articleViewF2'", ArticleViewF2.class);
    target.btUpload = Utils.findRequiredViewAsType(source, R.id.btUpload, "field 'btUpload'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractFetchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contractView = null;
    target.articleViewF2 = null;
    target.btUpload = null;
  }
}
