/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.lockscreen;

import android.content.Context;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

public class LockScreenTracker {
    private static final LockScreenTracker INSTANCE = new LockScreenTracker();

    public static LockScreenTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void track(String event, boolean immediately) {
        LogUtils.logi("LockScreenTracker", event);
    }
}
