// Stand-in for a phone: runs the app under Robolectric as the system would (permissions granted,
// /sdcard present, the backend stand-in on the port the app's CLOUD__BASE_URL names), starts the
// activities the app asks for, delivers their results, and reads or draws what is on screen.
package top.lorrotro.phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import q.rorbin.badgeview.QBadgeView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.auth.activity.SignInActivity;
import top.lorrotro.backend.BackendServer;

public final class Phone {

    private static final String[] PERMISSIONS = {
            "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CALL_PHONE",
            "android.permission.SEND_SMS", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    public final Application app = RuntimeEnvironment.getApplication();
    public final BackendServer server;
    private final Deque<Screen> mStack = new ArrayDeque<>();

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    /** A phone with the app's permissions granted and a fresh backend stand-in. */
    public Phone() throws Exception {
        new File("/sdcard").mkdirs();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // The system creates the content providers the manifest declares when the app starts.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        String base = app.getPackageManager()
                .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("CLOUD__BASE_URL").substring(1);
        server = BackendServer.start(URI.create(base).getPort());
    }

    public void shutDown() {
        while (!mStack.isEmpty()) {
            mStack.pop().controller.pause().stop().destroy();
        }
        server.stop();
    }

    /** Taps the launcher icon. */
    public Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launcher, -1);
    }

    /** Launches the app and signs in on its sign-in screen; returns the screen it lands on. */
    public Activity signIn(String username, String password) {
        launch();
        waitFor(SignInActivity.class);
        type(R.id.et_username, username);
        type(R.id.et_password, password);
        click(R.id.btn_signIn);
        waitUntil(() -> !(top() instanceof SignInActivity) || ShadowToast.getTextOfLatestToast() != null);
        settle(500);
        return top();
    }

    /** Starts an activity as the system would for the app's intent, on top of the current one. */
    public Activity start(Intent intent, int requestCode) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!mStack.isEmpty()) {
                mStack.pop().controller.pause().stop().destroy();
            }
        } else if (!mStack.isEmpty()) {
            mStack.peek().controller.pause().stop();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            mStack.push(new Screen(controller, intent, requestCode));
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return top();
    }

    public Activity top() {
        return mStack.isEmpty() ? null : mStack.peek().controller.get();
    }

    /** Lets the app run (main looper, network threads) until the condition holds; fails after 10 s. */
    public void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + (top() == null ? "no screen" : top().getClass().getSimpleName())
                        + ", showing " + texts());
            }
            pass(20);
        }
    }

    /** Lets the app run until the top screen is of that class. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> type) {
        waitUntil(() -> type.isInstance(top()));
        return (T) top();
    }

    /** Lets the app run for a while (answers arrive, screens open and close). */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            pass(20);
        }
        step();
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult next;
        while ((next = nextStarted()) != null) {
            if (next.intent.getComponent() != null
                    && next.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next.intent, next.requestCode);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        for (Screen done : new ArrayList<>(mStack)) {
            if (!done.controller.get().isFinishing()) {
                continue;
            }
            boolean wasTop = done == mStack.peek();
            mStack.remove(done);
            done.controller.pause().stop().destroy();
            if (wasTop && !mStack.isEmpty()) {
                Screen below = mStack.peek();
                if (done.requestCode >= 0) {
                    shadowOf(below.controller.get()).receiveResult(done.intent,
                            shadowOf(done.controller.get()).getResultCode(), shadowOf(done.controller.get()).getResultIntent());
                }
                below.controller.restart().start().resume();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The next activity the app asked for, from any of its contexts, with its request code. */
    private static ShadowActivity.IntentForResult nextStarted() {
        ShadowInstrumentation instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        try {
            Method next = ShadowInstrumentation.class.getDeclaredMethod("getNextStartedActivityForResult");
            next.setAccessible(true);
            return (ShadowActivity.IntentForResult) next.invoke(instrumentation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The system back key. */
    public void back() {
        top().onBackPressed();
        step();
    }

    public <T extends View> T view(int id) {
        Dialog dialog = dialog();
        if (dialog != null && dialog.findViewById(id) != null) {
            return dialog.findViewById(id);
        }
        T view = top().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " on " + top().getClass().getSimpleName());
        }
        return view;
    }

    public void click(int id) {
        view(id).performClick();
        step();
    }

    public void type(int id, String text) {
        this.<EditText>view(id).setText(text);
    }

    /**
     * Clicks the view showing that text (the dialog's first), or its nearest clickable parent, once
     * it is shown.
     */
    public void tap(String text) {
        View[] found = new View[1];
        waitUntil(() -> (found[0] = find(text)) != null);
        View view = found[0];
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(300);
    }

    /** The shown text view with that text, in a dialog over the top screen first; null if there is none. */
    private View find(String text) {
        Dialog dialog = dialog();
        View found = dialog == null ? null : find(dialog.getWindow().getDecorView(), text);
        return found != null ? found : find(top().getWindow().getDecorView(), text);
    }

    /** The shown text view with that text in or under the view; null if there is none. */
    public static View find(View view, String text) {
        if (!shown(view)) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** How many badges (QBadgeView) the view and its children carry. */
    public static int badges(View view) {
        int count = view instanceof QBadgeView ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += badges(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    /** Signs out as a user does, from the workbench: 我的 → 设置 → 退出登录 → 确定. */
    public void signOut() {
        this.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(2);
        settle(300);
        click(R.id.layout_settings);
        click(R.id.layout_signOut);
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(SignInActivity.class);
    }

    /** The dialog shown over the top screen, if any. */
    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog == null ? null : dialog.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return dialog != null && dialog.isShowing() && context == top() ? dialog : null;
    }

    /** The texts of the visible text views of the top screen, and of a dialog shown over it. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), texts);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!shown(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Hidden views and pages beside the shown one (a pager's) are left out; what a scroll reaches counts. */
    private static boolean shown(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return view.getVisibility() == View.VISIBLE && at[0] < view.getRootView().getWidth() && at[0] + view.getWidth() > 0;
    }

    /** Draws the top screen into a PNG file (needs Robolectric's NATIVE graphics mode). */
    public void screenshot(File file) throws IOException {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Waits that long, and lets the phone's clock run as long: delayed work (Picasso's batches) comes due. */
    private static void pass(long millis) {
        sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
