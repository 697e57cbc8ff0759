/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.ad.data;

public class PositionConfigBean {
    public static class PositionConfigItem {
        private int adType;
        private int screenAdCountDown;
        private String adPlatform;
        private String adId;
        private int fullScreen;
        private int downloadRate;
        private int id;

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setScreenAdCountDown(int screenAdCountDown) {
            this.screenAdCountDown = screenAdCountDown;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setFullScreen(int fullScreen) {
            this.fullScreen = fullScreen;
        }

        public void setDownloadRate(int downloadRate) {
            this.downloadRate = downloadRate;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
