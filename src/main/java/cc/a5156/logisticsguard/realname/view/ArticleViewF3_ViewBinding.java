/*
 * Connects an ArticleViewF3 to its number field, arrow icon and photo item by id, failing if any
 * is missing; unbind nulls them once and throws on a second call.
 */
package cc.a5156.logisticsguard.realname.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class ArticleViewF3_ViewBinding implements Unbinder {
  private ArticleViewF3 target;

  @UiThread
  public ArticleViewF3_ViewBinding(ArticleViewF3 target) {
    // Searches the view's own hierarchy, which holds the inflated layout.
    this(target, target);
  }

  @UiThread
  public ArticleViewF3_ViewBinding(ArticleViewF3 target, View source) {
    this.target = target;

    target.etLogisticNumber = Utils.findRequiredViewAsType(source, R.id.etLogisticNumber, "field 'etLogisticNumber'", EditText.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.photoItem2 = Utils.findRequiredViewAsType(source, R.id.photoItem2, "field 'photoItem2'", LogisticPhotoItem2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleViewF3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLogisticNumber = null;
    target.ivArrow = null;
    target.photoItem2 = null;
  }
}
