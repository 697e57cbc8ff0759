/*
 * Starts Wx login authorization through SceneAdSdk, then on the main thread either sends the
 * returned openId to the game or shows a failure toast with the error message.
 */
package com.rensalia.cowgame.mgr;

import android.util.Log;
import android.widget.Toast;

import com.rensalia.cowgame.MainActivity;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.beans.wx.IWxCallback;
import com.xmiles.sceneadsdk.base.beans.wx.WxLoginResult;
import com.xmiles.sceneadsdk.base.beans.wx.WxUserLoginResult;

import unnamed.MainThreadRunner;

public class WXManager {

    public static void bindWX(MainActivity app) {
        SceneAdSdk.callWxLoginAuthorization(app, new IWxCallback() {

            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                // Handling is posted to the main thread, where the Toast can be shown; this code
                // does not fix which thread the result callback itself runs on.
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (wxLoginResult.isSuccess()) {
                            WxLoginResult.UserInfo userInfo = wxLoginResult.getUserInfo();

                            String strName = "";
                            String strIconUrl = "";

                            if (userInfo != null) {
                                strName = userInfo.getNickName();
                            }

                            if (userInfo != null) {
                                strIconUrl = userInfo.getIconUrl();
                            }

                            // The openId is placed between single quotes in the script; for
                            // example, openId abc gives FromNativeCall.wxInfo('abc').
                            String strScript = String.format("FromNativeCall.wxInfo('%s')", wxLoginResult.getOpenId());
                            Log.d("ZQ WXLogin openId", "run: "+wxLoginResult.getOpenId());
                            MainActivity.SendToGame(strScript);

                        } else {
                            // On failure nothing is sent to the game; the user sees the error
                            // message from the result instead.
                            Toast.makeText(app, "登录失败:" + wxLoginResult.getErrMsg(), Toast.LENGTH_SHORT).show();
                            Log.d("ZQ", "WX LoginFail run: "+wxLoginResult.getErrMsg());

                        }
                    }
                });

            }

            @Override
            public void loginCallback(WxUserLoginResult wxUserLoginResult) {

            }
        });
    }
}
