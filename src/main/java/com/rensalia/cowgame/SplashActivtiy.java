/*
 * Launcher screen that finds its splash container and background views, then asks AdManager to
 * show the splash ad for position "20". It passes itself, and the two public methods expose the
 * container and hide the background.
 */
package com.rensalia.cowgame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.rensalia.cowgame.mgr.AdManager;

/**
 * Launcher screen: shows the splash ad in its container, then AdManager enters the game.
 */
public class SplashActivtiy extends Activity {
    private FrameLayout mFrameLayout;
    private View mBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mFrameLayout = findViewById(R.id.splash_container);
        mBackground = findViewById(R.id.splash_background);

        // Runs after both views are found, because this activity is handed over while the ad
        // starts.
        AdManager.ShowSplashVideoAdDirectly("20", this);
    }

    public FrameLayout getMFrameLayout() {
        return mFrameLayout;
    }

    public void SetBKInvisible() {
        mBackground.setVisibility(View.INVISIBLE);
    }
}
