/*
 * Binds one application row's six text views from its inflated row view into the holder's fields,
 * and clears them again on unbind. The constructor must run before the adapter writes text into
 * the holder, because until then the fields are null. Each lookup is by layout id and is checked
 * against TextView, so a missing or mistyped view fails at once with the field name in the
 * message.
 */
package top.lorrotro.android.school_staff_application.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class MyApplyListActivity$MyApplyRecyclerViewHolder_ViewBinding implements Unbinder {
  private MyApplyListActivity.MyApplyRecyclerViewHolder target;

  @UiThread
  public MyApplyListActivity$MyApplyRecyclerViewHolder_ViewBinding(
      MyApplyListActivity.MyApplyRecyclerViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or is not a TextView,
    // so layout and fields must stay in step.
    target.mTvSchoolAbbr = Utils.findRequiredViewAsType(source, R.id.tv_schoolAbbr, "field 'mTvSchoolAbbr'", TextView.class);
    target.mTvStaffType = Utils.findRequiredViewAsType(source, R.id.tv_staffType, "field 'mTvStaffType'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mTvCheckedAt = Utils.findRequiredViewAsType(source, R.id.tv_checkedAt, "field 'mTvCheckedAt'", TextView.class);
    target.mTvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_createdAt, "field 'mTvCreatedAt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyApplyListActivity.MyApplyRecyclerViewHolder target = this.target;
    // A second unbind call throws instead of passing silently, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSchoolAbbr = null;
    target.mTvStaffType = null;
    target.mTvComment = null;
    target.mTvState = null;
    target.mTvCheckedAt = null;
    target.mTvCreatedAt = null;
  }
}
