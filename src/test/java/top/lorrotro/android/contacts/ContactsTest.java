/*
 * Opens contacts from the work tab as the same user before each test and walks them through the
 * Phone harness. The top level lists built-in and custom groups, a group opens to its members, and
 * a school opens to its grades and classes; search lists the matching members. A member's sheet
 * sends a text message by intent, asks for the call permission when it is denied, and copies a
 * mobile number to the clipboard.
 */
package top.lorrotro.android.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import top.lorrotro.android.R;
import top.lorrotro.phone.Phone;

/** Contacts: the school's groups, their members, searching, and a member's mobile. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private Phone p;

    @Before
    public void setUp() throws Exception {
        p = new Phone();
        p.signIn("wangjun", "abc12345");
        p.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
        p.waitUntil(() -> p.texts().contains("通讯录"));
        p.tap("通讯录");
        // Waits for the last group, so the whole list is shown before a test reads it.
        p.waitUntil(() -> p.texts().contains("后勤组"));
    }

    @After
    public void tearDown() {
        p.shutDown();
    }

    @Test
    public void browsingAndSearchingGroupsLeadsToAMembersMobile() {
        // The exact texts of the top level, in order, headings included.
        assertEquals(List.of("通讯录", "建制组", "实验中学", "自定义组", "行政组", "后勤组"), p.texts());
        p.tap("行政组");
        p.waitUntil(() -> p.texts().contains("李华"));
        p.back();
        p.tap("实验中学");
        p.waitUntil(() -> p.texts().contains("初二"));
        p.tap("初一");
        p.waitUntil(() -> p.texts().contains("初一(1)班"));
        p.tap("初一(1)班");
        // A class shows a members heading followed by its student and the parent.
        p.waitUntil(() -> p.texts().equals(List.of("初一(1)班", "成员", "陈曦", "陈明（陈曦家长）")));
        p.back();
        p.back();
        // The two backs return to the top level before searching.
        search("陈");
        p.waitUntil(() -> p.texts().contains("陈明（陈曦家长）"));
        p.tap("陈明（陈曦家长）");
        p.waitUntil(() -> p.texts().contains("发送短信"));
        p.tap("发送短信");
        // No text message screen runs; the started intent is read off the application instead.
        Intent sms = shadowOf(p.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " smsto:13800000106", sms.getAction() + " " + sms.getData());
        // Denied just before the call, so the app has to ask for it; the request shows up as a
        // started activity with the request-permissions action.
        shadowOf(p.app).denyPermissions(Manifest.permission.CALL_PHONE);
        p.tap("陈明（陈曦家长）");
        p.tap("拨打电话");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(p.app).getNextStartedActivity().getAction());
        p.tap("陈曦");
        // Tapping a student shows the number with a hint that a tap copies it.
        p.waitUntil(() -> p.texts().contains("13800000105 （点击复制）"));
        p.tap("13800000105 （点击复制）");
        // Only the number goes to the clipboard, without the hint.
        assertEquals("13800000105", ((ClipboardManager) p.app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void aSearchShowsOnlyMatchingMembersAndAnEmptyKeywordBrowsesAgain() {
        p.tap("实验中学");
        p.waitUntil(() -> p.texts().contains("初二"));
        // The two keywords are typed back to back, so the list must show the answer for the last
        // keyword only.
        search("陈", "张");
        // The list holds the heading, the single matching member and the keyword itself.
        p.waitUntil(() -> p.texts().equals(List.of("实验中学", "成员", "张伟", "张")));
        // An empty keyword returns to browsing the school's groups.
        search("");
        p.waitUntil(() -> p.texts().equals(List.of("实验中学", "组", "教职工", "初一", "初二")));
    }

    /** Types the keywords one after another, without waiting for an answer in between. */
    private void search(String... keywords) {
        FloatingSearchView search = p.view(R.id.sv_keyword);
        // Focus comes first so the view takes the text; the settle lets the focus change take
        // effect.
        search.setSearchFocused(true);
        p.settle(100);
        for (String keyword : keywords) {
            search.setSearchText(keyword);
        }
    }

}
