/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The lock-screen screen: a plain activity. */
public class LSActivity extends Activity {
    static boolean showing;

    public static Intent generateLockScreenIntent(Context context) {
        return new Intent(context, LSActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        showing = false;
    }
}
