/*
 * Binds MeSignatureActivity's title bar, length counter, editor and save button by id under a root
 * view, and clears them on unbind.
 */
package cc.a5156.logisticsguard.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.TitleBar;

public class MeSignatureActivity_ViewBinding implements Unbinder {
  private MeSignatureActivity target;

  @UiThread
  public MeSignatureActivity_ViewBinding(MeSignatureActivity target) {
    // Defaults the root to the window's decor view, so this must run after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeSignatureActivity_ViewBinding(MeSignatureActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong class throws and names the
    // field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.etSignature = Utils.findRequiredViewAsType(source, R.id.etSignature, "field 'etSignature'", EditText.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.btSave, "field 'btSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeSignatureActivity target = this.target;
    // Because target is nulled on the first call, a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvCount = null;
    target.etSignature = null;
    target.btSave = null;
  }
}
