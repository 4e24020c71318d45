/*
 * Looks up eight views in a WorkFragment's layout, stores them in its fields, and nulls them again
 * on unbind. The source view must contain every id, because each lookup is required. Each binding
 * can be unbound only once.
 */
package top.lorrotro.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  @UiThread
  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    // Keeps the fragment so unbind can later clear the same fields.
    this.target = target;

    // Three containers are stored as plain Views and the rest are cast to TextView or
    // LinearLayout. A missing id, or a view of another class, makes the lookup throw with the
    // quoted field text in its message.
    target.mLayoutNoSchool = Utils.findRequiredView(source, R.id.layout_noSchool, "field 'mLayoutNoSchool'");
    target.mTvNoSchool = Utils.findRequiredViewAsType(source, R.id.tv_noSchool, "field 'mTvNoSchool'", TextView.class);
    target.mLayoutSchoolApplyGuide = Utils.findRequiredView(source, R.id.layoutSchoolApplyGuide, "field 'mLayoutSchoolApplyGuide'");
    target.mLayoutCurrentSchoolTerm = Utils.findRequiredView(source, R.id.layout_currentSchoolTerm, "field 'mLayoutCurrentSchoolTerm'");
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_schoolName, "field 'mTvSchoolName'", TextView.class);
    target.mTvCurrentSchoolTerm = Utils.findRequiredViewAsType(source, R.id.tv_currentSchoolTerm, "field 'mTvCurrentSchoolTerm'", TextView.class);
    target.mTvRepairScheduleIsOnDutyToday = Utils.findRequiredViewAsType(source, R.id.tv_repairScheduleIsOnDutyToday, "field 'mTvRepairScheduleIsOnDutyToday'", TextView.class);
    target.mLayoutFunctionCategoryContainer = Utils.findRequiredViewAsType(source, R.id.layout_functionCategoryContainer, "field 'mLayoutFunctionCategoryContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkFragment target = this.target;
    // A second unbind throws because target is already null. This binding has no base class to
    // call, so only these eight fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNoSchool = null;
    target.mTvNoSchool = null;
    target.mLayoutSchoolApplyGuide = null;
    target.mLayoutCurrentSchoolTerm = null;
    target.mTvSchoolName = null;
    target.mTvCurrentSchoolTerm = null;
    target.mTvRepairScheduleIsOnDutyToday = null;
    target.mLayoutFunctionCategoryContainer = null;
  }
}
