/*
 * Shows a student's weekly timetable as a grid of lesson rows by weekday columns, plus a row of
 * tags for the classes the student studies, and lets the student join or leave teaching classes.
 * onCreate builds an empty 9-by-7 grid and hands it to the adapter. refreshStatefulUI then fetches
 * the studied info, rebuilds the tags and refills that same grid. Joining goes through a chooser
 * started with request code 50001 and handled in onActivityResult, and leaving goes through the
 * tag delete listener. Both call the student service and, on success, call refreshStatefulUI again
 * so the tags and grid match the server.
 */
package top.lorrotro.android.class_course.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Stream;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;
import com.evrencoskun.tableview.TableView;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.clazz.ClassChooserClassActivity;
import top.lorrotro.android.clazz.ClassChooserTermGradeEntryActivity;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.StudentService;
import top.lorrotro.android.cloud.service.facade.StudentStudiedInfoService;
import top.lorrotro.android.session.SessionManager;

public class StudentStudiedTableActivity extends BaseActivity {
    /**
     * These are the nine row header labels, one per row of mCourseList. AM lessons 1–5 map to the
     * first five rows and PM lessons 1–4 to the last four.
     */
    private static List<String> lessonList = ImmutableList.<String>builder()
            .add("上午第一节", "上午第二节", "上午第三节", "上午第四节", "上午第五节", "下午第一节", "下午第二节", "下午第三节", "下午第四节")
            .build();

