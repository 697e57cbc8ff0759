/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.base.common.account;

public class CoinBean {
    private final int coin;

    public CoinBean(int coin) {
        this.coin = coin;
    }

    public int getCoin() {
        return coin;
    }
}
