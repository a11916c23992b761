/*
 * Connects LocaleContactActivity's three view fields to the views in its layout and clears them
 * again. Each constructor looks up the views by id, and a missing view or one of the wrong type
 * makes the lookup throw. unbind is a one-shot call that releases the activity reference.
 */
package cc.a5156.logisticsguard.communication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.SideBar;

public class LocaleContactActivity_ViewBinding implements Unbinder {
  private LocaleContactActivity target;

  @UiThread
  public LocaleContactActivity_ViewBinding(LocaleContactActivity target) {
    // Uses the window's decor view as the root that is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocaleContactActivity_ViewBinding(LocaleContactActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is absent or the view is not of the given
    // class, naming the field in the message.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", SideBar.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocaleContactActivity target = this.target;
    // A second unbind call throws IllegalStateException because target was already cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
    target.sideBar = null;
    target.tvHint = null;
  }
}
