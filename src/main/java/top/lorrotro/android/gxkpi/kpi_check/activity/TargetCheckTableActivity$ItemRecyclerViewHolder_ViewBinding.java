/*
 * Connects one TargetCheckTableActivity row holder to its item-name TextView and the LinearLayout
 * that holds the per-checker lines, throwing if either id is absent or of another type; unbind
 * nulls both fields.
 */
package top.lorrotro.android.gxkpi.kpi_check.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class TargetCheckTableActivity$ItemRecyclerViewHolder_ViewBinding implements Unbinder {
  private TargetCheckTableActivity.ItemRecyclerViewHolder target;

  @UiThread
  public TargetCheckTableActivity$ItemRecyclerViewHolder_ViewBinding(TargetCheckTableActivity.ItemRecyclerViewHolder target,
      View source) {
    this.target = target;

    target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_itemName, "field 'mTvItemName'", TextView.class);
    // The row layout must give layout_checks as a LinearLayout; onBindViewHolder empties and
    // refills its children on every bind.
    target.mLayoutChecks = Utils.findRequiredViewAsType(source, R.id.layout_checks, "field 'mLayoutChecks'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TargetCheckTableActivity.ItemRecyclerViewHolder target = this.target;
    // A second unbind throws, since the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvItemName = null;
    target.mLayoutChecks = null;
  }
}
