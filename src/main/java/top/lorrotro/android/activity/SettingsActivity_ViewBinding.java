/*
 * Binds SettingsActivity's toolbar and its change-password and sign-out rows from the decor view,
 * after the base binding has set its own fields. The two rows are plain Views, so they get no type
 * check. unbind clears these three fields and then lets the base class clear its fields.
 */
package top.lorrotro.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mLayoutChangePassword = Utils.findRequiredView(source, R.id.layout_changePassword, "field 'mLayoutChangePassword'");
    target.mLayoutSignOut = Utils.findRequiredView(source, R.id.layout_signOut, "field 'mLayoutSignOut'");
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind finds target already null and throws here, so bindings are cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mLayoutChangePassword = null;
    target.mLayoutSignOut = null;

    super.unbind();
  }
}
