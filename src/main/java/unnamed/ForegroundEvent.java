package unnamed;

/**
 * Posted on EventBus when the app comes to the foreground (what = 1).
 */
public class ForegroundEvent {
    private final int what;

    public ForegroundEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
