/*
 * Connects an AlreadyRegistedActivity to its two labels and two buttons. Each view is found by id
 * and type under a root view and assigned to the activity's fields, and unbind clears them. The
 * one-argument constructor searches from the window's decor view, which holds the whole content
 * layout.
 */
package cc.a5156.logisticsguard.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;

public class AlreadyRegistedActivity_ViewBinding implements Unbinder {
  private AlreadyRegistedActivity target;

  @UiThread
  public AlreadyRegistedActivity_ViewBinding(AlreadyRegistedActivity target) {
    // getDecorView is the root of everything set as the activity's content, so every bound id can
    // be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlreadyRegistedActivity_ViewBinding(AlreadyRegistedActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, naming the field in the message.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvAlreadyRegistedTip = Utils.findRequiredViewAsType(source, R.id.tvAlreadyRegistedTip, "field 'tvAlreadyRegistedTip'", TextView.class);
    target.btConfirmed = Utils.findRequiredViewAsType(source, R.id.btConfirmed, "field 'btConfirmed'", Button.class);
    target.btChangAnother = Utils.findRequiredViewAsType(source, R.id.btChangAnother, "field 'btChangAnother'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlreadyRegistedActivity target = this.target;
    // Clearing target before the fields means a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the views once the activity is torn down.
    target.tvUserName = null;
    target.tvAlreadyRegistedTip = null;
    target.btConfirmed = null;
    target.btChangAnother = null;
  }
}
