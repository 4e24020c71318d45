// Stand-in for com.coloros.mcssdk.PushManager (OPPO push SDK, not served).
package com.coloros.mcssdk;

import android.content.Context;
import android.content.pm.PackageManager;

public class PushManager {

    private PushManager() {
    }

    /**
     * True only where the vendor's push service (package com.coloros.mcs) is installed.
     */
    public static boolean isSupportPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.coloros.mcs", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
