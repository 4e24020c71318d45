/*
 * Shows a weekly timetable for one class and lets the signed-in teacher change it. onCreate wires
 * the views and listeners, then opens a class chooser. When the chooser returns, onActivityResult
 * stores the term-grade and class ids and the user's teacher id, then calls refreshStatefulUI.
 * That method reloads the head teacher and the course grid from the server. Clicking a cell stores
 * its day, meridiem and lesson in the mWillSchedule fields. Scheduling goes through a course
 * chooser whose result is handled back in onActivityResult, while unscheduling and the
 * head-teacher button call services directly. Every service call ends, on success or failure, by
 * running refreshStatefulUI again.
 */
package top.lorrotro.android.class_course.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.listener.ITableViewListener;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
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
import top.lorrotro.android.class_course.bean.ClassTableClassCourse;
import top.lorrotro.android.clazz.ClassChooserClassActivity;
import top.lorrotro.android.clazz.ClassChooserTermGradeEntryActivity;
import top.lorrotro.android.cloud.consumer.AppResponseInterceptor;
import top.lorrotro.android.cloud.consumer.BaseExceptionHandler;
import top.lorrotro.android.cloud.service.ClassCourseService;
import top.lorrotro.android.cloud.service.HeadTeacherService;
import top.lorrotro.android.cloud.service.SchoolCourseService;
import top.lorrotro.android.cloud.service.facade.ClassTeachInfoService;
import top.lorrotro.android.school_course.SchoolCourseChooserActivity;
import top.lorrotro.android.session.SessionManager;

public class ClassTeachTableActivity extends BaseActivity {

  /**
   * The grid's columns are weekdays and its rows are lessons, matching the inner and outer indices
   * of mCourseList.
   */
  @BindView(R.id.tableview_classCourse)
  TableView mTableViewClassCourse;
  /**
   * Row headers: five morning lessons followed by four afternoon lessons. This split is why rows
   * 0–4 count as AM and rows 5–8 as PM elsewhere in the class.
   */
  private static List<String> lessonList = ImmutableList.<String>builder()
      .add("上午第一节", "上午第二节", "上午第三节", "上午第四节", "上午第五节",
          "下午第一节", "下午第二节", "下午第三节", "下午第四节")
      .build();
  private ClassTableViewAdapter mClassTableViewAdapter;
  /**
   * Indexed as mCourseList.get(row).get(column), with nine rows of seven cells each. initCourse
   * refills it, and refreshStatefulUI writes server data into it.
   */
  private List<List<ClassTableClassCourse>> mCourseList = new ArrayList<>();
  /**
   * Stays null until the class chooser returns RESULT_OK, as does mClassId; every service call
   * passes both.
   */
  private Long mTermGradeId;
  private Long mClassId;
  /**
   * These three fields are set when a cell's menu item is picked. They are read later by the
   * unschedule dialog or, after the course chooser returns, by the REQUEST_CODE__CHOOSE branch of
   * onActivityResult.
   */
  private Integer mWillScheduleDayOfTheWeek;
  /**
   * Holds "AM" for rows 0–4 and "PM" for rows 5–8.
   */
  private String mWillScheduleMeridiem;
  /**
   * Counts from 1 within the half-day, so 1–5 in the morning and 1–4 in the afternoon.
   */
  private Integer mWillScheduleLesson;
  @Inject
  SessionManager mSessionManager;
  /**
   * Read once in onCreate and passed to every service call.
   */
  private String mAccessToken;
  @BindView(R.id.tv_classTeacher)
  TextView mTvClassTeacher;
  @BindView(R.id.btn_teacherName)
  Button mBtnHeadTeacherName;
  @BindView(R.id.tb_appbar)
  Toolbar mTbAppbar;
  @BindView(R.id.tv_appbarTitle)
  TextView mTvAppbarTitle;
  @Inject
  HeadTeacherService mHeadTeacherService;
  @Inject
  AppResponseInterceptor mAppResponseInterceptor;
  @Inject
  ClassTeachInfoService mClassTeachInfoService;
  @Inject
  SchoolCourseService mSchoolCourseService;
  @Inject
  ClassCourseService mClassCourseService;
  /**
   * The signed-in user's id, taken from the "basicInfo" of the user info. It decides whether the
   * head-teacher button offers assume or unassume, and whether a cell is marked as mine.
   */
  private Long mTeacherId;
  /**
   * Null when the teach-info response has no "headTeacher".
   */
  private Long mHeadTeacherId;
  /**
   * Set only for classes whose strategy is TEACHING_CLASS; its "name" is passed to the course
   * chooser to preset the subject.
   */
  private JsonObject mTeachingSubject;

