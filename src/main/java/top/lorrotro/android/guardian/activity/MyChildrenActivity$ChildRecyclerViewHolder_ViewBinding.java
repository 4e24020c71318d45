/*
 * Puts a child row's real-name TextView into a ChildRecyclerViewHolder and later takes it out
 * again. The constructor fills the holder's field from the given row view. unbind sets the field
 * to null and can run only once per binding.
 */
package top.lorrotro.android.guardian.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class MyChildrenActivity$ChildRecyclerViewHolder_ViewBinding implements Unbinder {
  private MyChildrenActivity.ChildRecyclerViewHolder target;

  @UiThread
  public MyChildrenActivity$ChildRecyclerViewHolder_ViewBinding(MyChildrenActivity.ChildRecyclerViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row view has no tv_realname view or that view is not a TextView. The quoted
    // text names the field in the error.
    target.mTvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'mTvRealname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyChildrenActivity.ChildRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRealname = null;
  }
}
