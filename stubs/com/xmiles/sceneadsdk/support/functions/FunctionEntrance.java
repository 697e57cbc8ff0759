/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.support.functions;

import android.content.Context;
import android.content.Intent;

/** Each feature screen is started by an activity intent whose action names it. */
public class FunctionEntrance {
    public static final String ACTION_PREFIX = "com.xmiles.sceneadsdk.action.";

    public static void launchWithDrawActivity(Context context) {
        launch(context, "WITHDRAW");
    }

    public static void launchWheelActivity(Context context) {
        launch(context, "LUCKY_WHEEL");
    }

    public static void launchFruitMachine(Context context) {
        launch(context, "FRUIT_MACHINE");
    }

    public static void launchIdiomActivity(Context context) {
        launch(context, "IDIOM");
    }

    public static void launchScratchCard(Context context) {
        launch(context, "SCRATCH_CARD");
    }

    public static void launchUserFeedBackActivity(Context context) {
        launch(context, "FEEDBACK");
    }

    private static void launch(Context context, String screen) {
        context.startActivity(new Intent(ACTION_PREFIX + screen));
    }
}
