/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.core;

/** An ad platform, by name. */
public class AdSource {
    private final String platform;

    AdSource(String platform) {
        this.platform = platform;
    }
}
