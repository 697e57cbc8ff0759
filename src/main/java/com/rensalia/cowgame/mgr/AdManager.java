/*
 * Loads and shows ads through the sceneadsdk AdWorker and AdLoader classes, for both the game
 * activity and the splash screen, and moves the splash screen into the game when its ad ends or
 * fails. Rewarded, full-screen video and interaction ads are each cached per id in a static map of
 * AdWorkStateEx entries. Each entry's flag tells the shared load listener whether to show the ad
 * as soon as it loads. Later callbacks of each kind reload the worker with that flag cleared, so
 * the next request can find it ready. The splash path first tries a loader with fixed settings and
 * falls back to an id-based worker with a ten-second timeout; splash endings go through enterGame.
 * onDestroy destroys the workers and clears the maps, so later calls rebuild them.
 */
package com.rensalia.cowgame.mgr;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.rensalia.cowgame.MainActivity;
import com.rensalia.cowgame.SplashActivtiy;
import com.xmiles.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.xmiles.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoaderFactory;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.AdWorkerParams;
import com.xmiles.sceneadsdk.adcore.core.SourceManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.GeneralDialogParam;
import unnamed.NativeAdConfig;

public class AdManager {
    /**
     * Rewarded-video workers keyed by ad id, each paired with its show-when-loaded flag; an entry
     * is added on the first request for its id and removed only by onDestroy.
     */
    private static HashMap<String, AdWorkStateEx> mAdWorkersForVideo = new HashMap<String, AdWorkStateEx>();
    /**
     * Interaction-ad workers keyed by ad id, built and flagged the same way by
     * showOrLoadInteractionAd.
     */
    private static HashMap<String, AdWorkStateEx> mAdWorkersForInter = new HashMap<String, AdWorkStateEx>();
    /**
     * Full-screen video workers keyed by ad id, built and flagged the same way by
     * PlayOrLoadFullVideoAd.
     */
    private static HashMap<String, AdWorkStateEx> mAdWorkersForFullVideo = new HashMap<String, AdWorkStateEx>();
    static AdWorker mInteractionAdWorker = null;
    static AdWorker mRewardedVideoWorker = null;
    static AdWorker mFullVideoAdWorker = null;
    static AdWorker mSplashVideoWorker = null;
    /**
     * Loader built by ShowSplashVideoAdDirectly; its own onAdLoaded calls show through this field,
     * so the field is assigned before load is called.
     */
    static AdLoader mCSJLoader = null;
    static boolean enterGameAlready = false;
    /**
     * Set when the id-based splash ad loads or shows; the ten-second timeout checks it and skips
     * enterGame when it is true. onDestroy resets it.
     */
    static boolean isSplashAdLoaded = false;
    /**
     * One flag for all rewarded ids: a load of any id sets it and a failure of any id clears it.
     */
    static boolean mIsRewardedVideoLoaded = false;
    static boolean mIsDirectSplashLoaded = false;
    /**
     * Set when the user clicks the id-based splash ad; after that, onVideoFinish no longer enters
     * the game and onAdClosed does it instead.
     */
    static boolean mIsSplashClicked = false;
    /**
     * Same click rule as mIsSplashClicked, but for the direct splash loader.
     */
    static boolean mIsDirectSplashClicked = false;


    /**
     * Returns 1 once a rewarded ad has loaded (mIsRewardedVideoLoaded), else 0.
     */
    public static int  IsRewardedVideoReady(){
        return  mIsRewardedVideoLoaded ? 1 : 0;
    }

    /**
     * Loads without showing, so a later PlayRewardedVideoAd for the same id can show the cached
     * worker at once if it is ready.
     */
    public static void PreloadRewardedVideoAd(final String id, final MainActivity app){
        PlayOrLoadRewardedVideoAd(id, app, false);
    }

    public static void PlayRewardedVideoAd(final String id, final MainActivity app){
        PlayOrLoadRewardedVideoAd(id, app, true);
    }

    public static void preLoadFullVideoAd(final String id, final MainActivity app) {
        PlayOrLoadFullVideoAd(id, app, false);
    }

    public static void playFullVideoAd(final String id, final MainActivity app) {
        PlayOrLoadFullVideoAd(id, app, true);
    }

