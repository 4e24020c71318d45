/*
 * Looks up the seven text views of one list row by id inside the row's view and stores them in the
 * holder's fields, then clears those fields again on unbind. The constructor does all the lookups
 * at once, so a row layout missing any of these ids, or holding a non-TextView under one, fails
 * when the holder is created rather than later when a field is used.
 */
package top.lorrotro.android.class_student_application.activity;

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
    public MyApplyListActivity$MyApplyRecyclerViewHolder_ViewBinding(MyApplyListActivity.MyApplyRecyclerViewHolder target, View source) {
        this.target = target;
        // The quoted field name only labels the error raised when the id is missing or the view
        // has the wrong type; it does not pick the field.
        target.mTvSchoolAbbr = Utils.findRequiredViewAsType(source, R.id.tv_schoolAbbr, "field 'mTvSchoolAbbr'", TextView.class);
        target.mTvSchoolTerm = Utils.findRequiredViewAsType(source, R.id.tv_schoolTerm, "field 'mTvSchoolTerm'", TextView.class);
        target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'mTvClassName'", TextView.class);
        target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
        target.mTvCheckedAt = Utils.findRequiredViewAsType(source, R.id.tv_checkedAt, "field 'mTvCheckedAt'", TextView.class);
        target.mTvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_createdAt, "field 'mTvCreatedAt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyApplyListActivity.MyApplyRecyclerViewHolder target = this.target;
        // The cleared target doubles as the "already unbound" flag, so a second unbind throws
        // instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is released before the fields are cleared, so a later call sees the null and
        // throws at once.
        this.target = null;
        target.mTvSchoolAbbr = null;
        target.mTvSchoolTerm = null;
        target.mTvClassName = null;
        target.mTvComment = null;
        target.mTvState = null;
        target.mTvCheckedAt = null;
        target.mTvCreatedAt = null;
    }
}
