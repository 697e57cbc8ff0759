/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.ad.loader;

import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import unnamed.MainThreadRunner;
import unnamed.NativeAdConfig;

/**
 * One ad: always fills. Callbacks are posted to the main thread, as a network answer would be,
 * and none arrives after destroy().
 */
public class AdLoader {
    private static final String TAG = "SceneAdStandIn";
    private final SimpleAdListener listener;
    private boolean loading;
    private boolean ready;
    private boolean destroyed;

    public AdLoader(SimpleAdListener listener) {
        this.listener = listener;
    }

    public void setSceneAdRequest(NativeAdConfig config) {
    }

    /** One request at a time: a load() while one is pending is folded into it. */
    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        post(() -> {
            loading = false;
            ready = true;
            listener.onAdLoaded();
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void show() {
        if (!isReady()) {
            post(listener::onAdShowFailed);
            return;
        }
        ready = false;
        LogUtils.logi(TAG, "ad shown");
        post(listener::onAdShowed);
        post(listener::onVideoFinish);
        post(listener::onRewardFinish);
        post(listener::onAdClosed);
    }

    public void destroy() {
        destroyed = true;
    }

    private void post(Runnable callback) {
        MainThreadRunner.post(() -> {
            if (!destroyed) {
                callback.run();
            }
        });
    }
}
