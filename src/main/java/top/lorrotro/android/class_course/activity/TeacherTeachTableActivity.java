/*
 * Shows a teacher's weekly teaching timetable. An empty 9-row by 7-column grid is built and handed
 * to the table adapter first. Then, if the session holds an access token, the teaching info
 * request adds one tag per head-teacher class and fills the grid. The grid lives in mCourseList,
 * which the adapter receives at setup and again after the response, so cells are written in place
 * into that same list. Lesson and day numbers from the server are shifted into zero-based row and
 * column indices before writing.
 */
package top.lorrotro.android.class_course.activity;

import android.annotation.SuppressLint;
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
import com.google.common.collect.ImmutableList;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.facade.TeacherTeachInfoService;
import top.lorrotro.android.session.SessionManager;

/**
 * 教师授课表.
 */
public class TeacherTeachTableActivity extends BaseActivity {

    /**
     * 构造本活动 Intent.
     *
     * @param context 用于构造的环境
     * @return Intent
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, TeacherTeachTableActivity.class);
    }

    /**
     * Row labels: five morning slots, then four afternoon slots, nine in all. This matches the
     * nine rows initCourse creates and the +4 afternoon offset in onCreate.
     */
    private static List<String> lessonList = new ImmutableList.Builder<String>()
        .add("上午第一节", "上午第二节", "上午第三节", "上午第四节", "上午第五节", "下午第一节", "下午第二节", "下午第三节", "下午第四节")
        .build();

    @Inject
    SessionManager mSessionManager;
    @Inject
    AppResponseInterceptor mAppResponseInterceptor;
    @Inject
    TeacherTeachInfoService mTeacherTeachInfoService;

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;
    @BindView(R.id.tagview_className)
    TagView mTagviewClassName;
    @BindView(R.id.tableview_classCourse)
    TableView mTableViewClassCourse;

    private List<List<String>> mCourseList = new ArrayList<>();

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_course__teacher_teach_table);
        // Binding must follow setContentView so the views exist in the inflated layout. Injection
        // must come before mSessionManager or the services are used below.
        ButterKnife.bind(this);
        LorrotroApp.getAppComponent().inject(this);

        setSupportActionBar(mTbAppbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        // The grid must exist before setAllItems and before the response handler calls set(),
        // which only replaces existing entries.
        initCourse();
        TeachTableViewAdapter adapter = new TeachTableViewAdapter(this);
        mTableViewClassCourse.setAdapter(adapter);
        adapter.setAllItems(
            Stream.of(getResources().getStringArray(R.array.week_day)).toList(), lessonList, mCourseList);

        // Without a token the screen keeps the blank grid and shows no tags.
        String accessToken = mSessionManager.getAccessToken();

        if (accessToken == null) {
            return;
        }

        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the views are touched. Errors go to BaseExceptionHandler instead of the lambda.
        mTeacherTeachInfoService.getTeachInfo(accessToken, mSessionManager.getCurrentSchoolId())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .concatMap(mAppResponseInterceptor)
            .subscribe(result -> {
                // 显示班主任班级
                for (JsonElement classElement : result.get("assumedHeadTeacherClasses").getAsJsonArray()) {
                    JsonObject clazz = classElement.getAsJsonObject();
                    Tag tag = new Tag(clazz.get("name").getAsString());
                    tag.layoutColor = getResources().getColor(R.color.primary);
                    tag.tagTextColor = Color.WHITE;
                    mTagviewClassName.addTag(tag);
                }
                // 显示班级课程
                for (JsonElement classCourseElement : result.get("classCourses").getAsJsonArray()) {
                    JsonObject classCourse = classCourseElement.getAsJsonObject();
                    int lesson = classCourse.get("lesson").getAsInt();
                    int dayOfWeek = classCourse.get("dayOfTheWeek").getAsInt();
                    String className = classCourse.get("clazz").getAsJsonObject().get("name").getAsString();
                    String courseName = classCourse.get("course").getAsJsonObject().get("name").getAsString();
                    // Morning lessons count from 1, so AM lesson 3 becomes row 2. Afternoon
                    // lessons skip past the five morning rows, so PM lesson 1 becomes row 5 and PM
                    // lesson 4 becomes row 8.
                    if (classCourse.get("meridiem").getAsString().equals("AM")) {
                        lesson -= 1;
                    } else {
                        lesson += 4;
                    }
                    // Days arrive 1-based, so day 1 maps to column 0 and day 7 to column 6. A day
                    // or row outside the grid makes get or set throw IndexOutOfBoundsException.
                    dayOfWeek -= 1;
                    // When two courses share a slot, only the last one written remains.
                    mCourseList.get(lesson).set(dayOfWeek, className + " [" + courseName + "]");
                }
                adapter.setCellItems(mCourseList);
            }, new BaseExceptionHandler(this));
    }

    /**
     * Builds 9 rows of 7 empty strings, one row per lessonList entry and one column per weekday.
     * Each call appends nine more rows, so it runs only once.
     */
    private void initCourse() {
        for (int i = 0; i < 9; i++) {
            List<String> line = new ArrayList<>();
            for (int j = 0; j < 7; j++) {
                line.add("");
            }
            mCourseList.add(line);
        }
    }

}
