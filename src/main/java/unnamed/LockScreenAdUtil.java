/*
 * Decides whether to open the lock-screen activity when the screen turns on or the user unlocks
 * the device. A lazy singleton reads the interval and switches from the scenesdkother config
 * store, and start() or setNeedLockScreen(true) registers a screen-state receiver and a setting
 * receiver on the application context. Each screen broadcast is passed through
 * MainThreadRunner.runAsync to handleScreenAction. That method checks the host flag, whether a
 * lock screen is already showing, the time since the last show and since first launch, the user
 * setting, a local config switch and the server switch, then launches and records the show time.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.xmiles.sceneadsdk.base.utils.device.DeviceUtils;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;
import com.xmiles.sceneadsdk.lockscreen.LSActivity;
import com.xmiles.sceneadsdk.lockscreen.LockScreenManager;
import com.xmiles.sceneadsdk.lockscreen.LockScreenTracker;

public class LockScreenAdUtil {


    private BroadcastReceiver settingReceiver;

    private BroadcastReceiver screenReceiver;


    /**
     * Milliseconds: 5 * 60 * 1000 = 300000, the shortest gap allowed between two lock screens.
     */
    private int lockScreenInterval = 5 * 60 * 1000;

    /**
     * 3 * 60 * 1000 = 180000 ms; no lock screen appears until this long after lastLockTime.
     */
    private int firstProtectInterval = 3 * 60 * 1000;

    /**
     * Off by default, so no lock screen opens until the host calls setServerSwitch(true).
     */
    private boolean serverSwitch = false;

    private boolean needLockScreen;

    private boolean showWelfareEntrance;

    /**
     * Starts at 0, so the interval check passes on the first event, since the current time minus 0
     * is far larger than any interval.
     */
    private long lastShowTime;

    /**
     * Set to the first launch time by start(); if start() is never called it stays 0 and the
     * first-launch protection always passes.
     */
    private long lastLockTime;

    private ConfigStore configStore;

    /**
     * Makes the received-broadcast track event fire once per screen-on cycle; screen off resets
     * it.
     */
    private boolean screenOnReceived = false;

    private Context appContext;

    private static volatile LockScreenAdUtil instance;


    /**
     * initConfig must run first because the lines below read configStore. A stored interval of 0
     * or less falls back to 300000 ms.
     */
    private LockScreenAdUtil(Context context) {
        // Only the application context is kept, so the singleton holds no activity.
        appContext = context.getApplicationContext();
        initConfig();
        lockScreenInterval = configStore.getInt(
                "adSdkLockAdInterval");
        lockScreenInterval = lockScreenInterval > 0 ? lockScreenInterval : 5 * 60 * 1000;
        needLockScreen = configStore
                .getBoolean("adSdkCanShowLockScreen");
        showWelfareEntrance = configStore
                .getBoolean("adSdkShowLockWelfareEntrance", true);
        // The welfare-entrance flag defaults to true when it is not stored, and is passed to the
        // lock screen manager.
        LockScreenManager.getInstance(context).setShowWelfareEntrance(showWelfareEntrance);
        onInit();

    }

    private void onInit(){
    }

    /**
     * The null check makes registration happen only once, even when both start() and
     * setNeedLockScreen(true) call it.
     */
    private void registerScreenReceiver() {
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.setPriority(Integer.MAX_VALUE);
            appContext.registerReceiver(screenReceiver, filter);
        }
    }

    private void registerSettingReceiver() {
        if (settingReceiver == null) {
            settingReceiver = new LockScreenSettingReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action.lock_screen_setting_change");
            filter.addAction("action.need_show_lockscreen_setting");
            filter.addAction("action.lockscreen_interval_setting_change");
            filter.addCategory(appContext.getPackageName());
            appContext.registerReceiver(settingReceiver, filter);
        }
    }

    /**
     * Reads the can-show flag with a default of true, whereas handleScreenAction reads it with a
     * default of false; lastLockTime is set whether or not the receivers are registered.
     */
    public synchronized void start() {
        ConfigStore configStore = new ConfigStore(appContext,
                "scenesdkother");
        boolean canShowLockScreen = configStore.getBoolean(
                "adSdkCanShowLockScreen", true);
        if (canShowLockScreen) {
            registerScreenReceiver();
            registerSettingReceiver();
        }
        lastLockTime = DeviceUtils.getFirstLaunchTime(appContext);
    }

    private void initConfig() {
        if (appContext != null && configStore == null) {
            configStore = new ConfigStore(appContext, "scenesdkother");
        }
    }

    public void setFirstProtectInterval(int firstProtectInterval) {
        this.firstProtectInterval = firstProtectInterval;
    }

    /**
     * Turning the flag off does not unregister the receivers; handleScreenAction checks the flag
     * on each event instead.
     */
    public void setNeedLockScreen(boolean needLockScreen) {
        this.needLockScreen = needLockScreen;
        if (this.needLockScreen) {
            registerScreenReceiver();
            registerSettingReceiver();
        }
        LogUtils.logi(TAG, "宿主app设置要不要锁屏 mNeedLockerScreen " + needLockScreen);
    }


    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static LockScreenAdUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (LockScreenAdUtil.class) {
                if (instance == null) {
                    instance = new LockScreenAdUtil(context);
                }
            }
        }
        return instance;
    }


    /**
     * Not checked here as the constructor does; 0 or a negative value lets every event pass the
     * interval check.
     */
    public void setLockScreenInterval(int lockScreenInterval) {
        this.lockScreenInterval = lockScreenInterval;
    }

    public void setServerSwitch(boolean serverSwitch) {
        this.serverSwitch = serverSwitch;

    }

    private final class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                    break;
                case Intent.ACTION_USER_PRESENT:
                    LogUtils.logi(TAG, "解锁 ACTION_USER_PRESENT");
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // Set from the receiver, while handleScreenAction sets it to true, with no
                    // lock between them.
                    screenOnReceived = false;
                    break;
                default:
                    break;
            }
            // Screen-off is forwarded too; handleScreenAction acts only on screen-on and
            // user-present.
            MainThreadRunner.runAsync(() -> handleAction(action));
        }

        private void handleAction(String action) {
            handleScreenAction(LockScreenAdUtil.this, action);
        }
    }
    
    /**
     * Static and given the instance; it reads and writes the instance's fields with no
     * synchronization.
     */
    static void handleScreenAction(LockScreenAdUtil util, String action) {
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON) ||
                            TextUtils.equals(action, Intent.ACTION_USER_PRESENT)) {
                if (util.appContext != null) {

                    // Waking and then unlocking sends both screen-on and user-present, and only
                    // the first of the two fires the track event.
                    if (!util.screenOnReceived) {
                        util.screenOnReceived = true;
                        LockScreenTracker.getInstance(util.appContext).track("收到系统广播", false);
                    }

                    if (!util.needLockScreen) {
                        LogUtils.logi(TAG, "宿主app设置了不打开");
                        return;
                    }

                    if (LockScreenManager.getInstance(util.appContext).isLockScreenShowing()) {
                        LogUtils.logi(TAG, "锁屏已存在");
                        return;
                    }

                    boolean show = LockScreenSetting.getInstance(util.appContext).isEnabled();

                    LockScreenSetting.getInstance(util.appContext).setEnabled(show);

                    LogUtils.logi(TAG, "锁屏设置开： " + show);

                    long timestamp = System.currentTimeMillis();
                    LogUtils.logi(TAG, "当前时间戳： " + timestamp);
                    long timeD = timestamp - util.lastShowTime;
                    LogUtils.logi(TAG, "距离上次锁屏出现的时间差： " + timeD);
                    LogUtils.logi(TAG, "当前锁屏出现的时间间隔： " + util.lockScreenInterval);
                    // Strictly greater: with an interval of 300000 and a last show at 1000000, an
                    // event at 1250000 gives 250000 and is blocked, while one at 1300001 passes.
                    boolean timeReach = timeD > util.lockScreenInterval;
                    // With lastLockTime set to the first launch time, no lock screen appears
                    // within 180000 ms of it.
                    boolean firstProtectReach = timestamp - util.lastLockTime
                                    > util.firstProtectInterval;
                    LogUtils.logi(TAG, "首次锁屏保护 " + firstProtectReach + " " + "time reach " + timeReach);
                    if (timeReach && firstProtectReach) {
                        LogUtils.loge("tag", "LockScreenAdUtil  true");
                        boolean canShow = false;
                        // The user setting is checked first, then the local switch, then the
                        // server switch; the first one that fails logs a warning and leaves
                        // canShow false.
                        if (!LockScreenSetting.getInstance(util.appContext).isEnabled()) {
                            LogUtils
                                            .logw(TAG, "用户在锁屏设置界面 设置了关闭");
                        } else {
                            ConfigStore otherConfig = new ConfigStore(util.appContext.getApplicationContext(),
                                    "scenesdkother");
                            // Blocks only when the local flag is set and the stored can-show value
                            // is false; a missing value counts as false here.
                            boolean canShowLockScreen = otherConfig.getBoolean("adSdkCanShowLockScreen", false);
                            if (otherConfig.getBoolean("key_can_show_lock_screen_set_by_local", false)
                                    && !canShowLockScreen) {
                                LogUtils
                                                .logw(TAG, "初始化时代码中设置了关闭");
                            }
                            else if (!util.serverSwitch) {
                                LogUtils
                                                .logw(TAG, "远程服务器下发了 关闭");
                            } else {
                                canShow = true;
                            }
                        }


                        if (canShow) {
                            LogUtils.logi(TAG, "++++++++ 执行打开锁屏 +++++++");
                            LockScreenTracker.getInstance(util.appContext).track("触发拉起锁屏", false);
                            Intent intent = LSActivity.generateLockScreenIntent(util.appContext);
                            // Screen-on and unlock use different launch paths; no other action can
                            // reach this point.
                            if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) {
                                LockScreenLauncher.launch(util.appContext,intent);
                            } else if (TextUtils.equals(action, Intent.ACTION_USER_PRESENT)) {
                                LockScreenLauncher.launchOnUnlock(util.appContext,intent);
                            }
                            // Recording the time after launch restarts the interval measured in
                            // timeReach.
                            util.lastShowTime = System.currentTimeMillis();
                        }
                    } else {
                        // Logs which time check failed and, for the first-launch protection, the
                        // elapsed time against its limit.
                        LogUtils
                                .logw(TAG, "timeReach " + timeReach + ", firstProtectReach "
                                        + (firstProtectReach ? true :
                                        "false " + (timestamp - util.lastLockTime) + " "
                                                + util.firstProtectInterval));
                    }
                }

            }
    }

    /**
     * Only logs the setting broadcasts; it changes none of the fields.
     */
    private final class LockScreenSettingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            if (action == null) {
                return;
            }

            if (action.equals("action.lock_screen_setting_change")) {
                boolean showChargeScreen =
                                intent.getBooleanExtra("charge_screen_shown", true);
                LogUtils.logi(TAG, "showChargeScreen : " + showChargeScreen);
            } else if (action.equals("action.need_show_lockscreen_setting")) {
            } else if (action.equals("action.lockscreen_interval_setting_change")) {
                LogUtils.logi(TAG, "锁屏的出现时间间隔发生了变化 mLockScreenInterval " + lockScreenInterval +
                        " ,开关: " + serverSwitch);
            }
        }
    }


    private static final String TAG = "LockScreenAdUtil";

}
