/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.ad.reward_download.data;

public class DownloadTaskData {
    private final String adId;
    private final String packageName;
    private final String taskName;
    private int status;

    public DownloadTaskData(String adId, String packageName, String taskName, int status) {
        this.adId = adId;
        this.packageName = packageName;
        this.taskName = taskName;
        this.status = status;
    }

    public String getAdId() {
        return adId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTaskName() {
        return taskName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
