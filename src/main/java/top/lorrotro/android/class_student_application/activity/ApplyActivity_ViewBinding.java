/*
 * Looks up the eight views ApplyActivity uses by id and stores them in its fields, after the base
 * binding runs: toolbar, name, mobile, selfie, school, class, comment and submit button. unbind
 * reverses this and clears the base bindings last.
 */
package top.lorrotro.android.class_student_application.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class ApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ApplyActivity target;

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target) {
    // The window's decor view is the search root, so the content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyActivity_ViewBinding(ApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if an id is absent or its view is not of
    // the given type; the field text is used in that message.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mEtRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'mEtRealname'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mIvSelfie = Utils.findRequiredViewAsType(source, R.id.iv_selfie, "field 'mIvSelfie'", ImageView.class);
    target.mEtSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'mEtSchool'", EditText.class);
    target.mEtClass = Utils.findRequiredViewAsType(source, R.id.et_class, "field 'mEtClass'", EditText.class);
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", LorrotroButton.class);
  }

  @Override
  public void unbind() {
    ApplyActivity target = this.target;
    // Guards against a second unbind after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mEtRealname = null;
    target.mEtMobile = null;
    target.mIvSelfie = null;
    target.mEtSchool = null;
    target.mEtClass = null;
    target.mEtComment = null;
    target.mBtnSubmit = null;

    super.unbind();
  }
}
