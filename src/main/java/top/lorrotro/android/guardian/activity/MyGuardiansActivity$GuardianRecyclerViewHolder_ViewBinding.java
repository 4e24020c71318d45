/*
 * Puts a guardian row's real-name TextView into a GuardianRecyclerViewHolder and takes it out
 * again. The constructor fills the field from the row view; unbind sets it to null and throws if
 * called a second time.
 */
package top.lorrotro.android.guardian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class MyGuardiansActivity$GuardianRecyclerViewHolder_ViewBinding implements Unbinder {
  private MyGuardiansActivity.GuardianRecyclerViewHolder target;

  @UiThread
  public MyGuardiansActivity$GuardianRecyclerViewHolder_ViewBinding(MyGuardiansActivity.GuardianRecyclerViewHolder target,
      View source) {
    this.target = target;

    // Fails with an error naming mTvRealname when the row has no such TextView.
    target.mTvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'mTvRealname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGuardiansActivity.GuardianRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRealname = null;
  }
}
