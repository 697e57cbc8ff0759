package com.rensalia.cowgame;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.rensalia.cowgame.mgr.AdManager;
import com.rensalia.cowgame.mgr.CoinManager;

/**
 * The game screen: the game runs in a WebView, and native answers reach it as script calls.
 */
public class MainActivity extends Activity {
    private static MainActivity mInstance;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        setContentView(mWebView);
        mWebView.loadUrl("file:///android_asset/index.html");
        mInstance = this;

        CoinManager.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        AdManager.onDestroy();
        CoinManager.getInstance().onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Evaluates the script in the game's WebView on the UI thread.
     */
    public static void SendToGame(String script) {
        MainActivity app = mInstance;
        if (app != null) {
            app.runOnUiThread(() -> app.mWebView.evaluateJavascript(script, null));
        }
    }
}
