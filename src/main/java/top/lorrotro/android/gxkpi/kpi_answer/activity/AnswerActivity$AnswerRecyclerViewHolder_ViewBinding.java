/*
 * Connects a recycled answer card's holder to its views: the constructor looks up the
 * R.id.layout_content LinearLayout in the inflated item view and stores it in the holder's
 * mLayoutContent, and unbind clears that field again.
 */
package top.lorrotro.android.gxkpi.kpi_answer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class AnswerActivity$AnswerRecyclerViewHolder_ViewBinding implements Unbinder {
  private AnswerActivity.AnswerRecyclerViewHolder target;

  @UiThread
  public AnswerActivity$AnswerRecyclerViewHolder_ViewBinding(AnswerActivity.AnswerRecyclerViewHolder target, View source) {
    this.target = target;

    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity.AnswerRecyclerViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutContent = null;
  }
}
