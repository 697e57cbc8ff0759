/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.base.services;

import android.content.Context;

import unnamed.GeneralDialogParam;

public interface ISupportService {
    void LaunchGeneralDialog(Context context, int version, String config, GeneralDialogParam param);
}
