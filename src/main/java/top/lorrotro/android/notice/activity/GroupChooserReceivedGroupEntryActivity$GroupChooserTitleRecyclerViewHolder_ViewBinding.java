/*
 * Finds the section-title row's single text view in its item view and stores it in the holder,
 * then clears it on unbind. A second unbind throws because the first one drops the target
 * reference.
 */
package top.lorrotro.android.notice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class GroupChooserReceivedGroupEntryActivity$GroupChooserTitleRecyclerViewHolder_ViewBinding implements Unbinder {
  private GroupChooserReceivedGroupEntryActivity.GroupChooserTitleRecyclerViewHolder target;

  @UiThread
  public GroupChooserReceivedGroupEntryActivity$GroupChooserTitleRecyclerViewHolder_ViewBinding(GroupChooserReceivedGroupEntryActivity.GroupChooserTitleRecyclerViewHolder target,
      View source) {
    this.target = target;

    // Throws if tv_title is missing from the row or is not a TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChooserReceivedGroupEntryActivity.GroupChooserTitleRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
