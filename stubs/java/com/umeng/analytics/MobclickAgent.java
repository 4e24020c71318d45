// Stand-in for com.umeng.analytics.MobclickAgent (the served Umeng jars fail bytecode
// verification under Robolectric): page-time statistics for a service that cannot be reached.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
