/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.xmiles.sceneadsdk.base.beans.wx.IWxCallback;
import com.xmiles.sceneadsdk.base.beans.wx.WxLoginResult;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;

import unnamed.DownloadTaskManager;
import unnamed.ForegroundEvent;

public class SceneAdSdk {
    private static Application application;
    private static final LinkedList<Activity> resumed = new LinkedList<>();
    private static int started;
    private static BroadcastReceiver installReceiver;

    public static void init(Application app) {
        application = app;
        resumed.clear();
        started = 0;
        installReceiver = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    EventBus.getDefault().post(new ForegroundEvent(1));
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed.remove(activity);
                resumed.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                started--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                resumed.remove(activity);
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    /** The last resumed activity that is still alive. */
    public static Activity getTopActivity() {
        return resumed.isEmpty() ? null : resumed.getLast();
    }

    public static SceneAdFacade registerFacade(Context context, ISceneAdObserver observer) {
        return new SceneAdFacade(context, observer);
    }

    public static void unRegisterFacade(SceneAdFacade facade) {
        facade.unregister();
    }

    /** Sign-in stand-in: fails without WeChat installed, else answers the device's ANDROID_ID as openId. */
    public static void callWxLoginAuthorization(Context context, IWxCallback callback) {
        new Thread(() -> {
            WxLoginResult result;
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                result = WxLoginResult.success(Settings.Secure.getString(
                        context.getContentResolver(), Settings.Secure.ANDROID_ID));
            } catch (PackageManager.NameNotFoundException e) {
                result = WxLoginResult.failure("WeChat is not installed");
            }
            callback.onWxLoginAuthorizeResult(result);
        }).start();
    }

    public static void registerInstallReceiver() {
        if (installReceiver != null) {
            return;
        }
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                DownloadTaskManager.getInstance().onPackageInstalled(intent.getData().getSchemeSpecificPart());
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        application.registerReceiver(installReceiver, filter);
    }
}
