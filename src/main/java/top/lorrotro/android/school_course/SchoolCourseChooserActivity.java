/*
 * Lets the user pick a course name from the current school's list and returns it to the caller as
 * an activity result. onCreate binds views and injects services, then wires the add button and the
 * tag click listener before the first fetch fills the TagView. Each successful add calls fetch
 * again, so the list is rebuilt. When the caller passes a subject name, the add controls are
 * hidden and fetch shows only that name.
 */
package top.lorrotro.android.school_course;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.google.gson.JsonElement;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.SchoolCourseService;
import top.lorrotro.android.session.SessionManager;

public class SchoolCourseChooserActivity extends BaseActivity {
    /**
     * Request code that callers can pass when starting this activity for a result; nothing in this
     * class reads it.
     */
    public static final int REQUEST_CODE__CHOOSE = 50005;

    /**
     * Intent key for a fixed name; its presence alone switches both onCreate and fetch into the
     * single-name mode, whatever its value.
     */
    public static final String EXTRA__SUBJECT_NAME = "subjectName";
    /**
     * Result key under which the clicked tag's text is returned.
     */
    public static final String RES_EXTRA__COURSE_NAME = "courseName";

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tagview_listNames)
    TagView mTagViewListNames;
    @BindView(R.id.et_addCourse)
    EditText mEtAddCourse;
    @BindView(R.id.btn_addCourse)
    Button mBtnAddCourse;

    @Inject
    SessionManager mSessionManager;
    @Inject
    SchoolCourseService mSchoolCourseService;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;

    public static Intent newIntent(Context context) {
        return new Intent(context, SchoolCourseChooserActivity.class);
    }

    /**
     * Builds the single-name variant; the name given here becomes the only tag shown.
     */
    public static Intent newIntent(Context context, String subjectName) {
        return new Intent(context, SchoolCourseChooserActivity.class)
                .putExtra(EXTRA__SUBJECT_NAME, subjectName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_course__school_course_chooser);
        ButterKnife.bind(this);
        // Injection fills the @Inject fields read below, so it has to come before the token
        // lookup.
        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        if (getIntent().hasExtra(EXTRA__SUBJECT_NAME)) {
            mEtAddCourse.setVisibility(View.GONE);
            mBtnAddCourse.setVisibility(View.GONE);
        }

        // Without an access token, onCreate returns before either listener is set and before fetch
        // runs. The screen then shows an empty list, and nothing can be picked or added.
        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null)
            return;

        // Sends the typed name with the token and the current school id. On success, fetch reloads
        // the whole list; on failure, BaseExceptionHandler takes the error. The returned
        // Disposable is not kept.
        mBtnAddCourse.setOnClickListener(v -> {
            mSchoolCourseService
                    .getByName(accessToken, mSessionManager.getCurrentSchoolId(), mEtAddCourse.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .subscribe(responseBody -> fetch(), new BaseExceptionHandler(this));
        });

        mTagViewListNames.setOnTagClickListener((tag, position) -> {
            // Returns the tapped tag's text: a tag reading Math comes back as courseName=Math with
            // RESULT_OK, and the activity closes.
            setResult(Activity.RESULT_OK, new Intent().putExtra(RES_EXTRA__COURSE_NAME, tag.text));
            finish();
        });
        fetch();
    }

    /**
     * Rebuilds the tag list. Each branch calls removeAll before adding, so repeated calls after
     * adds replace the tags rather than duplicate them. The CheckResult suppression covers the
     * discarded subscription.
     */
    @SuppressLint("CheckResult")
    private void fetch() {
        // With a given subject name, only that name is offered
        if (getIntent().hasExtra(EXTRA__SUBJECT_NAME)) {
            mTagViewListNames.removeAll();
            Tag tag = new Tag(getIntent().getStringExtra(EXTRA__SUBJECT_NAME));
            tag.layoutColor = getResources().getColor(R.color.primary);
            tag.tagTextColor = Color.WHITE;
            tag.tagTextSize = 15f;
            mTagViewListNames.addTag(tag);
        } else {
            // The list request uses only the school id, not the access token.
            mSchoolCourseService
                    .listNames(mSessionManager.getCurrentSchoolId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .concatMap(mAppResponseInterceptor)
                    .subscribe(responseBody -> {
                        // Clearing inside the success handler keeps the old tags visible until the
                        // new list arrives; a failed request leaves them untouched.
                        mTagViewListNames.removeAll();
                        // Each element of the courseNames array becomes one tag, with the same
                        // primary background, white text and size 15 as the single-name branch.
                        for (JsonElement name : responseBody.get("courseNames").getAsJsonArray()) {
                            Tag tag = new Tag(name.getAsString());
                            tag.layoutColor = getResources().getColor(R.color.primary);
                            tag.tagTextColor = Color.WHITE;
                            tag.tagTextSize = 15f;
                            mTagViewListNames.addTag(tag);
                        }
                    }, new BaseExceptionHandler(this));
        }
    }
}
