/*
 * Robolectric tests that start the app from its launcher intent and follow the splash ad into the
 * game. They then call AdManager, CoinManager, PlatCommonActivity and WXManager directly and check
 * what reaches the game: scripts evaluated in its WebView, ad shows counted through log lines,
 * started activities and toasts. Most tests start MainActivity first, since SendToGame delivers
 * scripts only while the static instance is set. tearDown closes whatever activity the shared
 * controller field holds.
 */
package com.rensalia.cowgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rensalia.cowgame.mgr.AdManager;
import com.rensalia.cowgame.mgr.CoinManager;
import com.rensalia.cowgame.mgr.PlatCommonActivity;
import com.rensalia.cowgame.mgr.WXManager;
import com.xmiles.sceneadsdk.support.functions.FunctionEntrance;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The app started from its launcher intent, and the managers the game calls.
 */
@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until a test starts the game. Otherwise it holds that activity, so tearDown can run it
     * through pause, stop and destroy.
     */
    private ActivityController<MainActivity> game;

    @After
    public void tearDown() {
        if (game != null) {
            // Destroying runs MainActivity.onDestroy, which releases the managers and clears the
            // static instance before the next test.
            game.pause().stop().destroy();
        }
    }

    private MainActivity startGame() {
        // setup drives create, start and resume, so the page is loading and the static instance is
        // set when this returns.
        game = Robolectric.buildActivity(MainActivity.class).setup();
        return game.get();
    }

    /** Runs the main thread's queue, bounded so that an ad that keeps re-showing fails instead of hanging. */
    private static void idle() {
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Reached with work still queued only after 100 tasks, and then the test fails.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Polls every 10 ms for up to 5000 ms and drains the main looper between checks. It is used
     * for results that are not ready after a single drain.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            idle();
        }
        // Checked once more after the loop, so a timeout fails the test instead of returning
        // quietly.
        assertTrue(condition.getAsBoolean());
    }

    private static int adsShown() {
        // Each ad show is expected to write one line under this tag, so the line count is the
        // number of shows.
        return ShadowLog.getLogsForTag("SceneAdStandIn").size();
    }

    private WebView gameView() {
        // MainActivity sets the WebView itself as its content, so it is child 0 of the content
        // frame.
        ViewGroup content = game.get().findViewById(android.R.id.content);
        return (WebView) content.getChildAt(0);
    }

    private String lastScript() {
        // Null until any script has been evaluated in the view.
        return shadowOf(gameView()).getLastEvaluatedJavascript();
    }

    @Test
    public void launcherOpensSplashWhoseAdEndsInTheGame() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must name the splash screen, not the game.
        assertEquals(SplashActivtiy.class.getName(), launch.getComponent().getClassName());

        SplashActivtiy splash = Robolectric.buildActivity(SplashActivtiy.class, launch).setup().get();
        assertEquals(View.VISIBLE, splash.getMFrameLayout().getVisibility());
        // Draining lets the splash ad run to its end, which hides the background, starts the game
        // and finishes the splash.
        idle();

        assertEquals(View.INVISIBLE, splash.findViewById(R.id.splash_background).getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A second started activity here would mean the game was entered twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        // Starts the game from the very intent the splash sent.
        game = Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals("file:///android_asset/index.html", shadowOf(gameView()).getLastLoadedUrl());
    }

    @Test
    public void splashFallbackEntersTheGameOnceEachTimeASplashShows() {
        // Two rounds check that the game is entered exactly once on the second splash as well as
        // the first.
        for (int splashes = 0; splashes < 2; splashes++) {
            // Only created, so the direct loader has not answered; it is destroyed and the
            // fallback's ad plays.
            SplashActivtiy splash = Robolectric.buildActivity(SplashActivtiy.class).create().get();
            // Clears AdManager's cached state before calling the fallback, and again at the end of
            // each round so the next round starts fresh.
            AdManager.onDestroy();
            AdManager.ShowSplashVideoAd("20", splash);
            idle();
            assertEquals(MainActivity.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(splash).getNextStartedActivity());
            AdManager.onDestroy();
        }
    }

    @Test
    public void rewardedVideoPlaysThenPreloadsTheNextWithoutShowingIt() {
        MainActivity main = startGame();
        // Readiness is an int: 0 before any preload, 1 once a preload has completed.
        assertEquals(0, AdManager.IsRewardedVideoReady());
        AdManager.PreloadRewardedVideoAd("101", main);
        idle();
        assertEquals(1, AdManager.IsRewardedVideoReady());
        // Preloading alone shows nothing.
        assertEquals(0, adsShown());

        AdManager.PlayRewardedVideoAd("101", main);
        idle();
        // The finished video reaches the game as this script. Readiness is 1 again afterwards,
        // while the show count stays at 1, so the next video is preloaded without being shown.
        assertEquals("FromNativeCall.onAdVideoFinished()", lastScript());
        assertEquals(1, adsShown());
        assertEquals(1, AdManager.IsRewardedVideoReady());

        // A preload followed at once by a play of a new position still adds exactly one show, for
        // two in all.
        AdManager.preLoadVideoAd("102", main);
        AdManager.PlayRewardedVideoAd("102", main);
        idle();
        assertEquals(2, adsShown());
    }

    @Test
    public void fullScreenVideoPlaysThenPreloadsTheNext() {
        MainActivity main = startGame();
        AdManager.preLoadFullVideoAd("201", main);
        idle();
        // A full-screen preload sends nothing to the game.
        assertNull(lastScript());

        AdManager.playFullVideoAd("201", main);
        idle();
        assertEquals("FromNativeCall.onFullVideoFinished()", lastScript());
        assertEquals(1, adsShown());
    }

    @Test
    public void interstitialShowsWhenAskedAndReloadsAfterClose() {
        MainActivity main = startGame();
        // Showing with no preload first still shows the interstitial once.
        AdManager.showInteractionAd(main, "301");
        idle();
        assertEquals(1, adsShown());

        AdManager.preLoadInteractionAd("302", main);
        idle();
        // The preload of 302 adds no show, so the count stays 1 until showInteractionAd is called.
        assertEquals(1, adsShown());
        AdManager.showInteractionAd(main, "302");
        idle();
        assertEquals(2, adsShown());
    }

    @Test
    public void onDestroyDropsCachedWorkersSoTheNextRequestBuildsNewOnes() {
        MainActivity main = startGame();
        AdManager.preLoadFullVideoAd("401", main);
        idle();
        // Drops the cached workers after the preload, so the play below must build a new one and
        // still finish.
        AdManager.onDestroy();

        AdManager.playFullVideoAd("401", main);
        idle();
        assertEquals("FromNativeCall.onFullVideoFinished()", lastScript());
    }

    @Test
    public void coinsComeFromTheAccountAndChangesReachTheGame() throws Exception {
        MainActivity main = startGame();
        // A new manager, asked before the account has answered.
        Field instance = CoinManager.class.getDeclaredField("mInstance");
        // The field is private and static. Setting it to null makes getInstance build a new
        // manager.
        instance.setAccessible(true);
        instance.set(null, null);
        CoinManager coins = CoinManager.getInstance();
        coins.init(main);
        assertEquals(0, coins.getCoin());
        idle();
        assertEquals(0, coins.getCoin());

        // The amount arrives as a string. "30" is parsed, the game hears onCoinChanged(30), and
        // getCoin gives 30.
        coins.addCoin("30", 1, "task");
        idle();
        assertEquals("FromNativeCall.onCoinChanged(30)", lastScript());
        assertEquals(30, coins.getCoin());

        // A string that is not a number leaves the total at 30.
        coins.addCoin("thirty", 1, "task");
        idle();
        assertEquals(30, coins.getCoin());
    }

    @Test
    public void doActivityLaunchesTheSixFeatureScreensAndIgnoresOtherNumbers() {
        MainActivity main = startGame();
        // Types 0 to 7, eight calls in all. Six open a screen, and the final null check shows the
        // other two start nothing.
        for (int type = 0; type <= 7; type++) {
            PlatCommonActivity.doActivity(main, type);
        }
        // The shadow hands back the last started activity first.
        String[] screens = {"FEEDBACK", "SCRATCH_CARD", "IDIOM", "FRUIT_MACHINE", "LUCKY_WHEEL", "WITHDRAW"};
        for (String screen : screens) {
            // Each screen's intent action is the SDK's action prefix followed by the screen name.
            assertEquals(FunctionEntrance.ACTION_PREFIX + screen, shadowOf(main).getNextStartedActivity().getAction());
        }
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void bindWxSendsTheOpenIdOrToastsTheFailure() throws InterruptedException {
        MainActivity main = startGame();
        WXManager.bindWX(main);
        // With no WeChat package installed, the bind reports its error text in a toast.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败:WeChat is not installed", ShadowToast.getTextOfLatestToast());

        // Installs a package under WeChat's package name and sets ANDROID_ID, so the second bind
        // sends that id to the game through wxInfo.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        WXManager.bindWX(main);
        await(() -> "FromNativeCall.wxInfo('device-42')".equals(lastScript()));
    }
}
