/*
 * Binds the row container and the name text of one upload list row to its view holder. Unbind
 * nulls them, and a second unbind throws.
 */
package top.lorrotro.android.futask.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class UploadListActivity$UploadRecyclerViewHolder_ViewBinding implements Unbinder {
  private UploadListActivity.UploadRecyclerViewHolder target;

  @UiThread
  public UploadListActivity$UploadRecyclerViewHolder_ViewBinding(
      UploadListActivity.UploadRecyclerViewHolder target, View source) {
    this.target = target;

    // The container is kept as a plain View, because it is only used as a click target.
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadListActivity.UploadRecyclerViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }

    target.mLayoutContent = null;
    target.mTvName = null;
  }
}
