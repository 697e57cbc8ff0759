/*
 * Keeps the user's lock-screen switch in its own SharedPreferences file. Each getInstance call
 * builds a new wrapper over that same file, so a value set through one wrapper is read by the
 * others.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's lock-screen switch: on until the user turns it off.
 */
public class LockScreenSetting {
    private static final String KEY_ENABLED = "lock_screen_enabled";
    private final SharedPreferences prefs;

    private LockScreenSetting(Context context) {
        prefs = context.getSharedPreferences("lock_screen_setting", Context.MODE_PRIVATE);
    }

    public static LockScreenSetting getInstance(Context context) {
        return new LockScreenSetting(context);
    }

    public boolean isEnabled() {
        // A missing key reads as true.
        return prefs.getBoolean(KEY_ENABLED, true);
    }

    public void setEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
