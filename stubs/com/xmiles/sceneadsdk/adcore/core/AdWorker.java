/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.core;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

import unnamed.NativeAdConfig;

public class AdWorker extends AdLoader {
    public AdWorker(Activity activity, NativeAdConfig config, AdWorkerParams params, SimpleAdListener listener) {
        super(listener);
    }
}