  public static Intent newIntent(Context context) {
    return new Intent(context, ClassTeachTableActivity.class);
  }

  /**
   * Views must be bound and fields injected before anything below touches them. The rest of the
   * loading waits for the class chooser started at the end.
   */
  @SuppressLint("CheckResult")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_class_course__class_teach_table);
    ButterKnife.bind(this);
    LorrotroApp.getAppComponent().inject(this);
    setSupportActionBar(mTbAppbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    mTbAppbar.setNavigationOnClickListener((view) -> finish());

    mAccessToken = mSessionManager.getAccessToken();
    // Without a token the method returns before listeners, adapter or chooser are set up, so the
    // screen stays empty.
    if (mAccessToken == null) {
      return;
    }

    mBtnHeadTeacherName.setOnClickListener((view) -> {
      boolean isHeadTeach;
      // The user counts as head teacher only when a head teacher is known and their id equals
      // mTeacherId.
      if (mHeadTeacherId == null || !mTeacherId.equals(mHeadTeacherId)) {
        isHeadTeach = false;
      } else {
        isHeadTeach = true;
      }

      // The dialog has a single item, "unassume" when the user is head teacher and "assume"
      // otherwise.
      new MaterialDialog.Builder(this)
          .title(R.string.txt__operation)
          .items(
              getString(isHeadTeach ? R.string.txt__unassume_head_teacher : R.string.txt__assume_head_teacher)
          )
          .itemsColorRes(R.color.accent)
          .itemsCallback((dialog, itemView, which, sequence) -> {
            // The chosen item is told apart by comparing its text with the assume string.
            if (sequence.equals(getString(R.string.txt__assume_head_teacher))) {
              new MaterialDialog.Builder(this)
                  .title(R.string.txt__alert)
                  .content(
                      String.format(getString(R.string.msg__confirm), getString(R.string.msg__assume_head_teacher))
                  )
                  .positiveText(R.string.txt__confirm)
                  .neutralText(R.string.txt__cancel)
                  .onPositive((confirmDialog, action) -> {
                    // Success and failure both hide the loading state and reload, so the button
                    // shows whatever the server now holds.
                    loading();
                    mHeadTeacherService.assume(mAccessToken, mSessionManager.getCurrentSchoolId(),
                        mTermGradeId, mClassId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .concatMap(mAppResponseInterceptor)
                        .subscribe((response) -> {
                          loaded();
                          refreshStatefulUI();
                        }, new BaseExceptionHandler(this, (e) -> {
                          loaded();
                          refreshStatefulUI();
                        }));
                  })
                  .show();
            } else {
              new MaterialDialog.Builder(this)
                  .title(R.string.txt__alert)
                  .content(
                      String.format(getString(R.string.msg__confirm), getString(R.string.msg__unassume_head_teacher))
                  )
                  .positiveText(R.string.txt__confirm)
                  .neutralText(R.string.txt__cancel)
                  .onPositive((confirmDialog, action) -> {
                    loading();
                    mHeadTeacherService.unassume(mAccessToken, mSessionManager.getCurrentSchoolId(),
                        mTermGradeId, mClassId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .concatMap(mAppResponseInterceptor)
                        .subscribe((response) -> {
                          loaded();
                          refreshStatefulUI();
                        }, new BaseExceptionHandler(this, (e) -> {
                          loaded();
                          refreshStatefulUI();
                        }));
                  })
                  .show();
            }
          })
          .neutralText(R.string.txt__cancel)
          .show();
    });

    // Must run before setAllItems, so the adapter receives a full 9×7 grid of blank cells.
    initCourse();
    mClassTableViewAdapter = new ClassTableViewAdapter(this);
    mTableViewClassCourse.setAdapter(mClassTableViewAdapter);
    mTableViewClassCourse.setTableViewListener(new ITableViewListener() {
      @Override
      public void onCellClicked(@NonNull RecyclerView.ViewHolder cellView, int column, int row) {
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.txt__select_schedule_course));
        // Unscheduling is offered only for a cell whose course the current user teaches, as worked
        // out in refreshStatefulUI.
        if (mCourseList.get(row).get(column).isMine()) {
          items.add(getString(R.string.txt__unschedule_course));
        }

        // The title text joins the weekday name for the column with the label for the row, both
        // taken from string arrays.
        new MaterialDialog.Builder(ClassTeachTableActivity.this)
            .title(R.string.txt__operation)
            .content(
                getResources().getStringArray(R.array.week_day)[column]
                    + getResources().getStringArray(R.array.class_course__class_table_meridiem_and_course)[row]
            )
            .items(items)
            .itemsColorRes(R.color.accent)
            .itemsCallback((dialog, itemView, which, sequence) -> {
              // Maps the cell to the server's terms. Example: column 2, row 6 gives day 3, "PM",
              // lesson 6−4 = 2. Column 0, row 3 gives day 1, "AM", lesson 4.
              mWillScheduleDayOfTheWeek = column + 1;
              mWillScheduleMeridiem = row >= 0 && row < 5 ? "AM" : "PM";
              mWillScheduleLesson = mWillScheduleMeridiem.equals("AM") ? row + 1 : row - 4;

              if (sequence.equals(getString(R.string.txt__select_schedule_course))) {
                // With a teaching subject, the chooser opens preset to that subject's name. The
                // result comes back in onActivityResult under REQUEST_CODE__CHOOSE.
                if (mTeachingSubject == null) {
                  startActivityForResult(SchoolCourseChooserActivity.newIntent(ClassTeachTableActivity.this),
                      SchoolCourseChooserActivity.REQUEST_CODE__CHOOSE);
                } else {
                  startActivityForResult(
                      SchoolCourseChooserActivity.newIntent(
                          ClassTeachTableActivity.this,
                          mTeachingSubject.get("name").getAsString()
                      ), SchoolCourseChooserActivity.REQUEST_CODE__CHOOSE
                  );
                }
              } else if (sequence.equals(getString(R.string.txt__unschedule_course))) {
                new MaterialDialog.Builder(ClassTeachTableActivity.this)
                    .title(R.string.txt__alert)
                    .content(
                        String.format(
                            getString(R.string.msg__confirm),
                            String.format(
                                getString(R.string.msg__unschedule_class_course),
                                getResources().getStringArray(R.array.week_day)[mWillScheduleDayOfTheWeek - 1],
                                getString(mWillScheduleMeridiem.equals("AM") ? R.string.txt__am : R.string.txt__pm),
                                mWillScheduleLesson,
                                mCourseList.get(row).get(column).getCourseName()
                            )
                        )
                    )
                    .positiveText(R.string.txt__confirm)
                    .neutralText(R.string.txt__cancel)
                    .onPositive((dialog2, action) -> {
                      loading();
                      // Sends the cell's getCourseId narrowed to int. That value is the schedule
                      // entry "id" that refreshStatefulUI stored.
                      mClassCourseService.unschedule(mAccessToken, mSessionManager.getCurrentSchoolId(),
                          mTermGradeId, mClassId, mCourseList.get(row).get(column).getCourseId().intValue())
                          .subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread())
                          .concatMap(mAppResponseInterceptor)
                          .subscribe((response) -> {
                            loaded();
                            refreshStatefulUI();
                          }, new BaseExceptionHandler(ClassTeachTableActivity.this, (e) -> {
                            loaded();
                            refreshStatefulUI();
                          }));
                    })
                    .show();
              }
            })
            .neutralText(R.string.txt__cancel)
            .show();
      }

      // The remaining table events are left as no-ops.
      @Override
      public void onCellLongPressed(@NonNull RecyclerView.ViewHolder cellView, int column, int row) {

      }

      @Override
      public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder columnHeaderView, int column) {

      }

      @Override
      public void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder columnHeaderView, int column) {

      }

      @Override
      public void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder rowHeaderView, int row) {

      }

      @Override
      public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder rowHeaderView, int row) {

      }
    });
    // Column headers are the weekday names and row headers are lessonList. The cells are the
    // shared mCourseList.
    mClassTableViewAdapter.setAllItems(
        Stream.of(getResources().getStringArray(R.array.week_day)).toList(), lessonList, mCourseList
    );

    // Request code 50001 is handled in onActivityResult. Cancelling that chooser closes this
    // screen.
    startActivityForResult(
        ClassChooserTermGradeEntryActivity.newIntent(this,
            mSessionManager.getCurrentSchoolId(), ClassChooserClassActivity.Mode.ALL
        ), 50001
    );
  }

  /**
   * Needs mTermGradeId, mClassId and mTeacherId to be set already. It reloads the head teacher and
   * rebuilds every cell from one teach-info response.
   */
  @SuppressLint("CheckResult")
  private void refreshStatefulUI() {
    loading();
    mClassTeachInfoService.getTeachInfo(mAccessToken, mSessionManager.getCurrentSchoolId(),
        mTermGradeId, mClassId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .concatMap(mAppResponseInterceptor)
        .subscribe((response) -> {
          // With no "headTeacher" the id is cleared, so the button offers "assume" again, and a
          // waiting message is shown.
          if (response.has("headTeacher")) {
            JsonObject headTeacher = response.get("headTeacher").getAsJsonObject();
            mHeadTeacherId = headTeacher.get("id").getAsLong();
            mBtnHeadTeacherName.setText(headTeacher.get("realname").getAsString());
          } else {
            mHeadTeacherId = null;
            mBtnHeadTeacherName.setText(getString(R.string.msg__wait_assume));
          }

          // Clearing first blanks any cell that is no longer scheduled. Without it, removed
          // courses would stay on screen.
          initCourse();
          for (JsonElement courseScheduleElement : response.get("courses").getAsJsonArray()) {
            JsonObject courseSchedule = courseScheduleElement.getAsJsonObject();
            // Starts as the lesson and ends up as the row index. AM lesson n maps to row n-1 and PM
            // lesson n to row n+4. Example: PM lesson 2 gives row 6.
            int row = courseSchedule.get("lesson").getAsInt();
            // A 1-based weekday, so it is stored at column dayOfTheWeek − 1.
            int dayOfTheWeek = courseSchedule.get("dayOfTheWeek").getAsInt();
            JsonObject course = courseSchedule.get("course").getAsJsonObject();
            String subjectName = course.get("name").getAsString();
            if (courseSchedule.get("meridiem").getAsString().equals("AM")) {
              row -= 1;
            } else {
              row += 4;
            }
            // Finds the teacherTeaches entry whose course id matches this schedule's course.
            // single() expects exactly one such entry.
            JsonObject teacherTeach = Stream.of(response.get("teacherTeaches").getAsJsonArray())
                .filter(it -> it.getAsJsonObject().get("course").getAsJsonObject().get("id").getAsInt()
                    == course.get("id").getAsInt())
                .map(JsonElement::getAsJsonObject)
                .single();
            // The label reads "subject [teacher realname]".
            String courseName = subjectName + " ["
                + teacherTeach.get("teacher").getAsJsonObject().get("realname")
                .getAsString()
                + "]";

            // mTeacherId is unboxed to compare with the long, so this is a value comparison that
            // sets the cell's mine flag.
            mCourseList.get(row).set(dayOfTheWeek - 1,
                new ClassTableClassCourse(courseName, courseSchedule.get("id").getAsInt(), subjectName,
                    mTeacherId == teacherTeach.get("teacher")
                        .getAsJsonObject()
                        .get("id")
                        .getAsLong()
                )
            );
          }

          // Pushes the rebuilt list to the adapter.
          mClassTableViewAdapter.setCellItems(mCourseList);

          loaded();
        }, new BaseExceptionHandler(this));
  }

  /**
   * Fills mCourseList with nine rows of seven blank cells, each with empty names, a null id and
   * the mine flag off. The list is cleared in place, so mCourseList stays the same object
   * throughout.
   */
  private void initCourse() {
    mCourseList.clear();
    for (int i = 0; i < 9; ++i) {
      List<ClassTableClassCourse> lessonCourseList = new ArrayList<>();
      for (int j = 0; j < 7; ++j) {
        lessonCourseList.add(new ClassTableClassCourse("", null, "", false));
      }
      mCourseList.add(lessonCourseList);
    }
  }

  @SuppressLint("CheckResult")
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Result of the class chooser started in onCreate.
    if (requestCode == 50001) {
      if (resultCode == RESULT_OK) {
        // The chosen class arrives as a JSON string in the "class" extra.
        JsonObject clazz = new Gson().fromJson(intent.getStringExtra("class"), JsonObject.class);
        mTermGradeId = clazz.get("termGradeId").getAsLong();
        mClassId = clazz.get("id").getAsLong();

        // A teaching class hides the head-teacher row and keeps its subject. Any other class shows
        // the row and clears the subject.
        if (clazz.get("normalClassifyStrategy").getAsString().contentEquals("TEACHING_CLASS")) {
          mTeachingSubject = clazz.get("teachingSubject").getAsJsonObject();

          mTvClassTeacher.setVisibility(View.GONE);
          mBtnHeadTeacherName.setVisibility(View.GONE);
        } else {
          mTeachingSubject = null;

          mTvClassTeacher.setVisibility(View.VISIBLE);
          mBtnHeadTeacherName.setVisibility(View.VISIBLE);
        }
        mTvAppbarTitle.setText(clazz.get("name").getAsString());
        // The teacher id must be known before refreshing, since both the mine flags and the
        // head-teacher check depend on it.
        mSessionManager.getUserInfo().subscribe((userInfo) -> {
          mTeacherId = ((JsonObject) userInfo.get("basicInfo")).get("id").getAsLong();
          refreshStatefulUI();
        }, new BaseExceptionHandler(this));
      } else {
        finish();
      }
    }
    // Result of the course chooser started from a cell click. It relies on the mWillSchedule
    // fields set at that click.
    if (requestCode == SchoolCourseChooserActivity.REQUEST_CODE__CHOOSE && resultCode == RESULT_OK) {
      String courseName = intent.getStringExtra("courseName");
      new MaterialDialog.Builder(ClassTeachTableActivity.this)
          .title(R.string.txt__alert)
          .content(
              String.format(
                  getString(R.string.msg__confirm),
                  String.format(
                      getString(R.string.msg__schedule_class_course),
                      getResources().getStringArray(R.array.week_day)[mWillScheduleDayOfTheWeek - 1],
                      getString(mWillScheduleMeridiem.equals("AM") ? R.string.txt__am : R.string.txt__pm),
                      mWillScheduleLesson,
                      courseName
                  )
              )
          )
          .positiveText(R.string.txt__confirm)
          .neutralText(R.string.txt__cancel)
          .onPositive((dialog, action) -> {
            loading();
            // Looks up the course id by name, and only then schedules it. Example body:
            // dayOfTheWeek 3, meridiem "PM", lesson 2, plus the looked-up courseId. A failure in
            // either step goes to the handler, which reloads the grid.
            mSchoolCourseService.getByName(mAccessToken, mSessionManager.getCurrentSchoolId(), courseName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(mAppResponseInterceptor)
                .concatMap((scheduledCourse) ->
                    mClassCourseService.schedule(mAccessToken, mSessionManager.getCurrentSchoolId(),
                        mTermGradeId, mClassId,
                        ImmutableMap.<String, Object>builder()
                            .put("dayOfTheWeek", mWillScheduleDayOfTheWeek)
                            .put("meridiem", mWillScheduleMeridiem)
                            .put("lesson", mWillScheduleLesson)
                            .put("courseId", scheduledCourse.get("id").getAsLong())
                            .build()
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .concatMap(mAppResponseInterceptor))
                .subscribe((response) -> {
                      loaded();
                      refreshStatefulUI();
                    },
                    new BaseExceptionHandler(
                        ClassTeachTableActivity.this,
                        (e) -> {
                          loaded();
                          refreshStatefulUI();
                        }
                    )
                );
          })
          .show();
    }
  }
}
