/*
 * Fills the seven views of one applicant row in the unchecked list from the row's item view, and
 * clears them again on unbind. It has no base binding, so it implements Unbinder itself and binds
 * nothing beyond these fields. Once unbind has run, this object holds no target and cannot clear
 * anything again.
 */
package top.lorrotro.android.class_student_application.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class UncheckedListActivity$ItemRecyclerViewHolder_ViewBinding implements Unbinder {
  private UncheckedListActivity.ItemRecyclerViewHolder target;

  @UiThread
  public UncheckedListActivity$ItemRecyclerViewHolder_ViewBinding(UncheckedListActivity.ItemRecyclerViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches source, the row view passed in, and throws if the id is missing or the
    // view is not of the given class. The selfie is an ImageView and the other six are TextViews.
    target.mIvApplicantSelfie = Utils.findRequiredViewAsType(source, R.id.iv_applicantSelfie, "field 'mIvApplicantSelfie'", ImageView.class);
    target.mTvApplicantRealname = Utils.findRequiredViewAsType(source, R.id.tv_applicantRealname, "field 'mTvApplicantRealname'", TextView.class);
    target.mTvApplicantGender = Utils.findRequiredViewAsType(source, R.id.tv_applicantGender, "field 'mTvApplicantGender'", TextView.class);
    target.mTvApplicantMobile = Utils.findRequiredViewAsType(source, R.id.tv_applicantMobile, "field 'mTvApplicantMobile'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'mTvClassName'", TextView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvCreatedAt = Utils.findRequiredViewAsType(source, R.id.tv_createdAt, "field 'mTvCreatedAt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UncheckedListActivity.ItemRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvApplicantSelfie = null;
    target.mTvApplicantRealname = null;
    target.mTvApplicantGender = null;
    target.mTvApplicantMobile = null;
    target.mTvClassName = null;
    target.mTvComment = null;
    target.mTvCreatedAt = null;
  }
}
