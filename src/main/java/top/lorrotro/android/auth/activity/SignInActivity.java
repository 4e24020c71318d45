/*
 * Drives the sign-in screen. After the layout is inflated and the views and services are injected,
 * the sign-in button checks the push token and both fields, then builds a request map and sends it
 * through the auth service. The response passes the response interceptor on the main thread. On
 * success the access token is stored, cached user data is cleared and the workbench opens; a
 * failure goes to the shared exception handler, which resets the button. The other two controls
 * only open the sign-up and password-recovery screens.
 */
package top.lorrotro.android.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.coloros.mcssdk.PushManager;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.activity.WorkbenchActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.AuthService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.widget.LorrotroButton;
import top.lorrotro.android.user.activity.RecoverPasswordActivity;
import top.lorrotro.android.user.activity.SignUpActivity;

/**
 * SignIn page.
 */
public class SignInActivity extends BaseActivity {

  @BindView(R.id.et_username)
  EditText mEtUsername;
  @BindView(R.id.et_password)
  EditText mEtPassword;
  @BindView(R.id.btn_signIn)
  LorrotroButton mBtnSignIn;
  @BindView(R.id.btn_signUp)
  LorrotroButton mBtnSignUp;
  @BindView(R.id.tv_recoverPassword)
  TextView mTvRecoverPassword;
  @Inject
  SessionManager mSessionManager;
  @Inject
  AppResponseInterceptor mAppResponseInterceptor;
  @Inject
  AuthService mAuthService;

  /**
   * Builds an explicit intent for this screen with no extras, since onCreate reads none.
   */
  public static Intent newIntent(final Context context) {
    return new Intent(context, SignInActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind, which looks up the annotated views in it.
    // Injection follows, so the three services exist before any click listener can run.
    setContentView(R.layout.activity_auth__sign_in);
    ButterKnife.bind(this);
    LorrotroApp.getAppComponent().inject(this);

    mBtnSignUp.setOnClickListener(v -> startActivity(SignUpActivity.newIntent(this)));

    mBtnSignIn.setOnClickListener(v -> {
      // Sign-in is refused until a push device token exists, because the token is a required
      // request field and ImmutableMap rejects null values.
      if (LorrotroApp.getPushDeviceToken() == null) {
        Toast.makeText(this, R.string.msg__register_push_failed, Toast.LENGTH_LONG).show();
        return;
      }

      // validation
      final String username = mEtUsername.getText().toString();
      // Only null or empty input is rejected. A username of spaces passes and is sent as typed,
      // since nothing trims it.
      if (Strings.isNullOrEmpty(username)) {
        Toast.makeText(this, String.format(getString(R.string.msg__field_required),
            getString(R.string.txt__username)), Toast.LENGTH_LONG).show();
        return;
      }
      final String password = mEtPassword.getText().toString();
      if (Strings.isNullOrEmpty(password)) {
        Toast.makeText(this, String.format(getString(R.string.msg__field_required),
            getString(R.string.txt__password)), Toast.LENGTH_LONG).show();
        return;
      }

      // The vendor check and the error handler below turn the loading state off. On success the
      // screen finishes instead.
      mBtnSignIn.loading(); // set SignIn button to show loading state.

      // construct request body
      final ImmutableMap.Builder<String, String> mapBuilder = ImmutableMap.<String, String>builder()
          .put("portal", "MOBILE")
          .put("username", username)
          .put("password", password)
          .put("deviceType", "ANDROID")
          .put("pushDeviceToken", LorrotroApp.getPushDeviceToken());
      // Vendor push fields are added only for the prod package on devices where PushManager
      // reports support. There, a missing registration id stops sign-in and first restores the
      // button from its loading state.
      if ("top.lorrotro.android.prod".equals(getPackageName()) && PushManager.isSupportPush(this)) {
        if (LorrotroApp.getOppoRegistrationId() == null) {
          Toast.makeText(this, R.string.msg__register_push_failed, Toast.LENGTH_LONG).show();
          mBtnSignIn.loaded();
          return;
        }
        mapBuilder
            .put("vendorPushChannel", "OPPO")
            .put("vendorPushDeviceToken", LorrotroApp.getOppoRegistrationId());
      }

      // send sign-in request
      mAuthService.signIn(mapBuilder.build())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .concatMap(mAppResponseInterceptor)
          .subscribe(jsonObject -> {
            // Finishing first keeps this screen off the back stack once the workbench opens. The
            // remaining steps still run in this callback.
            finish();
            // store token information into SessionManager.
            mSessionManager.setAccessToken(jsonObject.get("accessToken").getAsString());
            // brute clear userinfo in SessionManager.
            mSessionManager.clearUserInfo();
            // Cached user info and schools are dropped so that the workbench loads data for the
            // account that just signed in, not for an earlier one.
            mSessionManager.clearMySchools();
            startActivity(WorkbenchActivity.newIntent(this));
          }, new BaseExceptionHandler(this, t -> mBtnSignIn.loaded()));
    });

    mTvRecoverPassword.setOnClickListener(
        view -> startActivity(RecoverPasswordActivity.newIntent(this)));
  }
}
