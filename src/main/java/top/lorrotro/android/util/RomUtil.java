package top.lorrotro.android.util;

import android.os.Build;

import com.google.common.collect.ImmutableMap;

import java.util.Locale;
import java.util.Map;

/**
 * The phone's ROM, from its manufacturer, for the ROMs that have a keep-alive guide under
 * assets/guide/&lt;name&gt;/.
 */
public class RomUtil {
    private static final Map<String, String> TESTED_ROM_BY_MANUFACTURER = ImmutableMap.of(
            "xiaomi", "miui",
            "huawei", "emui",
            "honor", "emui",
            "oppo", "coloros",
            "vivo", "funtouch");

    public static boolean isTested() {
        return getName() != null;
    }

    /**
     * Null for a ROM without a guide.
     */
    public static String getName() {
        return TESTED_ROM_BY_MANUFACTURER.get(Build.MANUFACTURER.toLowerCase(Locale.ROOT));
    }
}
