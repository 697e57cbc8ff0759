/*
 * Keeps a singleton, created on first use, that registers a sceneadsdk facade with the game
 * activity, caches the user info the facade returns, and forwards coin changes to the game.
 * getCoin answers 0 until user info arrives. Before init, the facade call in addCoin throws and
 * its catch drops the error. onDestroy unregisters the facade.
 */
package com.rensalia.cowgame.mgr;

import com.rensalia.cowgame.MainActivity;
import com.xmiles.sceneadsdk.adcore.core.ISceneAdObserver;
import com.xmiles.sceneadsdk.adcore.core.SceneAdFacade;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.common.account.CoinBean;
import com.xmiles.sceneadsdk.base.common.account.UserInfoBean;

public class CoinManager {

    private SceneAdFacade mSceneAdFacade;
    private UserInfoBean mUserInfoBean;
    private static CoinManager mInstance;

    public static CoinManager getInstance() {
        if (mInstance == null) {
            mInstance = new CoinManager();
        }

        return mInstance;
    }

    public void init(MainActivity app) {
        mSceneAdFacade = SceneAdSdk.registerFacade(app, new ISceneAdObserver() {
            @Override
            public void onAddCoinSucceed(int i) {
            }

            @Override
            public void onAddCoinFailed(String s) {
            }

            @Override
            public void onMinusCoinSucceed() {

            }

            @Override
            public void onMinusCoinFailed() {

            }

            @Override
            public void onCoinChanged(CoinBean coinBean) {
                // Coin changes that arrive before userStateReturned are neither cached nor sent to
                // the game.
                if (mUserInfoBean != null)
                {
                    mUserInfoBean.setUserCoin(coinBean);

                    // Example: a coin value of 250 sends FromNativeCall.onCoinChanged(250).
                    MainActivity.SendToGame(String.format("FromNativeCall.onCoinChanged(%d)", coinBean.getCoin()));
                }
            }

            @Override
            public void userStateReturned(UserInfoBean userInfoBean) {
                mUserInfoBean = userInfoBean;
            }
        });

        // mUserInfoBean is filled only by userStateReturned; until then getCoin answers 0.
        mSceneAdFacade.getUserInfo();
    }

    public int getCoin() {
        if (mUserInfoBean == null)
            return 0;
        return mUserInfoBean.getUserCoin().getCoin();
    }

    /**
     * strCoinNum must parse as an int. A value like "12a", or one above Integer.MAX_VALUE, throws
     * NumberFormatException, which the catch discards, so no coins are added.
     */
    public void addCoin(String strCoinNum, int type, String remark) {
        try {
            int nCoin = Integer.parseInt(strCoinNum);

            mSceneAdFacade.addCoin(type, nCoin, remark);

        }catch (Exception e) {

        }
    }

    public void onDestroy() {
        if (mSceneAdFacade != null) {
            SceneAdSdk.unRegisterFacade(mSceneAdFacade);
            mSceneAdFacade = null;
        }
    }
}
