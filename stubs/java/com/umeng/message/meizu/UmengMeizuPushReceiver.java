// Stand-in for com.umeng.message.meizu.UmengMeizuPushReceiver (Umeng's Meizu channel, not
// served): Meizu's push service has nothing to deliver here.
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UmengMeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
