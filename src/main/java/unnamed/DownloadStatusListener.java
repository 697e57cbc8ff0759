/*
 * Callback that receives one changed reward download task per call.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.reward_download.data.DownloadTaskData;

public interface DownloadStatusListener {
    void onTaskChanged(DownloadTaskData task);
}
