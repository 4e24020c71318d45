/*
 * Collects a school staff application: the user picks a school by code, chooses teacher or worker,
 * adds a comment and submits. onCreate sets up the listeners once in initStatelessUI. On every
 * resume, refreshStatefulUI rereads the access token and refills name, mobile and selfie from the
 * session's user info. mSchoolId is filled only by the school dialog and mAccessToken only by
 * refreshStatefulUI, and the submit button reads both. A guide intent preselects the staff type
 * and opens the school dialog at once.
 */
package top.lorrotro.android.school_staff_application.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.ImmutableMap;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.SchoolService;
import top.lorrotro.android.cloud.service.SchoolStaffApplicationService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class ApplyActivity extends BaseActivity {

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.et_realname)
    EditText mEtRealname;
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.iv_selfie)
    ImageView mIvSelfie;
    @BindView(R.id.et_school)
    EditText mEtSchool;
    @BindView(R.id.radiobtn_teacher)
    RadioButton mRadiobtnTeacher;
    @BindView(R.id.radiobtn_worker)
    RadioButton mRadiobtnWorker;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.btn_submit)
    LorrotroButton mBtnSubmit;

    /**
     * Stays null until a school lookup succeeds; submit refuses to send while it is null.
     */
    private Long mSchoolId;
    /**
     * Reread on every onResume and sent with the submission as it was last read.
     */
    private String mAccessToken;

    @Inject
    SessionManager mSessionManager;
    @Inject
    SchoolService mSchoolService;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    SchoolStaffApplicationService mSchoolStaffApplicationService;

    public static Intent newIntent(Context context) {
        return new Intent(context, ApplyActivity.class);
    }

    /**
     * Sets both extras that initStatelessUI reads; staffType is compared against WORKER.
     */
    public static Intent newGuideIntent(Context context, String staffType) {
        return new Intent(context, ApplyActivity.class)
                .putExtra("isGuide", true)
                .putExtra("staffType", staffType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_staff_application__apply);
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();
    }

    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        // autoDismiss(false) keeps the dialog open through the network lookup, so it closes only
        // after a school is found.
        mEtSchool.setOnClickListener(v -> new MaterialDialog.Builder(this)
                .title(R.string.txt__choose_school)
                .content(R.string.msg__input_school_code)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .autoDismiss(false)
                .input("", "", (dialog, input) -> {
                    // Empty input does nothing and leaves the dialog open.
                    if (input.length() == 0)
                        return;
                    mSchoolService.getByCode(input.toString())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(responseBody -> {
                                // A response without a school key shows a toast and keeps the
                                // dialog open for another code.
                                if (!responseBody.has("school")) {
                                    Toast.makeText(this, R.string.msg__no_such_school, Toast.LENGTH_LONG).show();
                                    return;
                                }
                                JsonObject school = responseBody.get("school").getAsJsonObject();
                                // The id is stored for the submission, while the field shows only
                                // the school's abbr.
                                mSchoolId = school.get("id").getAsLong();
                                mEtSchool.setText(school.get("abbr").getAsString());
                                dialog.dismiss();
                            }, new BaseExceptionHandler(this));
                })
                .show());

        mBtnSubmit.setOnClickListener(v -> {
            if (mSchoolId == null) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_required), getString(R.string.txt__school)), Toast.LENGTH_LONG).show();
                return;
            }
            // matches needs the whole comment to fit, so 0 to 200 characters pass and 201 fail.
            // Because . does not match line terminators, a comment with a line break fails even
            // when it is short.
            if (!mEtComment.getText().toString().matches(".{0,200}")) {
                Toast.makeText(this, String.format(getString(R.string.msg__field_pattern_1), getString(R.string.txt__comment), 0, 200, getString(R.string.txt__any_characters)), Toast.LENGTH_LONG).show();
                return;
            }
            // The button enters its loading state before the request. Success finishes the
            // activity, and the error handler's callback calls loaded to restore the button.
            mBtnSubmit.loading();
            // Anything but a checked teacher button, including neither button being checked, is
            // sent as WORKER.
            mSchoolStaffApplicationService
                    .submit(
                            mAccessToken, mSchoolId, ImmutableMap.<Object, Object>builder()
                                    .put("staffType", mRadiobtnTeacher.isChecked() ? "TEACHER" : "WORKER")
                                    .put("comment", mEtComment.getText().toString())
                                    .build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .subscribe(responseBody -> finish(), new BaseExceptionHandler(this, e -> mBtnSubmit.loaded()));
        });

        // Guided entry: preselect the staff type and open the school dialog right away
        if (getIntent().hasExtra("isGuide")) {
            // Requires a staffType extra whenever isGuide is present, as newGuideIntent sets;
            // without it, equals would be called on null and throw. Values other than WORKER leave
            // the radio buttons as they are.
            if (getIntent().getStringExtra("staffType").equals("WORKER"))
                mRadiobtnWorker.setChecked(true);
            // Opens the school dialog immediately through the field's click listener, which is why
            // that listener has to be set above first.
            mEtSchool.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate picks up a token or profile that changed while
        // the activity was in the background.
        refreshStatefulUI();
    }

    /**
     * Reads the token into mAccessToken, then loads user info: basicInfo is read as a JSON object
     * for realname and mobile, and selfie is cast to a Bitmap. The CheckResult suppression covers
     * the discarded subscription.
     */
    @SuppressLint("CheckResult")
    private void refreshStatefulUI() {
        // With no token the method returns here, and the profile fields are left as they were.
        mAccessToken = mSessionManager.getAccessToken();
        if (mAccessToken == null) {
            return;
        }
        // loading is paired with the loaded call in the success handler.
        loading();
        mSessionManager.getUserInfo()
                .subscribe(userInfo -> {
                    loaded();
                    JsonObject basicInfo = (JsonObject) userInfo.get("basicInfo");
                    mEtRealname.setText(basicInfo.get("realname").getAsString());
                    mEtMobile.setText(basicInfo.get("mobile").getAsString());
                    mIvSelfie.setImageBitmap((Bitmap) userInfo.get("selfie"));
                }, new BaseExceptionHandler(this));
    }
}
