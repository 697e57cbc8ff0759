/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.ad.reward_download.view;

import android.app.Activity;
import android.app.Dialog;

/** Asks the user to install the app that a reward task downloaded. */
public class TaskDialog extends Dialog {
    public TaskDialog(Activity activity) {
        super(activity);
        setTitle("下载完成，请安装应用领取奖励");
    }
}
