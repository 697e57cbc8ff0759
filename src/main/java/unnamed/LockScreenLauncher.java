package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the lock-screen activity as a new task, on screen-on or on unlock.
 */
public class LockScreenLauncher {
    public static void launch(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void launchOnUnlock(Context context, Intent intent) {
        launch(context, intent);
    }
}
