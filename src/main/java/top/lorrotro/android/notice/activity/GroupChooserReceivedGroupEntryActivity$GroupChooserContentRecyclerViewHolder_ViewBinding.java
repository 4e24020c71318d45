/*
 * Finds a content row's check box, icon and text in the row view and stores them in the holder's
 * fields. unbind sets them back to null. There is no base binding to chain to, so unbind is the
 * only cleanup.
 */
package top.lorrotro.android.notice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class GroupChooserReceivedGroupEntryActivity$GroupChooserContentRecyclerViewHolder_ViewBinding implements Unbinder {
  private GroupChooserReceivedGroupEntryActivity.GroupChooserContentRecyclerViewHolder target;

  @UiThread
  public GroupChooserReceivedGroupEntryActivity$GroupChooserContentRecyclerViewHolder_ViewBinding(GroupChooserReceivedGroupEntryActivity.GroupChooserContentRecyclerViewHolder target,
      View source) {
    // source is the row's item view. Each lookup throws if its id is missing or the view has a
    // different class.
    this.target = target;

    target.mCbChecked = Utils.findRequiredViewAsType(source, R.id.cb_checked, "field 'mCbChecked'", CheckBox.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChooserReceivedGroupEntryActivity.GroupChooserContentRecyclerViewHolder target = this.target;
    // target is set to null on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbChecked = null;
    target.mIvIcon = null;
    target.mTvText = null;
  }
}
