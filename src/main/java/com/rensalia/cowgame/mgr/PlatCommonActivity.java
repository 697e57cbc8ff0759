/*
 * Lets the game open sceneadsdk FunctionEntrance screens by task-type number; each wrapper only
 * passes the game activity through.
 */
package com.rensalia.cowgame.mgr;

import com.rensalia.cowgame.MainActivity;
import com.xmiles.sceneadsdk.support.functions.FunctionEntrance;

public class PlatCommonActivity {
    public static void launchWithDrawActivity(MainActivity app){
        FunctionEntrance.launchWithDrawActivity(app);
    }

    //幸运转盘
    public static void launchWheelActivity(MainActivity app){
        FunctionEntrance.launchWheelActivity(app);
    }

    //水果机
    public static void launchFruitMachine(MainActivity app){
        FunctionEntrance.launchFruitMachine(app);
    }

    //疯狂猜成语
    public static void launchIdiomActivity(MainActivity app){
        FunctionEntrance.launchIdiomActivity(app);
    }

    //刮刮卡
    public static void launchScratchCard(MainActivity app){
        FunctionEntrance.launchScratchCard(app);
    }

    public static void launchUserFeedBackActivity(MainActivity app){
        FunctionEntrance.launchUserFeedBackActivity(app);
    }

    /**
     * Codes 1 to 6 open withdraw, wheel, fruit machine, idiom, scratch card and feedback, in that
     * order. Any other value, such as 0 or 7, opens nothing. Example: doActivity(app, 3) calls
     * launchFruitMachine.
     */
    public static void doActivity(MainActivity app, int nTaskType) {
        switch (nTaskType) {
            case 1:
                launchWithDrawActivity(app);
                break;
            case 2:
                launchWheelActivity(app);
                break;
            case 3:
                launchFruitMachine(app);
                break;

            case 4:
                launchIdiomActivity(app);
                break;

            case 5:
                launchScratchCard(app);
                break;
            case 6:
                launchUserFeedBackActivity(app);
                break;
            default:
                break;
        }
    }
}
