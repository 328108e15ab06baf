/*
 * Drives MainActivity through a Robolectric ActivityController and checks its view layout, ad
 * rotation and fallbacks, rewards and lifecycle forwarding against the ad SDKs. Robolectric's main
 * looper runs posted work only when idled, so the loads, ad ends and rewards the SDKs post happen
 * only when idle() runs. Each test idles exactly where it needs them to have arrived. The shadows
 * append to two static lists that clearRecords empties before every test, and rewards are counted
 * from log entries under the tag Unity. Tests read and set MainActivity's fields directly, for
 * example showInterstitialCount to pick which network the next interstitial call tries.
 */
package com.belbenor.slithercrash;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.VunglePub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls MainActivity as the game's scripts do, after the host has launched it. Flurry's events and
 * the SDKs' lifecycle calls are recorded by the shadows at the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainActivityTest.ShadowFlurryAgent.class, MainActivityTest.ShadowChartboost.class,
        MainActivityTest.ShadowRewardedVideoAd.class, MainActivityTest.ShadowVunglePub.class,
        MainActivityTest.ShadowAdView.class})
public class MainActivityTest
{
    // Placement ids the tests query and load on Vungle; they must match the ones MainActivity
    // uses, or isAdPlayable checks a placement the activity never loaded.
    private static final String VUNGLE_INTERSTITIAL = "YOUR_VUNGLE_INTERSTITIAL_PLACEMENT_ID";
    private static final String VUNGLE_REWARDEDVIDEO = "YOUR_VUNGLE_REWARDEDVIDEO_PLACEMENT_ID";

    // Static so the shadow classes, which hold no reference to the test, can append to them;
    // clearRecords empties them before each test so records never carry over.
    static final List<String> flurryEvents = new ArrayList<>();
    static final List<String> lifecycle = new ArrayList<>();

    // Kept so a test can later drive the launched activity through pause, stop and destroy.
    private ActivityController<MainActivity> controller;

    @Before
    public void clearRecords()
    {
        flurryEvents.clear();
        lifecycle.clear();
    }

    private MainActivity launch()
    {
        // setup() runs create, start, postCreate, resume and visible, so the SDKs' onStart and
        // onResume calls are already recorded when this returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private MainActivity launchWithAdsInGame()
    {
        MainActivity activity = launch();
        // This is the game-side start that the rewarded and interstitial rotations need, since
        // Unity Ads and Vungle are started by this call.
        activity.InitAdsInGame();
        return activity;
    }

    private static void idle()
    {
        // Runs every runnable queued on the main looper, including ones those runnables post.
        // Chained work, such as a Chartboost show waiting on its cache, therefore completes in one
        // call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rewards()
    {
        // Each reward reaches the game as a log line under the tag Unity, and any other message
        // there fails the test, so the count also checks that every reward was 50. Robolectric
        // resets ShadowLog between tests, so only this test's rewards are counted.
        int rewards = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
        {
            assertEquals("Advertisement.UpdateReward(50)", item.msg);
            rewards++;
        }
        return rewards;
    }

    @Test
    public void launchLaysAdsOverTheGameAndStartsTheNetworks()
    {
        MainActivity activity = launch();
        // The content frame holds the UnityPlayer first, then the two ad views MainActivity adds
        // over it.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(content, activity.mAdMobBanner.getParent());
        // The banner sits at the bottom centre and is visible from launch, while the medium
        // rectangle is centred and starts hidden.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) activity.mAdMobBanner.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, activity.mAdMobBanner.getVisibility());
        assertSame(content, activity.mAdMobMRect.getParent());
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) activity.mAdMobMRect.getLayoutParams()).gravity);
        assertEquals(View.GONE, activity.mAdMobMRect.getVisibility());
        assertTrue(FlurryAgent.isSessionActive());

