/*
 * Looks up the five views of the sign-in layout and assigns them to SignInActivity's fields, then
 * clears them on unbind. The superclass binding runs before these lookups, and its unbind runs
 * after these fields are cleared.
 */
package top.lorrotro.android.auth.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class SignInActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // This form searches the whole window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    target.mBtnSignIn = Utils.findRequiredViewAsType(source, R.id.btn_signIn, "field 'mBtnSignIn'", LorrotroButton.class);
    target.mBtnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_signUp, "field 'mBtnSignUp'", LorrotroButton.class);
    target.mTvRecoverPassword = Utils.findRequiredViewAsType(source, R.id.tv_recoverPassword, "field 'mTvRecoverPassword'", TextView.class);
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mBtnSignIn = null;
    target.mBtnSignUp = null;
    target.mTvRecoverPassword = null;

    super.unbind();
  }
}
