/*
 * Callback that receives the whole reward download task list on each change.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.reward_download.data.DownloadTaskData;

import java.util.List;

public interface DownloadTaskListListener {
    void onTaskListChanged(List<DownloadTaskData> tasks);
}
