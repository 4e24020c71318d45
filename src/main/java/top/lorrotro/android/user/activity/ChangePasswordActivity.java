/*
 * Lets a signed-in user set a new password. onCreate binds the views, fills the @Inject fields and
 * wires the toolbar and change button in one pass. On tap, the new password must be non-empty and
 * equal to the confirmation. Only then is the current access token read and the request sent. A
 * success toast is shown before the screen closes.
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

import java.util.Map;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.UserService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.tb_appbar) Toolbar mTbAppbar;
    @BindView(R.id.et_newPassword) EditText mEtNewPassword;
    @BindView(R.id.et_confirmPassword) EditText mEtConfirmPassword;
    @BindView(R.id.btn_change) LorrotroButton mBtnChange;

    @Inject SessionManager mSessionManager;
    @Inject AppResponseInterceptor mAppResponseInterceptor;
    @Inject UserService mUserService;

    public static Intent newIntent(Context context) {
        return new Intent(context, ChangePasswordActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user__change_password);
        ButterKnife.bind(this);

        // Must come before the click listener can fire, since the listener reads mSessionManager
        // and mUserService.
        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTbAppbar.setNavigationOnClickListener(v -> finish());

        mBtnChange.setOnClickListener(v -> {
            String newPassword = mEtNewPassword.getText().toString();
            String confirmPassword = mEtConfirmPassword.getText().toString();
            // Only emptiness is checked on the new password; the confirmation is compared exactly,
            // so "abc" and "abc " differ and show the mismatch toast.
            if (Strings.isNullOrEmpty(newPassword)) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_required), getString(R.string.txt__new_password)),
                        Toast.LENGTH_LONG).show();
                return;
            } else if (!newPassword.equals(confirmPassword)) {
                Toast.makeText(this, getString(R.string.msg__confirm_password), Toast.LENGTH_LONG).show();
                return;
            }

            String accessToken = mSessionManager.getAccessToken();
            // The token is read at tap time; with no session the tap does nothing, and the button
            // never enters its loading state.
            if (accessToken == null) return;

            mBtnChange.loading();
            // Only the new password is sent, under the single key "newPassword"; the confirmation
            // never leaves the screen.
            Map<String, String> passwordMap = ImmutableMap.<String, String>builder()
                    .put("newPassword", newPassword)
                    .build();
            // Network work runs on the io scheduler and results return on the main thread.
            // concatMap lets the interceptor check each response before the success toast.
            mUserService.changeMyPassword(accessToken, passwordMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .subscribe(response -> {
                        Toast.makeText(this, String.format(getString(R.string.msg__success), getString(R.string.txt__change)),
                                Toast.LENGTH_LONG).show();
                        finish();
                    }, new BaseExceptionHandler(this, e -> {
                        mBtnChange.loaded();
                    }));
        });
    }
}
