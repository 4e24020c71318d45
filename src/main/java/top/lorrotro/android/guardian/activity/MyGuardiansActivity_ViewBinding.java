/*
 * Attaches the toolbar and guardians list from MyGuardiansActivity's layout to its fields and
 * clears them on unbind. Unlike the children binding, it has no base binding to call.
 */
package top.lorrotro.android.guardian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class MyGuardiansActivity_ViewBinding implements Unbinder {
  private MyGuardiansActivity target;

  @UiThread
  public MyGuardiansActivity_ViewBinding(MyGuardiansActivity target) {
    // Looks views up under the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGuardiansActivity_ViewBinding(MyGuardiansActivity target, View source) {
    this.target = target;

    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mRvGuardians = Utils.findRequiredViewAsType(source, R.id.rv_guardians, "field 'mRvGuardians'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGuardiansActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mRvGuardians = null;
  }
}
