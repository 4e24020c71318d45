/*
 * Resets a forgotten password with two server calls: one sends a captcha for the entered username,
 * the other submits username, captcha and new password. Both calls go through UserService on an IO
 * thread and pass the response through AppResponseInterceptor on the main thread. Failures are
 * reported with BaseExceptionHandler, whose callback restores the clicked button. All wiring
 * happens in onCreate after views are bound and fields are injected, and a successful reset shows
 * a toast and closes the screen.
 */
package top.lorrotro.android.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import mlxy.countdownbutton.CountdownButton;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class RecoverPasswordActivity extends BaseActivity {

    @Inject
    SessionManager mSessionManager;

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    @Inject
    UserService mUserService;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.btn_sendCaptcha)
    CountdownButton mBtnSendCaptcha;
    @BindView(R.id.et_captchaCode)
    EditText mEtCaptchaCode;
    @BindView(R.id.et_newPassword)
    EditText mEtNewPassword;
    @BindView(R.id.et_confirmPassword)
    EditText mEtConfirmPassword;
    @BindView(R.id.btn_confirm)
    LorrotroButton mBtnConfirm;

    public static Intent newIntent(Context context) {
        return new Intent(context, RecoverPasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__recover_password);
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(view -> finish());
        // Requesting a captcha needs only the username; an empty field shows the required-field
        // toast and sends nothing.
        mBtnSendCaptcha.setOnClickListener(view -> {
            final String username = mEtUsername.getText().toString();
            if (Strings.isNullOrEmpty(username)) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_required), getString(R.string.txt__username)), Toast.LENGTH_LONG).show();
                return;
            }
            // The countdown starts before the request goes out, and the error callback cancels it
            // so the user can ask again at once.
            mBtnSendCaptcha.startCountdown();
            mUserService.sendRecoverPasswordCaptcha(new ImmutableMap.Builder<String, String>()
                    .put("username", username)
                    .build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .subscribe(response -> Toast.makeText(this, String.format(getString(R.string.msg__success), getString(R.string.txt__send)), Toast.LENGTH_LONG).show(), new BaseExceptionHandler(this, e -> mBtnSendCaptcha.cancelCountdown()));
        });
        // Fields are checked in screen order and only the first failure is shown: username, then
        // captcha code, then new password, then whether it matches the confirmation. For example,
        // new password "abc1" with confirmation "abc2" shows the confirm-password message, and an
        // empty confirmation fails that same check.
        mBtnConfirm.setOnClickListener(view -> {
            final String username = mEtUsername.getText().toString();
            if (Strings.isNullOrEmpty(username)) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_required), getString(R.string.txt__username)), Toast.LENGTH_LONG).show();
                return;
            }
            final String captchaCode = mEtCaptchaCode.getText().toString();
            if (Strings.isNullOrEmpty(captchaCode)) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_required), getString(R.string.txt__captcha_code)), Toast.LENGTH_LONG).show();
                return;
            }
            final String newPassword = mEtNewPassword.getText().toString();
            String confirmPassword = mEtConfirmPassword.getText().toString();
            if (Strings.isNullOrEmpty(newPassword)){
                Toast.makeText(this, String.format(getString(R.string.msg__field_required), getString(R.string.txt__new_password)), Toast.LENGTH_LONG).show();
                return;
            }
            if (!newPassword.equals(confirmPassword)) {
                Toast.makeText(this, getString(R.string.msg__confirm_password), Toast.LENGTH_LONG).show();
                return;
            }
            // The button stays loading on success because the screen finishes; only the error path
            // calls loaded().
            mBtnConfirm.loading();
            mUserService.recoverPassword(new ImmutableMap.Builder<String, String>()
                    .put("username", username)
                    .put("captchaCode", captchaCode)
                    .put("newPassword", newPassword)
                    .build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .subscribe(response -> {
                        Toast.makeText(this, String.format(getString(R.string.msg__success), getString(R.string.txt__change)), Toast.LENGTH_LONG).show();
                        finish();
                    }, new BaseExceptionHandler(this, e -> mBtnConfirm.loaded()));
        });
    }
}
