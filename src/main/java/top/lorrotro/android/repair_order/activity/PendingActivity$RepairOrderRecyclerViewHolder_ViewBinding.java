/*
 * Fills the four TextView fields of RepairOrderRecyclerViewHolder from a row view. It runs when
 * the holder's constructor calls ButterKnife.bind. Each lookup must find a TextView with its id in
 * the row layout, or it throws an error that names the field.
 */
package top.lorrotro.android.repair_order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class PendingActivity$RepairOrderRecyclerViewHolder_ViewBinding implements Unbinder {
  private PendingActivity.RepairOrderRecyclerViewHolder target;

  @UiThread
  public PendingActivity$RepairOrderRecyclerViewHolder_ViewBinding(PendingActivity.RepairOrderRecyclerViewHolder target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mTvCategory'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_createdAt, "field 'mTvCreatedAt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingActivity.RepairOrderRecyclerViewHolder target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvCategory = null;
    target.mTvState = null;
    target.mTvCreatedAt = null;
  }
}
