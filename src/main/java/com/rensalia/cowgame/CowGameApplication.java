/*
 * Initializes the ad SDK, then the FileDownloader library, with the application once when the
 * process starts.
 */
package com.rensalia.cowgame;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;

public class CowGameApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SceneAdSdk.init(this);
        FileDownloader.setup(this);
    }
}
