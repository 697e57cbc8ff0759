/*
 * Keeps one registry per process of ad download tasks, keyed by ad id, plus a state object per
 * task type, and sends changes to two listener lists on the main thread. addTask and removeTask
 * change the map under the instance lock, then post a snapshot of every task to the list
 * listeners. onPackageInstalled finds tasks by package name, sets their status to 1, records a
 * statistics event and posts a toast. Registered on the event bus at construction, it answers a
 * foreground event whose what is 1 by showing a task dialog for a downloaded but not yet installed
 * task, at most twice per package. All shared maps and lists are read and written while
 * synchronized on the instance.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.xmiles.sceneadsdk.adcore.ad.reward_download.data.DownloadTaskData;
import com.xmiles.sceneadsdk.adcore.ad.reward_download.data.RewardDownloadTaskData;
import com.xmiles.sceneadsdk.adcore.ad.reward_download.view.TaskDialog;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.statistics.StatisticsManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadTaskManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile DownloadTaskManager instance = null;

    /**
     * Keyed by ad id; a HashMap, so snapshots given to listeners are not in insertion order.
     */
    private Map<String, DownloadTaskData> downloadTasks;

    /**
     * Created lazily in addTask, one per task type, and never removed.
     */
    private Map<String, DownloadTaskState> taskStates;


    private List<DownloadStatusListener> listeners;

    private DownloadListener taskListener = new DownloadListener() {
    };

    private List<DownloadTaskListListener> taskListListeners;

    /**
     * Runs once per process because of the singleton, so the install receiver and the event bus
     * subscription are registered only once.
     */
    private DownloadTaskManager() {
        downloadTasks = new HashMap<>();
        taskStates = new HashMap<>();
        listeners = new LinkedList<>();
        taskListListeners = new LinkedList<>();
        SceneAdSdk.registerInstallReceiver();
        EventBus.getDefault().register(this);
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer check from each building an instance and registering twice with
     * the event bus.
     */
    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    private void postNotifyTaskList() {
        // The task list is read when the posted call runs, not when it is posted, so every post
        // delivers the list as it is at that moment.
        MainThreadRunner.post(this::notifyTaskListListeners);
    }

    private void notifyTaskListListeners() {
        synchronized (this) {
            Collection<DownloadTaskData> taskList = downloadTasks.values();
            // Copied so that each listener gets a list that later map changes cannot alter.
            List<DownloadTaskData> tasks = new LinkedList<>(taskList);
            for (DownloadTaskListListener listener : taskListListeners) {
                listener.onTaskListChanged(tasks);
            }
        }
    }

    public void addTask(DownloadTaskData taskData) {
        synchronized (this) {
            // taskData must be a RewardDownloadTaskData, or the cast throws ClassCastException;
            // when no state exists yet, the switch also needs a non-null task type.
            String taskType = ((RewardDownloadTaskData) taskData).getTaskType();
            DownloadTaskState taskState = taskStates.get(taskType);
            if (taskState == null) {
                switch (taskType) {
                    case "TongWan":
                    default:
                        break;
                }

                taskState = new DownloadTaskState();
                taskStates.put(taskType, taskState);
            }

            // For a duplicate ad id the first task object is kept and the new one is dropped, but
            // listeners are still notified.
            if (!downloadTasks.containsKey(taskData.getAdId())) {
                downloadTasks.put(taskData.getAdId(), taskData);
            }


            postNotifyTaskList();
        }
    }

    /**
     * A null task is ignored; an unknown ad id removes nothing but still notifies the list
     * listeners.
     */
    public void removeTask(DownloadTaskData taskData) {
        if (taskData != null) {
            String adId = taskData.getAdId();
            synchronized (this) {
                downloadTasks.remove(adId);
                postNotifyTaskList();
            }
        }
    }

    /**
     * MAIN thread mode makes the event bus deliver on the main thread, where the dialog can be
     * built and shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleChangeForeground(ForegroundEvent event) {
        if (event == null) {
            return;
        }

        if (event.getWhat() == 1){
            synchronized (this){
                Activity topActivity = SceneAdSdk.getTopActivity();
                if (topActivity != null){
                    // getTasks returns the live values view, so it is iterated only while this
                    // lock is held.
                    Collection<DownloadTaskData> tasks = getTasks();
                    if (tasks != null) {
                        for (DownloadTaskData task : tasks) {
                            // status -2: download finished but not installed yet
                            if (task.getStatus() == -2 && !TextUtils.isEmpty(task.getPackageName())) {
                                // Counts are keyed by package name, so two tasks with the same
                                // package share one limit of two dialogs.
                                Integer shownCount = dialogShownCounts.get(task.getPackageName());
                                if (shownCount == null) {
                                    shownCount = 0;
                                }
                                // Trace: first foreground, null becomes 0, the dialog shows and 1
                                // is stored; second, 1 < 2, it shows and 2 is stored; third, 2
                                // fails the check and the loop moves to the next task.
                                if (shownCount < 2) {
                                    new TaskDialog(topActivity).show();
                                    dialogShownCounts.put(task.getPackageName(), shownCount + 1);
                                    // Returning after the first dialog limits each foreground
                                    // event to one dialog.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private Map<String, Integer> dialogShownCounts = new HashMap<>();

    /**
     * Static, so onPackageInstalled can post it as a method reference; it uses the application
     * context because it may run with no activity on screen.
     */
    private static void showInstallToast(){
        ToastUtils.makeText(SceneAdSdk.getApplication(),"安装完成，可领取试玩奖励",Toast.LENGTH_SHORT).show();
    }


    /**
     * The contains check uses equals, so adding the same listener twice leaves one entry.
     */
    public void addListener(DownloadStatusListener listener) {
        if (listener != null) {
            synchronized (this) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    /**
     * Labels for statistics: -2 is download finished, 1 install finished, 2 app opened, and any
     * other status is reported as download started; an unknown task id changes nothing and records
     * nothing.
     */
    private void updateTaskState(String taskId, int status) {
        synchronized (this) {
            DownloadTaskData taskData = downloadTasks.get(taskId);
            if (taskData != null) {
                taskData.setStatus(status);
                // The lambda holds the task object, so listeners see whatever status it has when
                // the posted call runs.
                MainThreadRunner.post(() -> notifyTaskChanged(taskData));

                String taskName = taskData.getTaskName();
                Map map = new HashMap<>();
                map.put("task_name", taskName);
                String taskState = "开始下载";
                switch (status) {
                    case -2:
                        taskState = "下载完成";
                        break;
                    case 1:
                        taskState = "安装完成";
                        break;
                    case 2:
                        taskState = "打开应用完成";
                        break;

                }

                map.put("task_state", taskState);
                StatisticsManager.getIns(SceneAdSdk.getApplication()).doStatistics("guide_download_task", map);
            }
        }
    }

    /**
     * Returns the map's live values view, not a copy; later adds and removes show through it after
     * the lock is released.
     */
    public Collection<DownloadTaskData> getTasks() {
        synchronized (this) {
            return downloadTasks.values();
        }
    }

    public void removeListener(DownloadStatusListener listener) {
        if (listener != null) {
            synchronized (this) {
                listeners.remove(listener);
            }
        }
    }

    public void removeTaskListener(DownloadTaskListListener listener) {
        if (listener != null) {
            synchronized (this) {
                taskListListeners.remove(listener);
            }
        }
    }

    /**
     * Listeners run while the lock is held, so a listener must not add or remove listeners during
     * the callback, or the iteration will fail.
     */
    private void notifyTaskChanged(DownloadTaskData task) {
        synchronized (this) {
            for (DownloadStatusListener listener : listeners) {
                listener.onTaskChanged(task);
            }
        }
    }

    /**
     * Uses TextUtils.equals, so a null package name matches tasks that have no package name.
     */
    public void onPackageInstalled(String packageName) {
        synchronized (this) {
            Set<Entry<String, DownloadTaskData>> entrySet = downloadTasks.entrySet();
            for (Entry<String, DownloadTaskData> entry : entrySet) {
                DownloadTaskData dtd = entry.getValue();
                if (dtd != null && TextUtils.equals(dtd.getPackageName(), packageName)) {
                    // updateTaskState takes the same reentrant lock and changes only the task's
                    // status, not the map's structure, so the entry iteration can go on.
                    updateTaskState(entry.getKey(), 1);
                    DownloadTaskData downloadTask = downloadTasks.get(entry.getKey());
                    if (downloadTask != null) {
                        // One toast is posted for each matching task.
                        MainThreadRunner.post(DownloadTaskManager::showInstallToast);

                    }
                }
            }
        }
    }

    public void addTaskListener(DownloadTaskListListener listener) {
        if (listener != null) {
            synchronized (this) {
                if (!taskListListeners.contains(listener)) {
                    taskListListeners.add(listener);
                }
            }
        }
    }



}
