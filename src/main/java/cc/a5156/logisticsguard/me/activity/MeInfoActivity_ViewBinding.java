/*
 * Looks up each of MeInfoActivity's eleven bound views by id under a root view and assigns it to
 * the matching field. unbind clears those same fields and drops the reference to the activity.
 */
package cc.a5156.logisticsguard.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.BaseItem_TT;

public class MeInfoActivity_ViewBinding implements Unbinder {
  private MeInfoActivity target;

  @UiThread
  public MeInfoActivity_ViewBinding(MeInfoActivity target) {
    // Binding against the decor view means the activity's content view must already be set, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeInfoActivity_ViewBinding(MeInfoActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the given class, and
    // the quoted field name is what that error reports.
    target.llMeHead = Utils.findRequiredViewAsType(source, R.id.llMeHead, "field 'llMeHead'", LinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.ttUserName = Utils.findRequiredViewAsType(source, R.id.ttUserName, "field 'ttUserName'", BaseItem_TT.class);
    target.ttPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ttPhoneNumber, "field 'ttPhoneNumber'", BaseItem_TT.class);
    target.ttEmail = Utils.findRequiredViewAsType(source, R.id.ttEmail, "field 'ttEmail'", BaseItem_TT.class);
    target.llMeQRCode = Utils.findRequiredViewAsType(source, R.id.llMeQRCode, "field 'llMeQRCode'", LinearLayout.class);
    target.meinfo_ivqrcode = Utils.findRequiredViewAsType(source, R.id.meinfo_ivqrcode, "field 'meinfo_ivqrcode'", ImageView.class);
    target.llMeSex = Utils.findRequiredViewAsType(source, R.id.llMeSex, "field 'llMeSex'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.llMeSignature = Utils.findRequiredViewAsType(source, R.id.llMeSignature, "field 'llMeSignature'", LinearLayout.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tvSignature, "field 'tvSignature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeInfoActivity target = this.target;
    // target is cleared just below, so a repeated unbind fails fast with this exception rather
    // than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds its views after unbind, and any later
    // use of them fails with a null reference.
    target.llMeHead = null;
    target.ivHead = null;
    target.ttUserName = null;
    target.ttPhoneNumber = null;
    target.ttEmail = null;
    target.llMeQRCode = null;
    target.meinfo_ivqrcode = null;
    target.llMeSex = null;
    target.tvSex = null;
    target.llMeSignature = null;
    target.tvSignature = null;
  }
}
