/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.adcore.core;

import com.xmiles.sceneadsdk.base.common.account.CoinBean;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;

public interface ISceneAdObserver {
    void onAddCoinSucceed(int coin);

    void onAddCoinFailed(String msg);

    void onMinusCoinSucceed();

    void onMinusCoinFailed();

    void onCoinChanged(CoinBean coinBean);

    void userStateReturned(UserInfoBean userInfoBean);
}
