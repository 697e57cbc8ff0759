/*
 * Tests LockScreenAdUtil, which starts the SDK's lock-screen activity on screen-on or unlock when
 * every gate allows it. Before each test, the singleton is rebuilt for the new application and
 * every gate is opened. Each gate is then closed on its own to show that it blocks the launch, and
 * reopened before the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xmiles.sceneadsdk.lockscreen.LSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * The lock-screen ad and the gates in front of it.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenAdUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LockScreenAdUtil util;

    @Before
    public void openEveryGate() throws Exception {
        // The singleton keeps the first context it is given; each test has a new application.
        Field instance = LockScreenAdUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Reflection clears the private static field, so the next getInstance builds a fresh
        // instance.
        instance.set(null, null);
        util = LockScreenAdUtil.getInstance(app);
        util.setNeedLockScreen(true);
        util.setServerSwitch(true);
        // -1 for both intervals lets a launch happen with no wait after start or after the
        // previous launch.
        util.setFirstProtectInterval(-1);
        util.setLockScreenInterval(-1);
    }

    /**
     * Polls for up to 5000 ms and drains the main looper each round, because the launch is not
     * ready after one drain. Returns null on timeout.
     */
    private Intent awaitLaunch() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        Intent launched = null;
        while (launched == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            launched = shadowOf(app).getNextStartedActivity();
            Thread.sleep(10);
        }
        return launched;
    }

    @Test
    public void screenOnAndUnlockLaunchTheLockScreen() throws InterruptedException {
        util.start();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Intent launched = awaitLaunch();
        assertEquals(LSActivity.class.getName(), launched.getComponent().getClassName());
        // Screen-on after start launches the lock screen as a new task.
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Screen off followed by user present, an unlock, launches it again. With the -1 interval
        // it may come right after the first launch.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(LSActivity.class.getName(), awaitLaunch().getComponent().getClassName());
    }

    private boolean launches() {
        // Calls the static handler directly with screen-on. It launches synchronously, so no
        // polling is needed.
        LockScreenAdUtil.handleScreenAction(util, Intent.ACTION_SCREEN_ON);
        return shadowOf(app).getNextStartedActivity() != null;
    }

    @Test
    public void eachClosedGateStopsTheLaunch() {
        assertTrue(launches());

        util.setNeedLockScreen(false);
        assertFalse(launches());
        util.setNeedLockScreen(true);

        // The user's switch in LockScreenSetting is one of the gates.
        LockScreenSetting.getInstance(app).setEnabled(false);
        assertFalse(launches());
        LockScreenSetting.getInstance(app).setEnabled(true);

        util.setServerSwitch(false);
        assertFalse(launches());
        util.setServerSwitch(true);

        // A local flag in the SDK's scenesdkother preferences also blocks the launch. commit
        // writes it at once, and clear brings back the default.
        app.getSharedPreferences("scenesdkother", 0).edit()
                .putBoolean("key_can_show_lock_screen_set_by_local", true).commit();
        assertFalse(launches());
        app.getSharedPreferences("scenesdkother", 0).edit().clear().commit();

        // A 60-second interval blocks this launch, since the previous launch came within it.
        util.setLockScreenInterval(60 * 1000);
        assertFalse(launches());
        util.setLockScreenInterval(-1);

        // A 60-second first-protect interval, counted from start, blocks a launch made right after
        // start.
        util.setFirstProtectInterval(60 * 1000);
        util.start();
        assertFalse(launches());
        util.setFirstProtectInterval(-1);

        // While a lock-screen activity is alive, no second one is launched. Once it is destroyed,
        // launching works again.
        ActivityController<LSActivity> lockScreen = Robolectric.buildActivity(LSActivity.class).setup();
        assertFalse(launches());
        lockScreen.pause().stop().destroy();
        assertTrue(launches());
    }
}
