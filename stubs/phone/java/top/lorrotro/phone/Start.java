// The start: the backend stand-in and the app, run from its launcher activity on the phone
// stand-in. mvn -B test -Dtest=Start [-Dstart.user=NAME -Dstart.password=PASSWORD]
package top.lorrotro.phone;

import android.app.Activity;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.WorkbenchActivity;
import top.lorrotro.android.auth.activity.SignInActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Phone phone = new Phone();
        try {
            String user = System.getProperty("start.user", "");
            if (user.isEmpty()) {
                phone.launch();
                phone.waitUntil(() -> phone.top() instanceof SignInActivity || phone.top() instanceof WorkbenchActivity);
            } else {
                // Signed in, it shows the work tab: the school, its term and the tiles of the user's roles.
                if (phone.signIn(user, System.getProperty("start.password", "")) instanceof WorkbenchActivity) {
                    phone.<AHBottomNavigation>view(R.id.bn_workbench).setCurrentItem(1);
                }
            }
            phone.settle(2000);
            Activity screen = phone.top();
            File png = new File("target/start/" + screen.getClass().getSimpleName() + ".png");
            phone.screenshot(png);
            System.out.println("== " + screen.getClass().getName());
            for (String text : phone.texts()) {
                System.out.println("  " + text);
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
            }
            System.out.println("== screenshot: " + png.getAbsolutePath());
        } finally {
            phone.shutDown();
        }
    }
}
