/*
 * Lets a signed-in user view and edit their real name, gender and mobile number. onCreate binds
 * the views, fills the @Inject fields and wires the toolbar and save button once. onResume reads
 * the access token and user info from the session manager each time the screen returns to the
 * foreground, and fills the form from them. On save the input is checked locally and then sent
 * with the token read at the last resume. After a successful response the session's user info is
 * cleared and the screen closes. The injected fields must be set before any listener or resume
 * runs, since both flows depend on them.
 */
package top.lorrotro.android.user.activity;

import android.annotation.SuppressLint;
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
import com.google.gson.JsonObject;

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

public class BasicInfoActivity extends BaseActivity {
    @BindView(R.id.tb_appbar) Toolbar mTbAppbar;
    @BindView(R.id.et_username) EditText mEtUsername;
    @BindView(R.id.et_realname) EditText mEtRealname;
    @BindView(R.id.radiobtn_male) RadioButton mRadioBtnMale;
    @BindView(R.id.radiobtn_female) RadioButton mRadioBtnFemale;
    @BindView(R.id.et_mobile) EditText mEtMobile;
    @BindView(R.id.btn_save) LorrotroButton mBtnSave;

    @Inject SessionManager mSessionManager;
    @Inject UserService mUserService;
    @Inject AppResponseInterceptor mAppResponseInterceptor;

    /**
     * Set in refreshStatefulUI on every resume and reused unchanged by the save request; it stays
     * null when the session has no token, and the form is then left unfilled.
     */
    private String mAccessToken;

    public static Intent newIntent(Context context) {
        return new Intent(context, BasicInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user__basic_info);
        // Views must be bound before initStatelessUI touches mTbAppbar and mBtnSave.
        ButterKnife.bind(this);

        LorrotroApp.getAppComponent().inject(this);

        initStatelessUI();
    }

    /**
     * Sets up only what does not depend on session data, so it runs once from onCreate, while
     * refreshStatefulUI runs on every resume.
     */
    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mTbAppbar.setNavigationOnClickListener(v -> finish());

        // Checks the real name first and then the mobile, stopping at the first failing field with
        // a long toast, so at most one message shows per tap.
        mBtnSave.setOnClickListener(v -> {
            String realname = mEtRealname.getText().toString();
            if (Strings.isNullOrEmpty(realname)) {
                Toast.makeText(this,
                        String.format(getString(R.string.msg__field_required), getString(R.string.txt__realname)),
                        Toast.LENGTH_LONG).show();
                return;
            } else if (!realname.matches(".{2,20}")) {
                Toast.makeText(this,
                        String.format(getString(R.string.msg__field_pattern_1), getString(R.string.txt__realname),
                                2, 20, getString(R.string.txt__any_characters)),
                        Toast.LENGTH_LONG).show();
                return;
            }

            String mobile = mEtMobile.getText().toString();
            if (Strings.isNullOrEmpty(mobile)) {
                Toast.makeText(this,
                        String.format(getString(R.string.msg__field_required), getString(R.string.txt__mobile)),
                        Toast.LENGTH_LONG).show();
                return;
            } else if (!mobile.matches("\\d{11}")) {
                Toast.makeText(this,
                        String.format(getString(R.string.msg__field_invalid), getString(R.string.txt__mobile)),
                        Toast.LENGTH_LONG).show();
                return;
            }

            // The button leaves its loading state only in the error callback, because success
            // closes the screen.
            mBtnSave.loading();
            final Map<String, String> basicInfoMap = ImmutableMap.<String, String>builder()
                    .put("realname", realname)
                    .put("gender", mRadioBtnMale.isChecked() ? "MALE" : "FEMALE")
                    .put("mobile", mobile)
                    .build();
            // The request runs on the io scheduler and results come back on the main thread, so
            // views and finish() can be touched. concatMap passes each response through the
            // interceptor before the success callback sees it.
            mUserService.updateMyBasicInfo(mAccessToken, basicInfoMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .subscribe(response -> {
                        // Reached only for responses the interceptor lets through; the session's
                        // user info is cleared before the screen closes.
                        mSessionManager.clearUserInfo();
                        finish();
                    }, new BaseExceptionHandler(this, e -> {
                        mBtnSave.loaded();
                    }));

        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing here rather than in onCreate reloads the form whenever the activity comes
        // back to the foreground.
        refreshStatefulUI();
    }

    @SuppressLint("CheckResult")
    private void refreshStatefulUI() {
        mAccessToken = mSessionManager.getAccessToken();
        // Without a token nothing is loaded and no loading indicator is shown.
        if (mAccessToken == null) return;

        loading();

        // Expects userInfo to hold a "basicInfo" JSON object whose username, realname, gender and
        // mobile fields are each present as strings; getAsString is called on every one of them.
        mSessionManager.getUserInfo().subscribe(userInfo -> {
            loaded();

            JsonObject basicInfo = (JsonObject) userInfo.get("basicInfo");
            mEtUsername.setText(basicInfo.get("username").getAsString());
            mEtRealname.setText(basicInfo.get("realname").getAsString());
            // Any gender value other than exactly "MALE" checks the female button.
            if (basicInfo.get("gender").getAsString().equals("MALE")) mRadioBtnMale.setChecked(true);
            else mRadioBtnFemale.setChecked(true);
            mEtMobile.setText(basicInfo.get("mobile").getAsString());
        }, new BaseExceptionHandler(this));
    }
}
