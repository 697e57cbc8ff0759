/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.statistics;

import android.content.Context;

import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;

/** Analytics: each event is logged with its map. */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getIns(Context context) {
        return INSTANCE;
    }

    public void doStatistics(String event, Map map) {
        LogUtils.logi("StatisticsManager", event + " " + map);
    }
}
