/*
 * Connects SettingsActivity's three view fields to the views with matching ids and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * accepts any root. unbind works only once: it drops the stored target first, so a second call
 * throws IllegalStateException.
 */
package cc.a5156.logisticsguard.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.a5156.logisticsguard.R;
import cc.a5156.logisticsguard.common.view.BaseItem_ITI;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type, and
    // the quoted field name goes into that error.
    target.swAutoLogin = Utils.findRequiredViewAsType(source, R.id.swAutoLogin, "field 'swAutoLogin'", Switch.class);
    target.itiModifyPassword = Utils.findRequiredViewAsType(source, R.id.itiModifyPassword, "field 'itiModifyPassword'", BaseItem_ITI.class);
    target.btExit = Utils.findRequiredViewAsType(source, R.id.btExit, "field 'btExit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swAutoLogin = null;
    target.itiModifyPassword = null;
    target.btExit = null;
  }
}
