/*
 * Connects IDReaderActivity's ivHead, tvZQ and btScan fields to their layout views and clears them
 * again. The single-argument constructor searches from the window's decor view.
 * findRequiredViewAsType looks each view up by id and casts it to the given class.
 */
package cc.a5156.logisticsguard.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class IDReaderActivity_ViewBinding implements Unbinder {
  private IDReaderActivity target;

  @UiThread
  public IDReaderActivity_ViewBinding(IDReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDReaderActivity_ViewBinding(IDReaderActivity target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.tvZQ = Utils.findRequiredViewAsType(source, R.id.tvZQ, "field 'tvZQ'", TextView.class);
    target.btScan = Utils.findRequiredViewAsType(source, R.id.btScan, "field 'btScan'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IDReaderActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvZQ = null;
    target.btScan = null;
  }
}
