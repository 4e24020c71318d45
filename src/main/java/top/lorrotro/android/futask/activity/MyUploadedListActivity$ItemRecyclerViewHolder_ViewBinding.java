/*
 * Connects one MyUploadedListActivity row holder to the three TextViews of its row view and later
 * disconnects it. The constructor finds tv_name, tv_state and tv_createdAt inside source and
 * stores them in the holder's fields, throwing if a view is absent or of another type; unbind
 * nulls the same fields.
 */
package top.lorrotro.android.futask.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class MyUploadedListActivity$ItemRecyclerViewHolder_ViewBinding implements Unbinder {
  private MyUploadedListActivity.ItemRecyclerViewHolder target;

  @UiThread
  public MyUploadedListActivity$ItemRecyclerViewHolder_ViewBinding(MyUploadedListActivity.ItemRecyclerViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_createdAt, "field 'mTvCreatedAt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUploadedListActivity.ItemRecyclerViewHolder target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvState = null;
    target.mTvCreatedAt = null;
  }
}
