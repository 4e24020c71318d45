/*
 * A sign-up screen that checks the entered username, password, real name and mobile number in that
 * order and stops at the first bad field with a long toast. When every field passes, it sends them
 * with the chosen gender to UserService.signUp. The call runs on an IO thread and its result is
 * handled on the main thread after passing through the injected response interceptor. On success
 * it shows a toast, closes itself and opens the sign-in screen. On failure the exception handler
 * gets a callback that returns the button from its loading state.
 */
package top.lorrotro.android.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.auth.activity.SignInActivity;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class SignUpActivity extends BaseActivity {
    /**
     * Builds an explicit intent for this screen, which the caller starts from its own context.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SignUpActivity.class);
    }

    @Inject
    UserService mUserService;

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;

    @BindView(R.id.et_username)
    EditText mEtUsername;

    @BindView(R.id.et_password)
    EditText mEtPassword;

    @BindView(R.id.et_confirmPassword)
    EditText mEtConfirmPassword;

    @BindView(R.id.et_realname)
    EditText mEtRealname;

    @BindView(R.id.et_mobile)
    EditText mEtMobile;

    @BindView(R.id.radiobtn_male)
    RadioButton mRadioBtnMale;

    @BindView(R.id.radiobtn_female)
    RadioButton mRadioBtnFemale;

    @BindView(R.id.btn_signUp)
    LorrotroButton mBtnSignUp;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before binding, because binding looks up the views inside the
        // content that was just set.
        setContentView(R.layout.activity_user__sign_up);
        ButterKnife.bind(this);
        // Injection runs during onCreate, so both service fields are set before any click can
        // reach them.
        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's navigation arrow just closes this screen.
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        mBtnSignUp.setOnClickListener(v -> {
            String username = mEtUsername.getText().toString();
            if (Strings.isNullOrEmpty(username)) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_required), getString(R.string.txt__username)), Toast.LENGTH_LONG).show();
                return;
            }
            // String.matches needs the whole string to match, and Java's default \w is ASCII
            // letters, digits and underscore, as the hint says; for example "abc_12" (6 chars)
            // passes and "abc12" (5) fails.
            if (!username.matches("\\w{6,20}")) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_pattern_1), getString(R.string.txt__username), 6, 20, "a-zA-Z0-9_"), Toast.LENGTH_LONG).show();
                return;
            }

            String password = mEtPassword.getText().toString();
            String confirmPassword = mEtConfirmPassword.getText().toString();
            // The password is only checked for being non-empty and equal to the confirmation;
            // because emptiness is checked first, leaving both boxes blank gives the "required"
            // message rather than the mismatch one.
            if (Strings.isNullOrEmpty(password)) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_required), getString(R.string.txt__password)), Toast.LENGTH_LONG).show();
                return;
            }
            if (!password.equals(confirmPassword)) {
                Toast.makeText(this, getString(R.string.msg__confirm_password), Toast.LENGTH_LONG).show();
                return;
            }

            String realname = mEtRealname.getText().toString();
            if (Strings.isNullOrEmpty(realname)) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_required), getString(R.string.txt__realname)), Toast.LENGTH_LONG).show();
                return;
            }
            // The dot counts any character except line terminators, so "Li" passes and a single
            // character fails.
            if (!realname.matches(".{2,20}")) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_pattern_1), getString(R.string.txt__realname), 2, 20, getString(R.string.txt__any_characters)), Toast.LENGTH_LONG).show();
                return;
            }

            String mobile = mEtMobile.getText().toString();
            if (Strings.isNullOrEmpty(mobile)) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_required), getString(R.string.txt__mobile)), Toast.LENGTH_LONG).show();
                return;
            }
            // Exactly eleven digits are needed: "1380013800" has ten and fails.
            if (!mobile.matches("\\d{11}")) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_invalid), getString(R.string.txt__mobile)), Toast.LENGTH_LONG).show();
                return;
            }

            // The loading state is cleared only on the error path; on success the screen closes
            // instead.
            mBtnSignUp.loading();
            mUserService.signUp(ImmutableMap.<String, Object>builder()
                    .put("username", username)
                    .put("password", password)
                    .put("realname", realname)
                    .put("gender", mRadioBtnMale.isChecked() ? "MALE" : "FEMALE")
                    .put("mobile", mobile)
                    .build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .subscribe(response -> {
                        Toast.makeText(this, String.format(getString(R.string.msg__success), getString(R.string.txt__sign_up)), Toast.LENGTH_LONG).show();
                        // The screen closes before the sign-in screen opens, so pressing back
                        // there does not return to this form.
                        finish();
                        startActivity(SignInActivity.newIntent(this));
                    }, new BaseExceptionHandler(this, throwable -> mBtnSignUp.loaded()));
        });
    }
}
