/*
 * Walks the timetable screens through the Phone harness against the in-process backend. On a class
 * table a teacher takes over and gives up the head teacher role, and schedules and unschedules his
 * own course in a free slot. He is refused a taken slot and an entry already deleted on the
 * server, and a teaching class hides the head teacher and offers only its subject. A student joins
 * and leaves a teaching class on her own table, where lessons in the same slot share one cell, and
 * a teacher's table shows her lessons. Cells are read by week day and lesson row through cellView.
 */
package top.lorrotro.android.class_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.evrencoskun.tableview.TableView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.WorkbenchActivity;
import top.lorrotro.android.class_course.activity.ClassTeachTableActivity;
import top.lorrotro.android.clazz.ClassChooserTermGradeEntryActivity;
import top.lorrotro.phone.Phone;

/** The timetables: a class's (kept by its teachers), the student's, the teacher's. */
@RunWith(RobolectricTestRunner.class)
public class ClassCourseTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    @Test
    public void aTeacherTakesOverTheHeadTeacherRoleAndSchedulesAndUnschedulesHisCourse() {
        openClassTable("wangjun", "初一(1)班");
        // Waits for Monday's first lesson to load before any other cell is read.
        mPhone.waitUntil(() -> cell(0, 0).equals("语文 [李华]"));
        // Red marks the signed-in teacher's own course, Monday's third lesson, while another
        // teacher's course keeps the default color.
        assertEquals(Color.RED, cellView(0, 2).getCurrentTextColor());
        assertEquals("英语 [王军]", cell(0, 2));
        assertNotEquals(Color.RED, cellView(0, 0).getCurrentTextColor());

        // Tapping the current head teacher's name opens the head-teacher menu; taking over shows
        // the signed-in teacher's name, and resigning leaves the placeholder text.
        mPhone.tap("李华");
        mPhone.tap("担任班主任");
        positive();
        mPhone.waitUntil(() -> mPhone.texts().contains("王军"));
        mPhone.tap("王军");
        mPhone.tap("卸任班主任");
        positive();
        mPhone.waitUntil(() -> mPhone.texts().contains("暂无，点击担任"));

        // Saturday, afternoon lesson 2.
        cellView(5, 6).performClick();
        // The slot menu offers scheduling; picking a course and confirming writes a classCourses
        // entry.
        mPhone.tap("选择排课");
        mPhone.tap("物理");
        positive();
        mPhone.waitUntil(() -> cell(5, 6).equals("物理 [王军]"));
        // Class 41 and school course 1004 pick out the new entry; column 5 and row 6 are stored as
        // day 6, PM, lesson 2, so days count from 1 and rows 5-8 are afternoon lessons 1-4.
        JsonObject entry = mPhone.server.store.first("classCourses", e -> e.get("classId").getAsLong() == 41
                && e.get("schoolCourseId").getAsLong() == 1004);
        // dayOfTheWeek and lesson are printed through the JSON element's toString, which writes
        // numbers without quotes, while meridiem uses getAsString to drop the quotes.
        assertEquals("6 PM 2", entry.get("dayOfTheWeek") + " " + entry.get("meridiem").getAsString() + " " + entry.get("lesson"));

        cellView(5, 6).performClick();
        mPhone.tap("取消排课");
        positive();
        mPhone.waitUntil(() -> cell(5, 6).isEmpty());
    }

    @Test
    public void othersCoursesCannotBeUnscheduledAndATakenSlotIsRefused() {
        openClassTable("wangjun", "初一(1)班");
        mPhone.waitUntil(() -> cell(0, 0).equals("语文 [李华]"));
        // Another teacher's course: the menu must offer scheduling but not unscheduling.
        cellView(0, 0).performClick();
        mPhone.settle(300);
        assertTrue(mPhone.texts().contains("选择排课"));
        assertFalse(mPhone.texts().contains("取消排课"));

        mPhone.tap("选择排课");
        mPhone.tap("物理");
        positive();
        // The server refuses scheduling into the taken slot with this toast, and the table is
        // shown again with the old course.
        mPhone.waitUntil(() -> "该节次已排课，请先取消原有课程".equals(ShadowToast.getTextOfLatestToast()));
        mPhone.waitUntil(() -> mPhone.view(R.id.tableview_classCourse).isShown());
        assertEquals("语文 [李华]", cell(0, 0));

        // His own course, already cancelled elsewhere.
        synchronized (mPhone.server.store) {
            // Entry 1123 is his Monday third-lesson course; it is deleted while holding the
            // store's lock, which the test takes whenever it changes the store the server reads.
            mPhone.server.store.delete("classCourses", 1123);
        }
        cellView(0, 2).performClick();
        mPhone.tap("取消排课");
        positive();
        mPhone.waitUntil(() -> "该节课已被取消".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the table reloads, and the cell is empty because the entry is gone.
        mPhone.waitUntil(() -> mPhone.view(R.id.tableview_classCourse).isShown() && cell(0, 2).isEmpty());
    }

    @Test
    public void aTeachingClassHasNoHeadTeacherAndTakesOnlyItsSubject() {
        openClassTable("wangjun", "初一英语提高班");
        // Row 7 is Tuesday's fourth afternoon lesson, where the teaching class meets.
        mPhone.waitUntil(() -> cell(1, 7).equals("英语 [王军]"));
        // A teaching class has no head teacher, so the head-teacher button is hidden.
        assertEquals(View.GONE, mPhone.view(R.id.btn_teacherName).getVisibility());

        cellView(0, 0).performClick();
        mPhone.tap("选择排课");
        assertTrue(mPhone.texts().contains("英语"));
        // Only the class's own subject is offered, not the teacher's other course.
        assertFalse(mPhone.texts().contains("物理"));
    }

    @Test
    public void leavingTheClassChooserClosesTheClassTable() {
        mPhone.signIn("wangjun", "abc12345");
        workTab();
        mPhone.tap("班级课表");
        mPhone.tap("初一");
        // Back from a grade's class list lands on the chooser, and a second back reaches the
        // workbench, so no class table is left open behind them.
        mPhone.back();
        mPhone.settle(300);
        assertTrue(mPhone.top() instanceof ClassChooserTermGradeEntryActivity);

        mPhone.back();
        mPhone.settle(300);
        assertTrue(mPhone.top() instanceof WorkbenchActivity);
    }

    @Test
    public void aStudentJoinsATeachingClassAndLeavesIt() {
        synchronized (mPhone.server.store) {
            // The teaching class also meets on Monday's first lesson, when class 初一(1)班 has 语文.
            JsonObject entry = new JsonObject();
            // Class 43 is the teaching class and 1003 its course; day 1, AM, lesson 1 is cell (0,
            // 0), the same slot as the student's own class lesson.
            entry.addProperty("classId", 43);
            entry.addProperty("schoolCourseId", 1003);
            entry.addProperty("dayOfTheWeek", 1);
            entry.addProperty("meridiem", "AM");
            entry.addProperty("lesson", 1);
            mPhone.server.store.insert("classCourses", entry);
        }
        mPhone.signIn("chenxi", "abc12345");
        workTab();
        mPhone.tap("我的课表");
        // Before joining, only her class's own lesson fills the shared slot.
        mPhone.waitUntil(() -> cell(0, 0).equals("初一(1)班 [语文]"));

        mPhone.tap("+ 加入教学班");
        mPhone.tap("初一");
        mPhone.waitUntil(() -> mPhone.texts().contains("初一英语提高班"));
        // The class she already belongs to is not offered for joining.
        assertFalse(mPhone.texts().contains("初一(1)班"));
        mPhone.tap("初一英语提高班");
        // Two lessons in one slot are joined with "、" in a single cell.
        mPhone.waitUntil(() -> cell(0, 0).equals("初一(1)班 [语文]、初一英语提高班 [英语]"));
        assertEquals("初一英语提高班 [英语]", cell(1, 7));

        // The leave control is a text made of a leading space and a cross, shown next to the
        // joined class.
        mPhone.tap(" ×");
        mPhone.waitUntil(() -> !mPhone.texts().contains("初一英语提高班"));
        assertEquals("初一(1)班 [语文]", cell(0, 0));
    }

    @Test
    public void aTeacherSeesHerLessonsAndHerHeadTeacherClass() {
        mPhone.signIn("lihua", "abc12345");
        workTab();
        mPhone.tap("我的授课表");
        // Each cell shows the class and the subject; her head-teacher class also appears as a text
        // of its own, and the other class she teaches does not.
        mPhone.waitUntil(() -> cell(0, 0).equals("初一(1)班 [语文]"));
        assertEquals("初二(1)班 [语文]", cell(0, 1));
        assertTrue(mPhone.texts().contains("初一(1)班"));
        assertFalse(mPhone.texts().contains("初二(1)班"));
    }

    /**
     * Index 1 is the work tab; texts() is a list, so contains waits for a text exactly equal to
     * the timetable entry label.
     */
    private void workTab() {
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        mPhone.waitUntil(() -> mPhone.texts().contains("课表"));
    }

    /**
     * Each class table is reached the same way: sign in, work tab, class timetables, the grade,
     * then the class.
     */
    private void openClassTable(String user, String className) {
        mPhone.signIn(user, "abc12345");
        workTab();
        mPhone.tap("班级课表");
        mPhone.tap("初一");
        mPhone.tap(className);
        mPhone.waitFor(ClassTeachTableActivity.class);
    }

    /**
     * The settle gives the dialog's action time to run before the caller checks its result.
     */
    private void positive() {
        ((MaterialDialog) mPhone.dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        mPhone.settle(300);
    }

    /** The cell of a week day (0 = Monday) and a lesson row (0-4 morning, 5-8 afternoon). */
    private TextView cellView(int column, int row) {
        // Row 0 and column 0 of the grid are headers, hence the + 1 on both; the cell's text view
        // is then looked up by id inside that row child.
        TableView table = mPhone.view(R.id.tableview_classCourse);
        return ((ViewGroup) table.getGrid().getChildAt(row + 1)).getChildAt(column + 1).findViewById(R.id.tv_cell);
    }

    private String cell(int column, int row) {
        return cellView(column, row).getText().toString();
    }
}
