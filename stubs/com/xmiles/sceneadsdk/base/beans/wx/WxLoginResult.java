/* Stand-in for the ad SDK (com.xmiles.sceneadsdk), which no registry serves: only the members this app calls. */
package com.xmiles.sceneadsdk.base.beans.wx;

public class WxLoginResult {
    private final boolean success;
    private final String openId;
    private final String errMsg;

    private WxLoginResult(boolean success, String openId, String errMsg) {
        this.success = success;
        this.openId = openId;
        this.errMsg = errMsg;
    }

    public static WxLoginResult success(String openId) {
        return new WxLoginResult(true, openId, null);
    }

    public static WxLoginResult failure(String errMsg) {
        return new WxLoginResult(false, null, errMsg);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getOpenId() {
        return openId;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /** The stand-in's sign-in carries no user info. */
    public UserInfo getUserInfo() {
        return null;
    }

    public static class UserInfo {
        private String nickName;
        private String iconUrl;

        public String getNickName() {
            return nickName;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }
}
