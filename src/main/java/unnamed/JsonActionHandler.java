package unnamed;

import android.content.Context;

/**
 * Handles one kind of JSON action; answers whether it was handled.
 */
public abstract class JsonActionHandler {
    public abstract boolean handle(Context context, String data);
}
