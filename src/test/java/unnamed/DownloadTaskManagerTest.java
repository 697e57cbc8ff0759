/*
 * Tests the process-wide DownloadTaskManager: list listeners, status listeners, the handling of an
 * installed package, and the install dialog shown when the game comes back to the foreground.
 * Callbacks are checked only after the main looper is drained. tearDown removes the test's task
 * and drains again, so no callback spills into the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rensalia.cowgame.MainActivity;
import com.xmiles.sceneadsdk.adcore.ad.reward_download.data.DownloadTaskData;
import com.xmiles.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadTaskData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reward download tasks. The manager is process-wide, so each test uses its own ids and
 * package names and removes its task.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {
    private final DownloadTaskManager manager = DownloadTaskManager.getInstance();
    private RewardDownloadTaskData task;

    @After
    public void tearDown() {
        manager.removeTask(task);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listListenersGetTheListOnEachChangeUntilRemoved() {
        List<List<DownloadTaskData>> lists = new ArrayList<>();
        // A method reference to add, so every notified list is stored in call order.
        DownloadTaskListListener listener = lists::add;
        manager.addTaskListener(listener);
        task = new RewardDownloadTaskData("ad-list", "com.example.list", "List", 0, "TongWan");

        manager.addTask(task);
        shadowOf(Looper.getMainLooper()).idle();
        // The first notification, sent after addTask, already holds the task.
        assertTrue(lists.get(0).contains(task));
        assertTrue(manager.getTasks().contains(task));

        manager.removeTask(task);
        shadowOf(Looper.getMainLooper()).idle();
        // The second, sent after removeTask, no longer does.
        assertFalse(lists.get(1).contains(task));

        // Once the listener is removed, adding the task again gives no third list, so the size
        // stays 2.
        manager.removeTaskListener(listener);
        manager.addTask(task);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, lists.size());
    }

    @Test
    public void installedPackageSetsStatusOneTellsListenersSendsStatisticsAndToasts() {
        List<DownloadTaskData> changed = new ArrayList<>();
        DownloadStatusListener listener = changed::add;
        manager.addListener(listener);
        // Status -2 before the install. The install below sets it to 1.
        task = new RewardDownloadTaskData("ad-install", "com.example.install", "Install", -2, "TongWan");
        manager.addTask(task);

        // The package name links the install to the task. The queue is drained before the listener
        // is removed, so its call is recorded.
        manager.onPackageInstalled("com.example.install");
        shadowOf(Looper.getMainLooper()).idle();
        manager.removeListener(listener);

        assertEquals(1, task.getStatus());
        // Exactly one change is reported, and it is the task itself.
        assertEquals(Collections.singletonList(task), changed);
        // The first statistics line names the guide_download_task event and carries the same text
        // that opens the toast.
        assertTrue(ShadowLog.getLogsForTag("StatisticsManager").get(0).msg.startsWith("guide_download_task"));
        assertTrue(ShadowLog.getLogsForTag("StatisticsManager").get(0).msg.contains("安装完成"));
        assertEquals("安装完成，可领取试玩奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comingToTheForegroundShowsTheInstallDialogAtMostTwicePerPackage() {
        task = new RewardDownloadTaskData("ad-fg", "com.example.fg", "Foreground", -2, "TongWan");
        manager.addTask(task);
        // A real MainActivity, so each stop and restart counts as leaving and re-entering the
        // foreground.
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();

        // Three returns to the foreground with one pending task give only two dialogs.
        for (int i = 0; i < 3; i++) {
            game.pause().stop();
            game.restart().resume();
        }
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        game.pause().stop().destroy();
    }
}
