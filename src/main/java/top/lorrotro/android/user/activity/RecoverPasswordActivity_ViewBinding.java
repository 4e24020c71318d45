/*
 * Binds the seven view fields of RecoverPasswordActivity to views found by id, and nulls them on
 * unbind: toolbar, username, captcha button, captcha code, both password fields and confirm
 * button. The base class binding is set up before these lookups and released after these fields
 * are cleared.
 */
package top.lorrotro.android.user.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import mlxy.countdownbutton.CountdownButton;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class RecoverPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RecoverPasswordActivity target;

  @UiThread
  public RecoverPasswordActivity_ViewBinding(RecoverPasswordActivity target) {
    // When only the activity is given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoverPasswordActivity_ViewBinding(RecoverPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type, naming the
    // field in the message.
    target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mEtUsername'", EditText.class);
    target.mBtnSendCaptcha = Utils.findRequiredViewAsType(source, R.id.btn_sendCaptcha, "field 'mBtnSendCaptcha'", CountdownButton.class);
    target.mEtCaptchaCode = Utils.findRequiredViewAsType(source, R.id.et_captchaCode, "field 'mEtCaptchaCode'", EditText.class);
    target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_newPassword, "field 'mEtNewPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirmPassword, "field 'mEtConfirmPassword'", EditText.class);
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", LorrotroButton.class);
  }

  @Override
  public void unbind() {
    RecoverPasswordActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTbAppbar = null;
    target.mEtUsername = null;
    target.mBtnSendCaptcha = null;
    target.mEtCaptchaCode = null;
    target.mEtNewPassword = null;
    target.mEtConfirmPassword = null;
    target.mBtnConfirm = null;

    super.unbind();
  }
}