        // Before this no load has completed; idling runs the loads started at launch and
        // Chartboost's initialisation.
        idle();
        assertTrue(activity.mInterstitialAd.isLoaded());
        assertTrue(activity.mRewardedVideoAd.isLoaded());
        // Once initialised, Chartboost shows an interstitial at Default: it caches one first, then
        // displays it, and the activity's delegate logs the display under this tag.
        assertTrue(ShadowLog.getLogsForTag("Chartboost---------").stream().anyMatch(item -> item.msg.equals("-------Interstitial displayed at Default")));
        // A rewarded video is cached at Default during launch, ready for the rotation's Chartboost
        // fallback.
        assertTrue(Chartboost.hasRewardedVideo("Default"));
    }

    @Test
    public void getActivityInstanceHandsTheGameTheRunningActivity()
    {
        // The static accessor must return the very instance Robolectric launched, since the game
        // reaches the activity through it.
        assertSame(launch(), MainActivity.getActivityInstance());
    }

    @Test
    public void initAdsInGameStartsUnityAdsAndVungle()
    {
        launchWithAdsInGame();
        // Both checks are false before idling because loads are answered on the main looper.
        assertFalse(UnityAds.isReady("rewardedVideo"));
        assertFalse(VunglePub.getInstance().isAdPlayable(VUNGLE_REWARDEDVIDEO));

        idle();
        assertTrue(UnityAds.isReady("rewardedVideo"));
        assertTrue(VunglePub.getInstance().isAdPlayable(VUNGLE_REWARDEDVIDEO));
    }

    @Test
    public void rewardedVideoRotatesFallsBackAndPaysEachNetwork()
    {
        MainActivity activity = launchWithAdsInGame();
        // Lets every network finish loading, so the first three calls each find their own network
        // ready.
        idle();

        // Counts 1 to 3 pick Unity Ads, AppLovin and Vungle; those are then still playing, so 4
        // falls through the chain to Chartboost, 5 to AdMob and 6 finds nothing.
        for (int count = 1; count <= 6; count++)
        {
            activity.interShowRewardedVideo();
        }
        assertEquals(asList("-----------showUnityAdsRewardedVideo", "-----------showAppLovinRewardedVideo", "-----------showVungleRewardedVideo",
                "-------2----showChartboostRewardedVideo", "-------2----showAdmobRewardedVideo"), flurryEvents);
        // The sixth call only raises this toast; no Flurry event is added for it.
        assertEquals("Videos could not be shown right now. Please try again later.", ShadowToast.getTextOfLatestToast());

        // Runs the five posted video ends; each network pays one reward through the same message.
        idle();
        assertEquals(5, rewards());
        // AdMob's rewarded video, used by the fifth call, has been loaded again once its close
        // ran.
        assertTrue(activity.mRewardedVideoAd.isLoaded());
    }

    @Test
    public void interstitialRotatesThroughTheNetworksAndLoadsClosedAdsAgain()
    {
        MainActivity activity = launchWithAdsInGame();
        // Loads the Vungle interstitial placement up front, so the last call, which lands on
        // Vungle, finds it playable.
        VunglePub.getInstance().loadAd(VUNGLE_INTERSTITIAL);
        idle();

        // With the counter as launch leaves it, the first call lands on the slot labelled 1 below.
        activity.interShowAdmobIntertitial();
        // Setting 2 makes the next call the one labelled 3 below. AdMob's interstitial, shown a
        // moment ago and not yet reloaded, is not ready, so the call falls to the first video
        // network.
        activity.showInterstitialCount = 2;
        activity.interShowAdmobIntertitial();
        // Follows on to the slot labelled 0: Chartboost has nothing cached yet, so the call falls
        // along the chain to AppLovin, while Chartboost starts caching.
        activity.interShowAdmobIntertitial();
        // Runs the posted ends and loads, so AdMob's interstitial is loaded again and Chartboost's
        // cache from the miss completes before the next round.
        idle();
        // Set to 1 so the next three calls land on 2, 3 and 0: AppLovin as the second video, the
        // reloaded AdMob, then the now cached Chartboost.
        activity.showInterstitialCount = 1;
        activity.interShowAdmobIntertitial();
        activity.interShowAdmobIntertitial();
        activity.interShowAdmobIntertitial();
        // Set to 1 again to reach the video slot a third time, which picks Vungle.
        activity.showInterstitialCount = 1;
        activity.interShowAdmobIntertitial();

        assertEquals(asList(
                "-----------showAdMobInterstitial",         // 1: AdMob first
                "-----------showUnityAdsInterstitial",      // 3: AdMob used up, falls to video 1
                "------2-----showAppLovinInterstitial",     // 0: nothing at Chartboost, the chain
                "-----------showAppLovinInterstitial",      // 2: video 2, AppLovin's next ad
                "-----------showAdMobInterstitial",         // 3: AdMob loaded again
                "-----------showChartboostInterstitial",    // 0: cached by the earlier miss
                "-----------showVungleInterstitial"),       // 2: video 3
                flurryEvents);

        idle();
        // Unity Ads pays for its finish; the Vungle interstitial's end pays nothing.
        assertEquals(1, rewards());
        // AdMob's interstitial, shown at the second slot labelled 3, has loaded again after the
        // final idle.
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void bannerShowsAndHides()
    {
        MainActivity activity = launch();
        // The banner is visible from launch, so hiding it first shows that each call changes it.
        activity.internalHideAdmob();
        assertEquals(View.GONE, activity.mAdMobBanner.getVisibility());
        activity.internalShowAdmob();
        assertEquals(View.VISIBLE, activity.mAdMobBanner.getVisibility());
    }

    @Test
    public void mediumRectangleShowsAndHides()
    {
        MainActivity activity = launch();
        // The rectangle starts hidden, so showing it first proves that each call takes effect.
        activity.internalShowAdmobRect();
        assertEquals(View.VISIBLE, activity.mAdMobMRect.getVisibility());
        activity.internalHideAdmobRect();
        assertEquals(View.GONE, activity.mAdMobMRect.getVisibility());
    }

    @Test
    public void storePageOpensTheMarketOrToastsWhenNoAppHandlesIt()
    {
        MainActivity activity = launch();
        // While activity checking is off, Robolectric records the started intent without needing
        // an app to handle it.
        activity.internalShowApp();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.belbenor.slithercrash"), intent.getData());

        // With checking on, startActivity throws ActivityNotFoundException because nothing
        // resolves the market URI; the test expects MainActivity to catch it and toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.internalShowApp();
        assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modeEventReachesFlurry()
    {
        // The argument is appended to the expected event text.
        launch().internalflurrylogeventBuyItem(2);
        assertEquals(asList("choose mode -----------2"), flurryEvents);
    }

    @Test
    public void lifecycleReachesChartboostAdmobAndVungle()
    {
        launchWithAdsInGame();
        idle();
        // Runs the rest of the lifecycle after launch's start and resume; the shadows record every
        // call in order.
        controller.pause().stop().destroy();
        // Chartboost, AdMob's rewarded video and Vungle each get resume and pause, and only
        // Chartboost gets start and stop. Destroy reaches AdMob once for the rewarded video and
        // once for each of the two ad views.
        assertEquals(asList("Chartboost.onStart", "Chartboost.onResume", "RewardedVideoAd.resume", "VunglePub.onResume",
                "Chartboost.onPause", "RewardedVideoAd.pause", "VunglePub.onPause", "Chartboost.onStop",
                "Chartboost.onDestroy", "RewardedVideoAd.destroy", "AdView.destroy", "AdView.destroy"), lifecycle);

        // Vungle's listeners were cleared, so its end no longer reaches the activity.
        VunglePub.getInstance().playAd(VUNGLE_REWARDEDVIDEO, null);
        // Plays the rewarded placement after destroy; a reward here would mean the activity still
        // listens.
        idle();
        assertEquals(0, rewards());
    }

    @Test
    public void backClosesAChartboostAdElseTheActivity()
    {
        MainActivity activity = launch();
        // Lets Chartboost initialise and the launch interstitial run to its end, so no Chartboost
        // ad is on screen before the test shows one.
        idle();
        // The rewarded video cached at launch displays at once, so Chartboost holds a close action
        // for the back key.
        Chartboost.showRewardedVideo("Default");
        // Chartboost consumes the first back press by closing its ad, so the activity stays open.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Nothing is on screen now, so the press reaches the activity, which finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Implements(FlurryAgent.class)
    public static class ShadowFlurryAgent
    {
        @Implementation
        protected static FlurryEventRecordStatus logEvent(String eventId)
        {
            flurryEvents.add(eventId);
            return reflector(FlurryAgentReflector.class).logEvent(eventId);
        }

        @ForType(FlurryAgent.class)
        interface FlurryAgentReflector
        {
            @Static
            @Direct
            FlurryEventRecordStatus logEvent(String eventId);
        }
    }

    // Only the lifecycle methods are replaced, and they only record; caching, showing and the back
    // key still run Chartboost's own code.
    @Implements(Chartboost.class)
    public static class ShadowChartboost
    {
        @Implementation
        protected static void onStart(Activity activity)
        {
            lifecycle.add("Chartboost.onStart");
        }

        @Implementation
        protected static void onResume(Activity activity)
        {
            lifecycle.add("Chartboost.onResume");
        }

        @Implementation
        protected static void onPause(Activity activity)
        {
            lifecycle.add("Chartboost.onPause");
        }

        @Implementation
        protected static void onStop(Activity activity)
        {
            lifecycle.add("Chartboost.onStop");
        }

        @Implementation
        protected static void onDestroy(Activity activity)
        {
            lifecycle.add("Chartboost.onDestroy");
        }
    }

    // Replaces only the lifecycle calls, so loading and showing the rewarded video still run.
    @Implements(RewardedVideoAd.class)
    public static class ShadowRewardedVideoAd
    {
        @Implementation
        protected void resume(Context context)
        {
            lifecycle.add("RewardedVideoAd.resume");
        }

        @Implementation
        protected void pause(Context context)
        {
            lifecycle.add("RewardedVideoAd.pause");
        }

        @Implementation
        protected void destroy(Context context)
        {
            lifecycle.add("RewardedVideoAd.destroy");
        }
    }

    // Extends ShadowView to follow AdView's View superclass, as Robolectric's shadow hierarchy
    // expects; only destroy is replaced.
    @Implements(AdView.class)
    public static class ShadowAdView extends ShadowView
    {
        @Implementation
        protected void destroy()
        {
            lifecycle.add("AdView.destroy");
        }
    }

    // Only onResume and onPause are replaced; loading and playing still run, which the lifecycle
    // test relies on after destroy.
    @Implements(VunglePub.class)
    public static class ShadowVunglePub
    {
        @Implementation
        protected void onResume()
        {
            lifecycle.add("VunglePub.onResume");
        }

        @Implementation
        protected void onPause()
        {
            lifecycle.add("VunglePub.onPause");
        }
    }
}
