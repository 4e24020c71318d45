/*
 * Reaches the school course chooser the way the class timetable does: work tab, class timetable, a
 * grade, a class, then one timetable cell and its choose-course action. tags() reads the chooser's
 * tag texts in order, and tests compare them as exact lists. One test checks the validation on
 * adding a course, adds one and picks it, then expects the timetable's dialog to name it. The
 * other checks that a teaching class offers only its own subject and hides the add button. Each
 * test signs in during setup.
 */
package top.lorrotro.android.school_course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cunoraz.tagview.TagView;
import com.evrencoskun.tableview.TableView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.class_course.activity.ClassTeachTableActivity;
import top.lorrotro.phone.Phone;

/** The school course chooser as the class timetable uses it. */
@RunWith(RobolectricTestRunner.class)
public class SchoolCourseChooserTest {

    /**
     * Created and signed in during setUp, and shut down in tearDown.
     */
    private Phone p;

    @Before
    public void setUp() throws Exception {
        p = new Phone();
        p.signIn("wangjun", "abc12345");
    }

    @After
    public void tearDown() {
        p.shutDown();
    }

    @Test
    public void theTimetableGetsTheCourseNamePickedOrAddedInTheChooser() {
        chooseCourseFor("初一(1)班");
        assertEquals(List.of("语文", "数学", "英语", "物理", "体育"), tags());
        p.click(R.id.btn_addCourse);
        // An empty name is refused, and the wait lasts until that toast appears.
        p.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交的信息不完整或格式不正确", ShadowToast.getTextOfLatestToast());
        p.type(R.id.et_addCourse, "书法");
        p.click(R.id.btn_addCourse);
        p.waitUntil(() -> tags().contains("书法"));
        p.type(R.id.et_addCourse, "");
        p.tap("书法");
        p.waitFor(ClassTeachTableActivity.class);
        // Picking a tag returns to the timetable, whose dialog must name the picked course.
        assertTrue(((MaterialDialog) p.dialog()).getContentView().getText().toString().contains("书法"));
    }

    @Test
    public void aTeachingClassOffersOnlyItsSubjectAndNoAdding() {
        chooseCourseFor("初一英语提高班");
        assertEquals(List.of("英语"), tags());
        assertEquals(View.GONE, p.view(R.id.btn_addCourse).getVisibility());
    }

    /** Opens the class's timetable and asks to schedule its Saturday first lesson. */
    private void chooseCourseFor(String className) {
        p.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        p.waitUntil(() -> p.texts().contains("班级课表"));
        p.tap("班级课表");
        p.tap("初一");
        p.tap(className);
        p.waitFor(ClassTeachTableActivity.class);
        p.settle(500);
        ((ViewGroup) p.<TableView>view(R.id.tableview_classCourse).getGrid().getChildAt(1)).getChildAt(6).performClick();
        p.settle(300);
        p.tap("选择排课");
        p.waitFor(SchoolCourseChooserActivity.class);
        // Waits until the chooser's tags have loaded, so callers can compare them right away.
        p.waitUntil(() -> !tags().isEmpty());
    }

    private List<String> tags() {
        List<String> tags = new ArrayList<>();
        // Copies each tag's text in display order.
        p.<TagView>view(R.id.tagview_listNames).getTags().forEach(tag -> tags.add(tag.text));
        return tags;
    }

}
