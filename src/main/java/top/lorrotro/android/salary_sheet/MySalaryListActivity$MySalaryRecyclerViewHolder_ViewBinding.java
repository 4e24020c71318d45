/*
 * Looks up the three views of one salary row's holder by id in the row's inflated view and stores
 * them on the holder, failing if any is absent or has the wrong type. unbind must come after
 * construction and only once: a second call finds the target already cleared and throws.
 */
package top.lorrotro.android.salary_sheet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class MySalaryListActivity$MySalaryRecyclerViewHolder_ViewBinding implements Unbinder {
  private MySalaryListActivity.MySalaryRecyclerViewHolder target;

  @UiThread
  public MySalaryListActivity$MySalaryRecyclerViewHolder_ViewBinding(
          MySalaryListActivity.MySalaryRecyclerViewHolder target, View source) {
    this.target = target;

    // mLayoutContent stays a plain View because it is only used as the anchor for the unread
    // badge, so no type check is needed.
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvSalaryCardNo = Utils.findRequiredViewAsType(source, R.id.tv_salaryCardNo, "field 'mTvSalaryCardNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySalaryListActivity.MySalaryRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContent = null;
    target.mTvMonth = null;
    target.mTvSalaryCardNo = null;
  }
}
