/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.ad.listener;

public class SimpleAdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdShowed() {
    }

    public void onAdShowFailed() {
    }

    public void onAdClosed() {
    }

    public void onVideoFinish() {
    }

    public void onAdClicked() {
    }

    public void onStimulateSuccess() {
    }

    public void onRewardFinish() {
    }
}
