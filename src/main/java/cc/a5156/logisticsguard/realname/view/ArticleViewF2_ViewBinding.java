/*
 * Connects an ArticleViewF2 to its child views: the constructor looks up each required view by id
 * in the source view, checks its type and stores it in the matching field, and unbind sets every
 * field back to null.
 */
package cc.a5156.logisticsguard.realname.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.EditTextWithX;

public class ArticleViewF2_ViewBinding implements Unbinder {
  private ArticleViewF2 target;

  @UiThread
  public ArticleViewF2_ViewBinding(ArticleViewF2 target) {
    // The view itself is searched, since the layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public ArticleViewF2_ViewBinding(ArticleViewF2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or has another type, naming the quoted
    // field in its message, so the layout must hold all fourteen views.
    target.etBegin = Utils.findRequiredViewAsType(source, R.id.etBegin, "field 'etBegin'", EditText.class);
    target.etEnd = Utils.findRequiredViewAsType(source, R.id.etEnd, "field 'etEnd'", EditText.class);
    target.photoItem = Utils.findRequiredViewAsType(source, R.id.photoItem, "field 'photoItem'", LogisticPhotoItem.class);
    target.llArticleType = Utils.findRequiredViewAsType(source, R.id.llArticleType, "field 'llArticleType'", LinearLayout.class);
    target.tvAritcleType = Utils.findRequiredViewAsType(source, R.id.tvAritcleType, "field 'tvAritcleType'", TextView.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.etWeight, "field 'etWeight'", EditTextWithX.class);
    target.etX = Utils.findRequiredViewAsType(source, R.id.etX, "field 'etX'", EditText.class);
    target.etY = Utils.findRequiredViewAsType(source, R.id.etY, "field 'etY'", EditText.class);
    target.etZ = Utils.findRequiredViewAsType(source, R.id.etZ, "field 'etZ'", EditText.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tvVolume, "field 'tvVolume'", TextView.class);
    target.llException = Utils.findRequiredViewAsType(source, R.id.llException, "field 'llException'", LinearLayout.class);
    target.tvException = Utils.findRequiredViewAsType(source, R.id.tvException, "field 'tvException'", TextView.class);
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.ivArrow1, "field 'ivArrow1'", ImageView.class);
    target.ivArrow2 = Utils.findRequiredViewAsType(source, R.id.ivArrow2, "field 'ivArrow2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleViewF2 target = this.target;
    // Because target is cleared first, a second unbind throws; after unbind, any method of the
    // view that touches these fields meets null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBegin = null;
    target.etEnd = null;
    target.photoItem = null;
    target.llArticleType = null;
    target.tvAritcleType = null;
    target.etWeight = null;
    target.etX = null;
    target.etY = null;
    target.etZ = null;
    target.tvVolume = null;
    target.llException = null;
    target.tvException = null;
    target.ivArrow1 = null;
    target.ivArrow2 = null;
  }
}
