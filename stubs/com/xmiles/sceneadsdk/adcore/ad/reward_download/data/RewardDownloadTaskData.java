/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.ad.reward_download.data;

public class RewardDownloadTaskData extends DownloadTaskData {
    private final String taskType;

    public RewardDownloadTaskData(String adId, String packageName, String taskName, int status, String taskType) {
        super(adId, packageName, taskName, status);
        this.taskType = taskType;
    }

    public String getTaskType() {
        return taskType;
    }
}
