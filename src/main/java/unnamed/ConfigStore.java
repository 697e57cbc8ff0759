/*
 * Wraps one private SharedPreferences file chosen by name. A missing key reads as 0 or false, and
 * the two-argument getBoolean lets the caller pick the default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the named SharedPreferences.
 */
public class ConfigStore {
    private final SharedPreferences prefs;

    public ConfigStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
