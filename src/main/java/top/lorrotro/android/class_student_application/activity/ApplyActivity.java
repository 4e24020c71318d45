/*
 * Form for applying to join a class as a student. The user picks a school by entering its code in
 * a dialog, then picks a class through a chooser screen started for a result, and submits an
 * optional comment. mSchoolId, mTermGradeId and mClassId carry these choices between the listeners
 * and onActivityResult. Choosing a new school clears the class, and the class chooser will not
 * open before a school is set. Listeners are attached once in onCreate, while the token and the
 * name, mobile and selfie fields are reloaded on every onResume.
 */
package top.lorrotro.android.class_student_application.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.clazz.ClassChooserClassActivity;
import top.lorrotro.android.clazz.ClassChooserTermGradeEntryActivity;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.ClassStudentApplicationService;
import top.lorrotro.android.cloud.service.SchoolService;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.ui.widget.LorrotroButton;

/**
 * 班级学生申请表页面.
 */
public class ApplyActivity extends BaseActivity {

    /**
     * 构造本活动的 Intent.
     *
     * @param context 用于构造的环境
     * @return Intent
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ApplyActivity.class);
    }

    /**
     * 构造本活动的引导 Intent, 打开后直接弹出学校选择.
     *
     * @param context 用于构造的环境
     * @return Intent
     */
    public static Intent newGuideIntent(Context context) {
        // Only the presence of isGuide is checked later, so its boolean value is never read.
        return new Intent(context, ApplyActivity.class).putExtra("isGuide", true);
    }

    @Inject
    SessionManager mSessionManager;
    @Inject
    SchoolService mSchoolService;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    ClassStudentApplicationService mClassStudentApplicationService;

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
    @BindView(R.id.et_class)
    EditText mEtClass;
    @BindView(R.id.et_comment)
    EditText mEtComment;
    @BindView(R.id.btn_submit)
    LorrotroButton mBtnSubmit;

    // 访问令牌
    private String mAccessToken;

    // 学校编号
    private Long mSchoolId;

    // 学期年级编号
    private Long mTermGradeId;

    // 班级编号
    private Long mClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_student_application__apply);
        ButterKnife.bind(this);
        // Views are bound and fields injected before initStatelessUI, whose listeners use both.
        LorrotroApp.getAppComponent().inject(this);
        initStatelessUI();

    }

    private void initStatelessUI() {
        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        // autoDismiss(false) keeps the dialog open after each input. Only a successful lookup
        // closes it, so an unknown code or a failed request leaves it up for another try.
        mEtSchool.setOnClickListener(
            v -> new MaterialDialog.Builder(this)
                .title(R.string.txt__choose_school).content(R.string.msg__input_school_code)
                .inputType(InputType.TYPE_CLASS_TEXT).autoDismiss(false)
                .input("", "", (dialog, input) -> {
                    // Empty input does nothing and the dialog stays open.
                    if (input.length() == 0) {
                        return;
                    }
                    mSchoolService.getByCode(input.toString()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .concatMap(mAppResponseInterceptor)
                        .subscribe(result -> {
                            // A response without a school key means no school has that code.
                            if (!result.has("school")) {
                                Toast.makeText(this, R.string.msg__no_such_school, Toast.LENGTH_LONG).show();
                                return;
                            }
                            JsonObject school = result.get("school").getAsJsonObject();
                            mSchoolId = school.get("id").getAsLong();
                            mEtSchool.setText(school.get("abbr").getAsString());
                            // Term grade and class belong to the previous school, so they are
                            // cleared along with the class field's text.
                            mTermGradeId = null;
                            mClassId = null;
                            mEtClass.setText("");
                            dialog.dismiss();
                        }, new BaseExceptionHandler(this));
                }).show());

        mEtClass.setOnClickListener(v -> {
            if (mSchoolId == null) {
                Toast.makeText(this,
                    String.format(getString(R.string.msg__field_required), getString(R.string.txt__school)), Toast.LENGTH_LONG).show();
                return;
            }
            // 50001 is the request code that onActivityResult checks. The chooser receives the
            // school id and a mode taken from ClassChooserClassActivity.
            startActivityForResult(ClassChooserTermGradeEntryActivity.newIntent(this, mSchoolId, ClassChooserClassActivity.Mode.NOT_TEACHING_CLASS), 50001);
        });

        mBtnSubmit.setOnClickListener(v -> {
            if (mSchoolId == null) {
                Toast.makeText(this,
                    String.format(getString(R.string.msg__field_required), getString(R.string.txt__school)), Toast.LENGTH_LONG).show();
                return;
            }
            // matches() needs the whole text to fit, so 0 to 200 characters pass and 201 fail.
            // Because . does not match line terminators, a comment containing a newline is
            // rejected at any length.
            if (!mEtComment.getText().toString().matches(".{0,200}")) {
                Toast.makeText(this,
                    String.format(getString(R.string.msg__field_pattern_1), getString(R.string.txt__comment), 0, 200, getString(R.string.txt__any_characters)), Toast.LENGTH_LONG).show();
                return;
            }
            // On success the button stays in its loading state while the screen finishes. Only the
            // error callback calls loaded() to re-enable it.
            mBtnSubmit.loading();
            // Term grade and class ids are still null if no class was picked, and are sent that
            // way. The comment travels in the body map.
            mClassStudentApplicationService.submit(mAccessToken, mSchoolId, mTermGradeId, mClassId,
                new ImmutableMap.Builder<String, Object>().put("comment", mEtComment.getText().toString()).build())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(submitted -> {
                    finish();
                }, new BaseExceptionHandler(this, e -> mBtnSubmit.loaded()));
        });

        // A guide intent opens the school dialog at once, as if the field had been tapped.
        if (getIntent().hasExtra("isGuide")) {
            mEtSchool.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the return from the class chooser, so the token and the
        // user fields are read again each time.
        refreshStatefulUI();

    }

    @SuppressLint("CheckResult")
    private void refreshStatefulUI() {
        // loaded() is called only once user info arrives; with no token nothing loads.
        mAccessToken = mSessionManager.getAccessToken();
        if (mAccessToken == null) {
            return;
        }
        loading();
        // basicInfo is cast to JsonObject and selfie to Bitmap; the realname and mobile entries
        // fill the read-only form fields.
        mSessionManager.getUserInfo()
            .subscribe(userInfo -> {
                loaded();
                JsonObject basicInfo = (JsonObject) userInfo.get("basicInfo");
                mEtRealname.setText(basicInfo.get("realname").getAsString());
                mEtMobile.setText(basicInfo.get("mobile").getAsString());
                mIvSelfie.setImageBitmap((Bitmap) userInfo.get("selfie"));
            }, new BaseExceptionHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or any other request code, leaves the previous class choice
        // untouched.
        if (requestCode == 50001 && resultCode == Activity.RESULT_OK) {
            // The class extra is a JSON string. Its termGradeId, id and name fill the two ids and
            // the class field.
            JsonObject clazz = new Gson().fromJson(data.getStringExtra("class"), JsonObject.class);
            mTermGradeId = clazz.get("termGradeId").getAsLong();
            mClassId = clazz.get("id").getAsLong();
            mEtClass.setText(clazz.get("name").getAsString());
        }
    }
}
