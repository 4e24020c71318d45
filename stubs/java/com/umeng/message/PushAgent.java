// Stand-in for com.umeng.message.PushAgent (the served push 4.2.0 AAR fails bytecode verification
// under Robolectric, and its service cannot be reached): registers with a device token made on
// the device once and kept, and holds the handler of clicked notifications.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private final Context mContext;
    private UmengNotificationClickHandler mNotificationClickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /**
     * The launch statistics it would send have no service to go to.
     */
    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        SharedPreferences preferences = mContext.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String deviceToken = preferences.getString("device_token", null);
        if (deviceToken == null) {
            deviceToken = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("device_token", deviceToken).apply();
        }
        callback.onSuccess(deviceToken);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mNotificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return mNotificationClickHandler;
    }
}