    /**
     * If the cached worker for id is ready, it is shown when doShow is true and nothing else
     * happens. Otherwise the worker is created on first use and loaded, with doShow recorded so
     * onAdLoaded knows whether to show. Example: a first playFullVideoAd("x") builds and loads the
     * worker with the flag true, so the ad appears on load; a preload for a new id loads it with
     * the flag false.
     */
    public static void PlayOrLoadFullVideoAd(final String id, final MainActivity app, boolean doShow){
        AdWorkStateEx ex = mAdWorkersForFullVideo.get(id);
        AdWorker worker = null;
        if (ex != null)
        {
            worker = ex.GetAdWorker();
            // Returning here skips the reload below, so a ready ad stays loaded whether or not it
            // was shown.
            if (worker.isReady()) {
                if (doShow)
                    worker.show();

                return;
            }
        }
        // Only the first request for an id builds a worker; a cached worker that is not ready
        // falls through to the reload below.
        if (worker == null)
        {
            NativeAdConfig adConfig = new NativeAdConfig(id);

            worker = new AdWorker(app, adConfig, null, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The listener looks up the entry by id on each callback instead of capturing
                    // the worker, so it reads the flag as last set by PlayOrLoadFullVideoAd.
                    AdWorkStateEx ex = mAdWorkersForFullVideo.get(id);
                    if (ex != null) {
                        AdWorker worker = ex.GetAdWorker();
                        if (worker != null) {
                            if (ex.DoShowWhenLoaded()) {
                                worker.show();
                            }
                        }
                    }
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                    // The game hears that the full video finished, and then the next ad is
                    // preloaded without showing.
                    MainActivity.SendToGame("FromNativeCall.onFullVideoFinished()");

                    AdWorkStateEx ex = mAdWorkersForFullVideo.get(id);
                    if (ex != null) {
                        AdWorker worker = ex.GetAdWorker();
                        if (worker != null) {
                            ex.SetShowWhenLoaded(false);
                            worker.load();
                        }
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    super.onAdFailed(msg);
                    // On failure the pending show request is dropped before the reload, so a play
                    // call whose load failed shows nothing even if the retry succeeds.
                    AdWorkStateEx ex = mAdWorkersForFullVideo.get(id);
                    if (ex != null) {
                        AdWorker worker = ex.GetAdWorker();
                        if (worker != null) {
                            ex.SetShowWhenLoaded(false);
                            worker.load();
                        }
                    }
                }
            });
            // The true passed here is overwritten at once by the doShow set on the next line.
            mAdWorkersForFullVideo.put(id, new AdWorkStateEx(worker, true));
        }
        mAdWorkersForFullVideo.get(id).SetShowWhenLoaded(doShow);
        worker.load();
    }

    /**
     * Uses the same cache-and-flag scheme as PlayOrLoadFullVideoAd, keyed in mAdWorkersForVideo,
     * and also keeps mIsRewardedVideoLoaded up to date for IsRewardedVideoReady.
     */
    public static void PlayOrLoadRewardedVideoAd(final String id, final MainActivity app, boolean doShow){
        AdWorkStateEx ex = mAdWorkersForVideo.get(id);
        AdWorker worker = null;
        if (ex != null)
        {
            worker = ex.GetAdWorker();
            if (worker.isReady()) {
                if (doShow) {
                    worker.show();
                }
                return;
            }
        }

        if (worker == null)
        {
            NativeAdConfig adConfig = new NativeAdConfig(id);

            worker = new AdWorker(app, adConfig, null, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Set before the show decision, so IsRewardedVideoReady reports 1 even when
                    // the ad was only preloaded.
                    mIsRewardedVideoLoaded = true;

                    AdWorkStateEx ex = mAdWorkersForVideo.get(id);
                    if (ex != null && ex.DoShowWhenLoaded()){
                        AdWorker worker = ex.GetAdWorker();
                        if (worker != null)
                        {
                            worker.show();
                        }
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    super.onAdFailed(s);
                    // A failure clears the readiness flag and starts one new load, with any
                    // pending show dropped.
                    mIsRewardedVideoLoaded = false;

                    AdWorkStateEx ex = mAdWorkersForVideo.get(id);
                    if (ex != null) {
                        AdWorker worker = ex.GetAdWorker();
                        if (worker != null) {
                            ex.SetShowWhenLoaded(false);
                            worker.load();
                        }
                    }
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                }

                @Override
                public void onRewardFinish() {
                    super.onRewardFinish();
                    // The game is told the reward was earned before the worker reloads for the
                    // next request.
                    MainActivity.SendToGame("FromNativeCall.onAdVideoFinished()");

                    AdWorkStateEx ex = mAdWorkersForVideo.get(id);
                    if (ex != null) {
                        AdWorker worker = ex.GetAdWorker();
                        if (worker != null) {
                            ex.SetShowWhenLoaded(false);
                            worker.load();
                        }
                    }
                }
            });
            mAdWorkersForVideo.put(id, new AdWorkStateEx(worker, true));
        }
        mAdWorkersForVideo.get(id).SetShowWhenLoaded(doShow);
        worker.load();
    }

    /**
     * Same as PreloadRewardedVideoAd.
     */
    public static void preLoadVideoAd(final String id, final MainActivity app){
        PlayOrLoadRewardedVideoAd(id, app, false);
    }




    /**
     * Builds a splash loader from fixed position settings instead of an id lookup. The container
     * is emptied and made visible first because the ad is drawn into it. A load failure falls back
     * to ShowSplashVideoAd(id). A show failure, a close, or a video end without a click enters the
     * game.
     */
    public static void ShowSplashVideoAdDirectly(final String id, final SplashActivtiy app){
        FrameLayout mFrameLayout = app.getMFrameLayout();
        mFrameLayout.removeAllViews();
        mFrameLayout.setVisibility(View.VISIBLE);

        PositionConfigBean.PositionConfigItem positionConfigItem = new PositionConfigBean.PositionConfigItem();
        positionConfigItem.setAdType(7);
        positionConfigItem.setScreenAdCountDown(1);
        positionConfigItem.setAdPlatform("CSJ");
        positionConfigItem.setAdId("887438960");
        positionConfigItem.setFullScreen(0);
        positionConfigItem.setDownloadRate(100);
        positionConfigItem.setId(20);

        AdWorkerParams params = new AdWorkerParams();

        // 可选的参数，这里以开屏参数为例，传入开屏容器
        params.setBannerContainer(mFrameLayout);

        // The result is stored in mCSJLoader before load runs, because onAdLoaded calls show
        // through that field.
        mCSJLoader = AdLoaderFactory
                .createLoader(app,
                        SourceManager.getInstance().getAdSource("CSJ"),
                        positionConfigItem,
                        new SimpleAdListener() {

                            @Override
                            public void onAdLoaded() {
                                mIsDirectSplashLoaded = true;

                                app.SetBKInvisible();
                                mCSJLoader.show();
                                Log.d("ZQ", "ZQSplash onAdLoaded: ");
                            }

                            @Override
                            public void onAdFailed(String s) {
                                // The fallback path brings its own ten-second timeout, so the
                                // splash still moves on if the second attempt also stalls.
                                AdManager.ShowSplashVideoAd(id, app);
                                Log.d("ZQ", "ZQSplash onAdFailed: ");

                            }

                            @Override
                            public void onAdShowed() {
                            }

                            @Override
                            public void onAdShowFailed() {
                                Log.d("ZQ", "ZQSplash onAdShowFailed: ");

                                AdManager.enterGame(app);
                            }

                            @Override
                            public void onAdClosed() {
                                Log.d("ZQ", "ZQSplash onAdClose: ");

                                AdManager.enterGame(app);
                            }

                            @Override
                            public void onVideoFinish() {
                                // After a click the video end does not leave the splash;
                                // onAdClosed enters the game instead.
                                if (!mIsDirectSplashClicked)
                                {
                                    Log.d("ZQ", "ZQSplash onVideoFinish: ");
                                    AdManager.enterGame(app);
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                mIsDirectSplashClicked = true;
                            }

                            @Override
                            public void onStimulateSuccess() {

                            }

                        }, params, "20");

        mCSJLoader.setSceneAdRequest(new NativeAdConfig("20", new GeneralDialogParam("40011", "30008")));

        mCSJLoader.load();
    }

    /**
     * Id-based splash: the ad is drawn into the activity's frame, and the game starts when the ad
     * closes, fails to load or show, ends without a click, or has not loaded within ten seconds.
     */
    public static void ShowSplashVideoAd(final String id, final SplashActivtiy app){
        // The worker, its listener and the timeout are set up once until onDestroy drops the
        // worker; calls before that only reload it.
        if (mSplashVideoWorker == null)
        {
            AdWorkerParams params = new AdWorkerParams();
            FrameLayout mFrameLayout = app.getMFrameLayout();

            params.setBannerContainer(mFrameLayout);
            mFrameLayout.setVisibility(View.VISIBLE);

            // 10 秒内未加载出广告则直接进入游戏
            mFrameLayout.postDelayed(() -> {
                // Either onAdLoaded or onAdShowed sets isSplashAdLoaded, which cancels this
                // fallback; posting on the frame layout runs the check on the UI thread.
                if (isSplashAdLoaded) {
                    return;
                }
                enterGame(app);
            }, 1000 * 10);

            NativeAdConfig adConfig = new NativeAdConfig(id);


            mSplashVideoWorker = new AdWorker(app, adConfig, params, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The null check covers a load callback that arrives after onDestroy has
                    // cleared the worker.
                    if (mSplashVideoWorker != null) {
                        Log.d("ZQ", "onAdLoaded1: id = "+id);
                        app.SetBKInvisible();
                        // Marked before show so the timeout cannot start the game while the ad is
                        // on screen.
                        isSplashAdLoaded = true;

                        Log.d("ZQ", "onAdLoaded2: id = "+id);
                        mSplashVideoWorker.show();
                        Log.d("ZQ", "onAdLoaded3: id = "+id);
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    super.onAdFailed(s);
                    // enterGame ignores calls once the splash is finishing, so several ending
                    // callbacks can all call it without coordination.
                    AdManager.enterGame(app);
                    Log.d("ZQ", "onAdFailed: "+s);
                }

                @Override
                public void onAdShowFailed() {
                    super.onAdShowFailed();
                    AdManager.enterGame(app);
                    Log.d("ZQ", "onAdShowFailed: ");
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    isSplashAdLoaded = true;

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdManager.enterGame(app);
                    Log.d("ZQ", "onAdClosed:");

                }

                @Override
                public void onVideoFinish() {
                    super.onVideoFinish();
                    if (!mIsSplashClicked){
                        AdManager.enterGame(app);
                    }

                    Log.d("ZQ", "onVideoFinish: ");

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.d("ZQ", "onAdClicked: ");
                    mIsSplashClicked = true;
                }


            });
        }
        mSplashVideoWorker.load();
    }

    /**
     * Finishing the splash activity keeps it off the back stack, so Back from the game does not
     * return to it. A splash that is already finishing has entered the game, so later callbacks
     * and the timeout do nothing.
     */
    public static void enterGame(SplashActivtiy activtiy){
        if (activtiy.isFinishing())
            return;
        Intent intent = new Intent(activtiy, MainActivity.class);
        activtiy.startActivity(intent);
        activtiy.finish();
    }


    public static void preLoadInteractionAd(final String id, final MainActivity app){
        showOrLoadInteractionAd(app, id,false);
    }

    public static void showInteractionAd(final MainActivity app, final String id) {
       showOrLoadInteractionAd(app, id, true);
    }

    /**
     * Unlike the video paths, a ready worker returns early only when doShow is true; a ready
     * worker with doShow false falls through and loads again. The worker is built on the first
     * call for id. onAdClosed reloads it with the flag cleared, while a failure is only logged.
     */
    public static void showOrLoadInteractionAd(final MainActivity app, final String id, boolean doShow) {
        AdWorkStateEx ex = mAdWorkersForInter.get(id);
        AdWorker worker = null;
        if (ex != null)
        {
            worker = ex.GetAdWorker();
            if (worker != null && worker.isReady()) {
                if (doShow)
                {
                    worker.show();
                    return;
                }
            }
        }

        if (worker == null)
        {
            NativeAdConfig adConfig = new NativeAdConfig(id);

            worker = new AdWorker(app, adConfig, null, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    AdWorkStateEx ex = mAdWorkersForInter.get(id);
                    if (ex != null) {
                        AdWorker worker = ex.GetAdWorker();
                        if (worker != null) {
                            if (ex.DoShowWhenLoaded()) {
                                worker.show();
                            }
                        }
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    AdWorkStateEx ex = mAdWorkersForInter.get(id);
                    if (ex != null) {
                        AdWorker worker = ex.GetAdWorker();
                        if (worker != null) {
                            ex.SetShowWhenLoaded(false);
                            worker.load();
                        }
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    super.onAdFailed(s);
                    Log.d("ZQ", "interactionA onAdFailed: ");

                }


            });
            mAdWorkersForInter.put(id, new AdWorkStateEx(worker, true));
        }
        mAdWorkersForInter.get(id).SetShowWhenLoaded(doShow);
        worker.load();
    }

    /**
     * Destroys every cached worker and then clears the maps and the splash worker, so the next
     * request for any id, or the next splash, builds a new worker.
     */
    public static void onDestroy() {
        if (mSplashVideoWorker != null)
            mSplashVideoWorker.destroy();
        mSplashVideoWorker = null;
        isSplashAdLoaded = false;
        mInteractionAdWorker = null;
        for (Map.Entry<String, AdWorkStateEx> entry : mAdWorkersForInter.entrySet()) {
            AdWorker worker = entry.getValue().GetAdWorker();
            if (worker != null)
                worker.destroy();
        }
        for(Map.Entry<String, AdWorkStateEx> entry: mAdWorkersForVideo.entrySet()){
            AdWorker worker = entry.getValue().GetAdWorker();
            if (worker != null)
                worker.destroy();
        }
        for(Map.Entry<String, AdWorkStateEx> entry: mAdWorkersForFullVideo.entrySet()) {
            AdWorker worker = entry.getValue().GetAdWorker();
            if (worker != null)
                worker.destroy();
        }

        mAdWorkersForVideo.clear();
        mAdWorkersForInter.clear();
        mAdWorkersForFullVideo.clear();

        if (mCSJLoader != null){
            mCSJLoader.destroy();
        }
    }
}
