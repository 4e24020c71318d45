/*
 * Launches the app through the Phone harness from the launcher and checks the start screen. When
 * the camera permission is denied, it is the one permission requested, and a refusal toasts a
 * message while the start activity stays on top and does not finish. When permissions are granted,
 * the start goes on to sign-in and creates the app's folder on external storage.
 */
package top.lorrotro.android.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.auth.activity.SignInActivity;
import top.lorrotro.phone.Phone;

/** The start from the launcher: the permissions asked for and the app's folder. */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    /**
     * A fresh harness for each test, shut down in tearDown so no state carries over between tests.
     */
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
    public void aRefusedPermissionShowsAToastAndTheStartStays() {
        // Denying up front makes the launch ask for the camera permission, which the request
        // assertion then checks as the only one.
        shadowOf(mPhone.app).denyPermissions(Manifest.permission.CAMERA);
        Activity init = mPhone.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(init).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // Robolectric shows no permission dialog, so the answer is fed back by hand using the
        // request's own code and permission list.
        init.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Gives the main thread time to show the toast before it is read.
        mPhone.settle(300);

        assertEquals("未获得所需权限，无法使用", ShadowToast.getTextOfLatestToast());
        assertSame(init, mPhone.top());
        assertFalse(init.isFinishing());
    }

    @Test
    public void grantedPermissionsMakeTheAppFolder() {
        File folder = new File("/sdcard/lorrotro");
        // Deleted first, so the directory check below can only pass if the start creates the
        // folder.
        folder.delete();

        mPhone.launch();
        // Reaching sign-in means the start has finished its work, folder creation included.
        mPhone.waitFor(SignInActivity.class);

        assertTrue(folder.isDirectory());
    }
}
