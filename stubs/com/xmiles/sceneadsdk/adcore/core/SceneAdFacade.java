/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.xmiles.sceneadsdk.base.common.account.CoinBean;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;

import unnamed.MainThreadRunner;

/** The coin account: the balance is kept in the app's SharedPreferences. */
public class SceneAdFacade {
    private static final String KEY_COIN = "coin";
    private final SharedPreferences prefs;
    private final ISceneAdObserver observer;
    private boolean registered = true;

    SceneAdFacade(Context context, ISceneAdObserver observer) {
        this.prefs = context.getSharedPreferences("sceneadsdk_account", Context.MODE_PRIVATE);
        this.observer = observer;
    }

    void unregister() {
        registered = false;
    }

    public void getUserInfo() {
        UserInfoBean userInfo = new UserInfoBean();
        userInfo.setUserCoin(new CoinBean(prefs.getInt(KEY_COIN, 0)));
        post(() -> observer.userStateReturned(userInfo));
    }

    public void addCoin(int type, int coin, String remark) {
        int balance = prefs.getInt(KEY_COIN, 0) + coin;
        prefs.edit().putInt(KEY_COIN, balance).apply();
        post(() -> observer.onAddCoinSucceed(coin));
        post(() -> observer.onCoinChanged(new CoinBean(balance)));
    }

    private void post(Runnable callback) {
        MainThreadRunner.post(() -> {
            if (registered) {
                callback.run();
            }
        });
    }
}
