/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.base.utils.device;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceUtils {
    /** The time of the first call, kept in SharedPreferences. */
    public static long getFirstLaunchTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sceneadsdk_device", Context.MODE_PRIVATE);
        if (!prefs.contains("first_launch_time")) {
            prefs.edit().putLong("first_launch_time", System.currentTimeMillis()).apply();
        }
        return prefs.getLong("first_launch_time", 0);
    }
}
