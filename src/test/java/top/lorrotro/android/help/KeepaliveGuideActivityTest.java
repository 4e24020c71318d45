/*
 * Tests the keep-alive help flow. The manufacturer is set with ShadowBuild before sign-in, and it
 * decides whether the help link shows and which bundled guide page loads. Button arguments are
 * pulled from that guide's HTML asset by regex and passed straight to the page's "activityBridge"
 * JavaScript interface by reflection. The started intent is then read from the application shadow.
 * Target settings activities are registered in the shadow package manager with install before the
 * guide is opened.
 */
package top.lorrotro.android.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import top.lorrotro.android.R;
import top.lorrotro.android.help.activity.KeepaliveGuideActivity;
import top.lorrotro.phone.Phone;

/** The keep-alive guide of the phone's ROM and the settings screens its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class KeepaliveGuideActivityTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    /** Opens the guide from the message tab; returns its page's web view. */
    private WebView openGuide(String manufacturer) {
        // Set before sign-in, so the screens built afterwards see this manufacturer.
        ShadowBuild.setManufacturer(manufacturer);
        mPhone.signIn("wangjun", "abc12345");
        mPhone.click(R.id.tv_keepaliveHelp);
        // The web view is the first child of the wv_content container, not the container itself.
        ViewGroup content = mPhone.waitFor(KeepaliveGuideActivity.class).findViewById(R.id.wv_content);
        return (WebView) content.getChildAt(0);
    }

    /** The arguments of the page's buttons, as the page's JavaScript passes them. */
    private List<String> buttons(String rom) throws Exception {
        String html;
        // Reads the same asset the page loads, so the tests follow whatever arguments the page's
        // buttons pass.
        try (InputStream in = mPhone.app.getAssets().open("guide/" + rom + "/index.html")) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> buttons = new ArrayList<>();
        // Captures each double-quoted argument of activityBridge.go(...) in page order. The lazy
        // match stops at the first quote followed by a closing parenthesis.
        Matcher go = Pattern.compile("activityBridge\\.go\\(\"(.*?)\"\\)").matcher(html);
        while (go.find()) {
            // Undoes the HTML's backslash-escaped quotes, giving the string the page's JavaScript
            // would actually pass.
            buttons.add(go.group(1).replace("\\\"", "\""));
        }
        return buttons;
    }

    /** Taps a button; returns the screen it starts (outside the app, so read before the phone moves on). */
    private Intent tap(WebView page, String button) throws Exception {
        // The screens the app started before are not the button's.
        while (shadowOf(mPhone.app).getNextStartedActivity() != null) {
            // Empty body: each loop test consumes one queued start, draining the queue.
            continue;
        }
        // Calls the bridge method directly, as the page's JavaScript would. setAccessible allows
        // the call even when the bridge's class is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("activityBridge");
        Method go = bridge.getClass().getMethod("go", String.class);
        go.setAccessible(true);
        go.invoke(bridge, button);
        // Runs anything the bridge posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the button started nothing.
        return shadowOf(mPhone.app).getNextStartedActivity();
    }

    private void install(String component) {
        // unflattenFromString parses "package/class", and the activity is added only when not
        // already present.
        shadowOf(mPhone.app.getPackageManager()).addActivityIfNotPresent(ComponentName.unflattenFromString(component));
    }

    @Test
    public void onMiuiTheGuidesButtonsOpenTheSettingsScreensNamed() throws Exception {
        install("com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity");
        install("com.miui.powerkeeper/com.miui.powerkeeper.ui.HiddenAppsConfigActivity");
        WebView page = openGuide("Xiaomi");
        // This manufacturer loads the guide from the miui asset folder.
        assertEquals("file:///android_asset/guide/miui/index.html", shadowOf(page).getLastLoadedUrl());

        List<String> buttons = buttons("miui");
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity", tap(page, buttons.get(0)).getComponent().getClassName());
        assertEquals("com.miui.powerkeeper.ui.HiddenAppsConfigActivity", tap(page, buttons.get(1)).getComponent().getClassName());
    }

    @Test
    public void aButtonOpensTheFirstOfItsScreensThatThePhoneHas() throws Exception {
        install("com.coloros.safecenter/com.coloros.safecenter.startupapp.StartupAppListActivity");
        WebView page = openGuide("OPPO");
        List<String> buttons = buttons("coloros");

        assertEquals("com.coloros.safecenter.startupapp.StartupAppListActivity", tap(page, buttons.get(0)).getComponent().getClassName());
        // Only the first button's screen was installed, so the second button starts nothing.
        assertNull(tap(page, buttons.get(1)));
    }

    @Test
    public void aPhoneWithoutAGuideHasNoHelpLink() {
        ShadowBuild.setManufacturer("Google");
        mPhone.signIn("wangjun", "abc12345");
        // Lets sign-in finish before the link's visibility is read. assertNotEquals accepts both
        // GONE and INVISIBLE.
        mPhone.settle(300);

        assertNotEquals(View.VISIBLE, mPhone.view(R.id.tv_keepaliveHelp).getVisibility());
    }
}
