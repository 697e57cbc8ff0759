/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.base.beans.wx;

public interface IWxCallback {
    void onWxLoginAuthorizeResult(WxLoginResult result);

    void loginCallback(WxUserLoginResult result);
}
