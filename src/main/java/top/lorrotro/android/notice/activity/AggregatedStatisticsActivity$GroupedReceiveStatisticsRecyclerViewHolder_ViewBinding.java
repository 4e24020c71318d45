/*
 * Fills the title text view of one grouped-statistics row holder from its row view and nulls it on
 * unbind. The holder's constructor creates this through ButterKnife.bind.
 */
package top.lorrotro.android.notice.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class AggregatedStatisticsActivity$GroupedReceiveStatisticsRecyclerViewHolder_ViewBinding implements Unbinder {
  private AggregatedStatisticsActivity.GroupedReceiveStatisticsRecyclerViewHolder target;

  /**
   * The source is the row view itself, not a window, so the id is searched only inside that row.
   */
  @UiThread
  public AggregatedStatisticsActivity$GroupedReceiveStatisticsRecyclerViewHolder_ViewBinding(AggregatedStatisticsActivity.GroupedReceiveStatisticsRecyclerViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks tv_title or it is not a TextView. The quoted name identifies
    // the field in the error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AggregatedStatisticsActivity.GroupedReceiveStatisticsRecyclerViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
