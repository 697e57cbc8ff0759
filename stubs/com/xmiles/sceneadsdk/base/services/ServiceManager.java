/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.base.services;

import android.content.Context;
import android.content.Intent;

import unnamed.GeneralDialogParam;

public class ServiceManager {
    public static final String ACTION_GENERAL_DIALOG = "com.xmiles.sceneadsdk.action.GENERAL_DIALOG";

    private static final ISupportService SUPPORT_SERVICE = new ISupportService() {
        @Override
        public void LaunchGeneralDialog(Context context, int version, String config, GeneralDialogParam param) {
            context.startActivity(new Intent(ACTION_GENERAL_DIALOG)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("version", version)
                    .putExtra("config", config)
                    .putExtra("activityEntrance", param.getActivityEntrance())
                    .putExtra("activityId", param.getActivityId()));
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        return service == ISupportService.class ? (T) SUPPORT_SERVICE : null;
    }
}