    public static Intent newIntent(Context context) {
        return new Intent(context, StudentStudiedTableActivity.class);
    }

    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    SessionManager mSessionManager;
    @Inject
    StudentStudiedInfoService mStudentStudiedInfoService;
    @Inject
    StudentService mStudentService;
    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tagview_className)
    TagView mTagviewClassName;
    @BindView(R.id.tableview_classCourse)
    TableView mTableViewClassCourse;
    private TeachTableViewAdapter mTeachTableViewAdapter;
    /**
     * Holds nine rows of seven strings, indexed as [lesson row][day - 1]. The same list object is
     * passed to setAllItems and setCellItems, and initCourse refills it in place.
     */
    private List<List<String>> mCourseList = new ArrayList<>();


    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_course__student_studied_table);
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        // The grid is blanked before the adapter first sees it, so the table shows nine empty rows
        // while the request is in flight.
        initCourse();

        mTeachTableViewAdapter = new TeachTableViewAdapter(this);
        mTableViewClassCourse.setAdapter(mTeachTableViewAdapter);

        mTeachTableViewAdapter.setAllItems(
                Stream.of(getResources().getStringArray(R.array.week_day)).toList(),
                lessonList,
                mCourseList);

        refreshStatefulUI();
    }

    @SuppressLint("CheckResult")
    private void refreshStatefulUI() {
        // Without an access token no request is made, and the tags and grid stay as they are.
        String accessToken = mSessionManager.getAccessToken();
        if (accessToken == null) return;

        // The request runs on the IO scheduler and its result is handled on the main thread,
        // because the handler touches views. The interceptor turns each response into the object
        // read below, and any error goes to BaseExceptionHandler.
        mStudentStudiedInfoService.getStudiedInfo(accessToken, mSessionManager.getCurrentSchoolId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .subscribe(it -> {
                    // Tags are rebuilt from scratch on each refresh in the order of
                    // studiedClasses, so a tag's position equals its class's index in that array;
                    // the delete listener relies on this.
                    mTagviewClassName.removeAll();
                    for (JsonElement jsonElement : it.get("studiedClasses").getAsJsonArray()) {
                        JsonObject classJson = jsonElement.getAsJsonObject();
                        Tag tag = new Tag(classJson.get("name").getAsString());
                        tag.layoutColor = getResources().getColor(R.color.primary);
                        tag.tagTextColor = Color.WHITE;
                        // Only classes whose normalClassifyStrategy is TEACHING_CLASS get a delete
                        // control, so only those can be left from this screen.
                        tag.isDeletable = classJson.get("normalClassifyStrategy").getAsString().contentEquals("TEACHING_CLASS");
                        mTagviewClassName.addTag(tag);
                    }
                    // The last tag opens the class chooser to join a teaching class
                    Tag tag = new Tag(getString(R.string.txt__join_teaching_class));
                    tag.layoutColor = getResources().getColor(R.color.md_green_500);
                    tag.tagTextColor = Color.WHITE;
                    mTagviewClassName.addTag(tag);
                    // Setting the listener replaces the one from the previous refresh, and only a
                    // click on the final join tag does anything.
                    mTagviewClassName.setOnTagClickListener((tag1, position) -> {
                        if (position == mTagviewClassName.getTags().size() - 1) {
                            startActivityForResult(ClassChooserTermGradeEntryActivity.newIntent(this, mSessionManager.getCurrentSchoolId(), ClassChooserClassActivity.Mode.TEACHING_CLASS), 50001);
                        }
                    });
                    // Position indexes this refresh's studiedClasses array to find the class id to
                    // leave. For example, deleting the tag at position 2 sends the id of element
                    // 2.
                    mTagviewClassName.setOnTagDeleteListener((view, tag1, position) -> mStudentService.unassumeTeachingClass(accessToken, mSessionManager.getCurrentSchoolId(), ImmutableMap.<String, Long>builder()
                            .put("classId", it.get("studiedClasses").getAsJsonArray().get(position).getAsJsonObject().get("id").getAsLong())
                            .build())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .concatMap(mAppResponseInterceptor)
                            .subscribe(result -> {
                                refreshStatefulUI();
                            }, new BaseExceptionHandler(this)));

                    // The grid is cleared before refilling so that cells of classes the student no
                    // longer studies do not linger.
                    initCourse();
                    // Courses sharing the same day and lesson slot are joined into one cell
                    for (List<JsonObject> courseJsonList : Stream.of(it.get("classCourses").getAsJsonArray()).map(JsonElement::getAsJsonObject).groupBy(courseJson ->
                            courseJson.get("dayOfTheWeek").getAsString() + "_" + courseJson.get("meridiem").getAsString() + "_" + courseJson.get("lesson").getAsInt()
                    ).map(Map.Entry::getValue)
                            .toList()) {
                        // Every course in a group shares day, meridiem and lesson, so the first
                        // course fixes the cell. AM lesson n lands in row n-1 and PM lesson n in
                        // row n+4: AM 3 gives row 2, PM 1 gives row 5. Day d lands in column d-1.
                        // Values outside AM 1–5, PM 1–4 or days 1–7 index outside the 9-by-7 grid
                        // and throw.
                        int lesson = courseJsonList.get(0).get("lesson").getAsInt();
                        int dayOfWeek = courseJsonList.get(0).get("dayOfTheWeek").getAsInt();
                        if (courseJsonList.get(0).get("meridiem").getAsString().equals("AM")) {
                            lesson--;
                        } else {
                            lesson += 4;
                        }
                        List<String> row = mCourseList.get(lesson);
                        // Several courses in one slot become a single string, each written as the
                        // class name followed by the course name in brackets, joined by the
                        // separator.
                        row.set(dayOfWeek - 1, Joiner.on("、").join(
                                Stream.of(courseJsonList).map(courseJson -> courseJson.get("clazz").getAsJsonObject().get("name").getAsString() + " [" + courseJson.get("course").getAsJsonObject().get("name").getAsString() + "]").toList()
                        ));
                    }
                    mTeachTableViewAdapter.setCellItems(mCourseList);
                }, new BaseExceptionHandler(this));
    }

    /**
     * Resets mCourseList to 9 rows of 7 empty strings, matching the nine lesson labels. It clears
     * the existing list instead of creating a new one, so the adapter's reference stays valid.
     */
    private void initCourse() {
        mCourseList.clear();
        for (int i = 0; i < 9; i++) {
            List<String> row = new ArrayList<>();
            for (int j = 0; j < 7; j++) {
                row.add("");
            }
            mCourseList.add(row);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 50001 from the join tag with RESULT_OK is acted on; a cancelled
        // chooser and any other code are ignored.
        switch (requestCode) {
            case 50001:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // The chooser returns the picked class as a JSON string in the "class"
                        // extra, and only its id is sent. On success the whole screen is refreshed
                        // so the new class's tag and courses appear.
                        JsonObject clazz = new Gson().fromJson(data.getStringExtra("class"), JsonObject.class);
                        String accessToken = mSessionManager.getAccessToken();
                        if (accessToken == null) return;

                        mStudentService.assumeTeachingClass(accessToken, mSessionManager.getCurrentSchoolId(), ImmutableMap.<String, Long>builder()
                                .put("classId", clazz.get("id").getAsLong())
                                .build())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .concatMap(mAppResponseInterceptor)
                                .subscribe(result -> {
                                    refreshStatefulUI();
                                }, new BaseExceptionHandler(this));
                        break;
                }
                break;
        }
    }

}
