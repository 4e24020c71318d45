/*
 * Finds each of the activity's views by id under a root view and stores it in the matching field,
 * and unbind later nulls those fields. The parent class binds its own views first and releases
 * them last, so its bindings are alive for the whole time this class's bindings are.
 */
package top.lorrotro.android.user.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class SignUpActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignUpActivity target;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // With no root given, the window's decor view is the root, so every view in the activity's
    // content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing view or one of the wrong type makes this throw, and the message names the field; a
    // failed lookup therefore stops binding part way.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirmPassword, "field 'mEtConfirmPassword'", EditText.class);
    target.mEtRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'mEtRealname'", EditText.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEtMobile'", EditText.class);
    target.mRadioBtnMale = Utils.findRequiredViewAsType(source, R.id.radiobtn_male, "field 'mRadioBtnMale'", RadioButton.class);
    target.mRadioBtnFemale = Utils.findRequiredViewAsType(source, R.id.radiobtn_female, "field 'mRadioBtnFemale'", RadioButton.class);
    target.mBtnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_signUp, "field 'mBtnSignUp'", LorrotroButton.class);
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the object is marked as unbound from this point on.
    this.target = null;

    target.mTbAppbar = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;
    target.mEtRealname = null;
    target.mEtMobile = null;
    target.mRadioBtnMale = null;
    target.mRadioBtnFemale = null;
    target.mBtnSignUp = null;

    // The parent's views are released last, reversing the order used when binding.
    super.unbind();
  }
}
