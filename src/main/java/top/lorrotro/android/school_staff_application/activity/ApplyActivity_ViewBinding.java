/*
 * Binds ApplyActivity's nine view fields to views in its layout and releases them on unbind. The
 * constructor lets the base binding run first, then looks up each view by id under the given root,
 * which defaults to the window's decor view. unbind clears the target reference, nulls the nine
 * fields and finally calls the base unbind.
 */
package top.lorrotro.android.school_staff_application.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class ApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  private ApplyActivity target;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type. The
    // layout must therefore contain all nine ids, including a LorrotroButton for submit.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mEtRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'mEtRealname'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mIvSelfie = Utils.findRequiredViewAsType(source, R.id.iv_selfie, "field 'mIvSelfie'", ImageView.class);
    target.mEtSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'mEtSchool'", EditText.class);
    target.mRadiobtnTeacher = Utils.findRequiredViewAsType(source, R.id.radiobtn_teacher, "field 'mRadiobtnTeacher'", RadioButton.class);
    target.mRadiobtnWorker = Utils.findRequiredViewAsType(source, R.id.radiobtn_worker, "field 'mRadiobtnWorker'", RadioButton.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", LorrotroButton.class);
  }

  @Override
  public void unbind() {
    ApplyActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mEtRealname = null;
    target.mEtMobile = null;
    target.mIvSelfie = null;
    target.mEtSchool = null;
    target.mRadiobtnTeacher = null;
    target.mRadiobtnWorker = null;
    target.mEtComment = null;
    target.mBtnSubmit = null;

    super.unbind();
  }
}
