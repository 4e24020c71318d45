package top.lorrotro.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sjl.foreground.Foreground;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.lorrotro.android.activity.NotifyClickActionDispatcher;
import top.lorrotro.android.auth.activity.SignInActivity;
import top.lorrotro.android.cloud.CloudModule;
import top.lorrotro.android.component.AppComponent;
import top.lorrotro.android.component.DaggerAppComponent;
import top.lorrotro.android.event.Event;
import top.lorrotro.android.session.SessionManager;
import top.lorrotro.android.storage.StorageModule;

/**
 * The Application: holds the Dagger component, the resumed activity and the push ids, and handles
 * the app events that no screen handles.
 */
public class LorrotroApp extends Application {

    private static AppComponent sAppComponent;

    private static volatile Activity sTopActivity;

    /**
     * Set when sign-in has been opened and cleared when the next activity comes on top, so that the
     * unauthorized events posted meanwhile do not open it again.
     */
    private static volatile boolean sSignInOpening;

    private static volatile String sPushDeviceToken;

    // No OPPO push service or client is on this machine, so nothing registers with it and this
    // stays null; SignInActivity reads it only where PushManager.isSupportPush is true.
    private static volatile String sOppoRegistrationId;

    @Inject
    SessionManager mSessionManager;

    public static AppComponent getAppComponent() {
        return sAppComponent;
    }

    public static Activity getTopActivity() {
        return sTopActivity;
    }

    public static void setTopActivity(Activity activity) {
        sTopActivity = activity;
        if (activity != null) {
            sSignInOpening = false;
        }
    }

    public static String getPushDeviceToken() {
        return sPushDeviceToken;
    }

    public static String getOppoRegistrationId() {
        return sOppoRegistrationId;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sAppComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .cloudModule(new CloudModule(this))
                .storageModule(new StorageModule(this))
                .build();
        sAppComponent.inject(this);

        EventBus.getDefault().register(this);

        // Here too, not only in InitActivity: a process restored on another screen skips that one.
        Foreground.init(this);

        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                sPushDeviceToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                // SignInActivity tells the user when there is no device token.
            }
        });
        // A clicked notification carries its routing (action and ids) as String extras.
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                Intent intent = new Intent();
                for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                    intent.putExtra(entry.getKey(), entry.getValue());
                }
                NotifyClickActionDispatcher.dispatch(context, intent);
            }
        });
    }

    /**
     * Called only in emulated processes (the Robolectric runs), where the next app must not share
     * the event bus or the screen state with this one.
     */
    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        sTopActivity = null;
        sSignInOpening = false;
        super.onTerminate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAppEvent(Event appEvent) {
        switch (appEvent.getAction()) {
            case SESSION__UNAUTHORIZED:
                mSessionManager.setAccessToken(null);
                mSessionManager.clearUserInfo();
                mSessionManager.clearMySchools();
                // Posted on every read of a missing token, so sign-in is opened only once.
                if (!sSignInOpening && !(sTopActivity instanceof SignInActivity)) {
                    sSignInOpening = true;
                    startActivity(SignInActivity.newIntent(this)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                }
                break;
            case ERROR__TOAST:
                Toast.makeText(this, (String) appEvent.getData(), Toast.LENGTH_LONG).show();
                break;
        }
    }
}
