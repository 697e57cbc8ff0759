/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.ad.loader;

import android.app.Activity;

import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.core.AdSource;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;

public class AdLoaderFactory {
    public static AdLoader createLoader(Activity activity, AdSource source,
                                        PositionConfigBean.PositionConfigItem item,
                                        SimpleAdListener listener, AdWorkerParams params, String position) {
        return new AdLoader(listener);
    }
}
