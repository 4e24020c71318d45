/*
 * Drives the profile tab, index 2 of the bottom navigation, through the Phone harness and its
 * server. After sign-in the first test checks the display name and the username line. It then
 * checks that two rows open dialogs with given texts, and that one row starts a call or, once the
 * call permission is denied, a permission request. Last, the settings row opens SettingsActivity.
 * The second test points the stored selfie at a path that cannot be loaded and still expects the
 * profile to appear.
 */
package top.lorrotro.android.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.SettingsActivity;
import top.lorrotro.phone.Phone;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    /**
     * Clicks a row, requires the dialog's text among the visible texts, and dismisses the dialog
     * so the next step starts with no dialog open.
     */
    private void dialogSays(int item, String content) {
        mPhone.click(item);
        assertTrue(mPhone.texts().contains(content));
        mPhone.dialog().dismiss();
    }

    @Test
    public void theMineTabShowsTheProfileItsDialogsTheCallAndSettings() {
        mPhone.signIn("chenxi", "abc12345");
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(2);
        mPhone.waitUntil(() -> mPhone.texts().contains("陈曦"));
        assertTrue(mPhone.texts().contains("用户名：chenxi"));

        dialogSays(R.id.layout_customerService, "如需帮助，请联系学校管理员或客服。");
        dialogSays(R.id.layout_help_manual, "帮助手册正在编写中，敬请期待。");
        // The dialer is outside the app: the call is read before the phone moves on.
        mPhone.view(R.id.layout_cooperation).performClick();
        Intent call = shadowOf(mPhone.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10000000000", call.getDataString());
        // Where the call permission is not granted, it is asked for instead of calling.
        shadowOf(mPhone.app).denyPermissions("android.permission.CALL_PHONE");
        mPhone.view(R.id.layout_cooperation).performClick();
        // With the permission denied, the click starts the platform's permission-request activity
        // instead of a call; the permission asked for is read from the top activity's shadow.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(mPhone.app).getNextStartedActivity().getAction());
        assertArrayEquals(new String[]{"android.permission.CALL_PHONE"},
                shadowOf(mPhone.top()).getLastRequestedPermission().requestedPermissions);

        mPhone.click(R.id.layout_settings);
        mPhone.waitFor(SettingsActivity.class);
    }

    @Test
    public void aSelfieThatCannotBeLoadedLeavesTheProfileShown() {
        // The stored user record is changed before sign-in, so the profile gets a selfie URL on
        // the test server's own port, at a path the test treats as unloadable.
        mPhone.server.store.first("users", u -> u.get("username").getAsString().equals("chenxi"))
                .addProperty("selfieUrl", "http://127.0.0.1:" + mPhone.server.port() + "/storage/removed");
        mPhone.signIn("chenxi", "abc12345");
        mPhone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(2);
        mPhone.waitUntil(() -> mPhone.texts().contains("陈曦"));
    }
}
