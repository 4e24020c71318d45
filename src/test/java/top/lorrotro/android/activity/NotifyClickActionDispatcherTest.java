/*
 * Checks that a tapped push notification is routed by its "action" extra. A notice-view action
 * opens the notice screen showing that notice, and a repair-order-view action opens the repair
 * order screen. An unknown action, or none at all, leaves the workbench on top. The data is
 * created over HTTP against the test backend as other users would create it, and then the push
 * agent's click handler is called directly with a hand-built message.
 */
package top.lorrotro.android.activity;

import static org.junit.Assert.assertSame;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import top.lorrotro.android.notice.activity.ViewActivity;
import top.lorrotro.phone.Phone;

/** A clicked push notification opens what its action names. */
@RunWith(RobolectricTestRunner.class)
public class NotifyClickActionDispatcherTest {

    private Phone mPhone;

    @Before
    public void setUp() throws Exception {
        mPhone = new Phone();
    }

    @After
    public void tearDown() {
        mPhone.shutDown();
    }

    /** A call to the backend as the user, as another phone would make it; returns its result. */
    private JsonObject call(String username, String path, String body) throws Exception {
        // When a user is given, the method first calls itself with no user to sign in with the
        // shared test password, and takes the access token from that result; the recursion stops
        // because the inner call passes null.
        String token = username == null ? null : call(null, "auth/sign-in",
                "{\"username\":\"" + username + "\",\"password\":\"abc12345\"}").get("accessToken").getAsString();
        // The path is appended after /api/ on the in-process server's port, so callers give it
        // without a leading slash.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + mPhone.server.port() + "/api/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Lorrotro-Access-Token", token);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Only the "result" member of the response is returned; reading the input stream is what
        // waits for the server's answer.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("result");
        }
    }

    /**
     * Extras come as key, value pairs, so an odd count would throw at extras[i + 1]; a call with
     * no arguments builds a message with no extras.
     */
    private void click(String... extras) {
        UMessage message = new UMessage();
        for (int i = 0; i < extras.length; i += 2) {
            message.extra.put(extras[i], extras[i + 1]);
        }
        // The handler is called directly, as a tap on the notification would call it, so no
        // notification is ever posted.
        PushAgent.getInstance(mPhone.app).getNotificationClickHandler().handleMessage(mPhone.app, message);
    }

    @Test
    public void aClickOpensTheNoticeOrTheRepairOrder() throws Exception {
        // wangjun writes to the logistics group, lihua reports a leak; zhaoqiang gets both.
        String noticeId = call("wangjun", "schools/1/notices/send",
                "{\"title\":\"消防演练通知\",\"content\":\"<p>周三下午</p>\",\"receivedGroupIds\":[222],\"ccReceiverTokens\":[]}").get("id").getAsString();
        call("lihua", "schools/1/repair-categories/1401/repair-orders", "{\"title\":\"三楼水管漏水\",\"content\":\"<p>男厕</p>\"}");
        // The creation response is not used; the order id is taken from the first repairOrders
        // row, which holds only while this is the only order in the store.
        String orderId = mPhone.server.store.table("repairOrders").get(0).get("id").getAsString();
        mPhone.signIn("zhaoqiang", "abc12345");

        // The notice action carries school and notice ids; the repair action below also needs the
        // category id.
        click("action", "NOTICE.VIEW", "schoolId", "1", "noticeId", noticeId);
        mPhone.waitFor(ViewActivity.class);
        // The screen opening is not enough, because the title arrives after loading, so the test
        // also waits for it.
        mPhone.waitUntil(() -> mPhone.texts().contains("消防演练通知"));

        click("action", "REPAIR_ORDER.VIEW", "schoolId", "1", "categoryId", "1401", "orderId", orderId);
        mPhone.waitFor(top.lorrotro.android.repair_order.activity.ViewActivity.class);
        mPhone.waitUntil(() -> mPhone.texts().contains("标题：三楼水管漏水"));
    }

    @Test
    public void aClickWithoutAKnownActionOpensNothing() {
        mPhone.signIn("zhaoqiang", "abc12345");
        // First an action the dispatcher does not know, then a message with no action at all;
        // neither may start a screen.
        click("action", "SALARY_SHEET.VIEW", "schoolId", "1");
        click();
        // There is nothing to wait for here, so a fixed settle gives any wrong screen time to
        // start before the top is checked.
        mPhone.settle(500);

        assertSame(WorkbenchActivity.class, mPhone.top().getClass());
    }
}
