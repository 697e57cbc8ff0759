/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.lockscreen;

import android.content.Context;

public class LockScreenManager {
    private static final LockScreenManager INSTANCE = new LockScreenManager();
    private boolean showWelfareEntrance;

    public static LockScreenManager getInstance(Context context) {
        return INSTANCE;
    }

    public void setShowWelfareEntrance(boolean showWelfareEntrance) {
        this.showWelfareEntrance = showWelfareEntrance;
    }

    /** True while an LSActivity is resumed. */
    public boolean isLockScreenShowing() {
        return LSActivity.showing;
    }
}
