/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.core;

public class SourceManager {
    private static final SourceManager INSTANCE = new SourceManager();

    public static SourceManager getInstance() {
        return INSTANCE;
    }

    public AdSource getAdSource(String platform) {
        return new AdSource(platform);
    }
}
