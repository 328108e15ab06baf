/*
 * Runs the Unity player activity and drives ads from AdMob, Chartboost, Unity Ads, AppLovin and
 * Vungle, with Flurry event logging. onCreate sets up AdMob, Chartboost and Flurry. Unity Ads,
 * AppLovin and Vungle start only when InitAdsInGame is called, and the show paths that touch
 * AppLovin depend on that having happened. The show methods rotate through networks using call
 * counters, falling through switch cases to the next network when one has nothing ready. A
 * rewarded completion from any network ends in the same UnitySendMessage to the Advertisement
 * object's UpdateReward with a fixed coin amount, and several close or hide callbacks request the
 * next ad so one is ready for the following call.
 */
package com.belbenor.slithercrash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.log.DeviceLog;
import com.unity3d.ads.misc.Utilities;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.Map;

/**
 * Hosts the game by extending UnityPlayerActivity. InitAdsInGame and the methods whose names start
 * with inter or internal are its outward-facing calls. Most of them post their work with
 * runOnUiThread; InitAdsInGame, interShowRewardedVideo and internalflurrylogeventBuyItem run on
 * whatever thread calls them.
 */
public class MainActivity extends UnityPlayerActivity {

    private final static String TAG =                                   "MainActivityAds------";
    /**
     * Prefix of the Play Store deep link; internalShowApp appends this app's package name to it.
     */
    private final static String REFERRER_GOOGLE_PLAY =                  "market://details?id=";

    private static final String ADMOB_APPLICATION_ID =                  "YOUR_ADMOB_APPLICATION_ID";
    private static final String ADMOB_REWARDEDVIDEO_ID =                "YOUR_ADMOB_REWARDEDVIDEO_ID";
    private static final String ADMOB_INTER_ID =                        "YOUR_ADMOB_INTER_ID";
    private static final String ADMOB_BANNER_ID =                       "YOUR_ADMOB_BANNER_ID";
    /**
     * Sent as the string argument of every UpdateReward message, whatever amount or currency the
     * network itself reports.
     */
    private static final String REWARDEDCOINSNUM =                      "50";

    private static final String UNITYADS_ID =                           "YOUR_UNITYADS_ID";

    private static final String VUNGLE_ID =                             "YOUR_VUNGLE_ID";
    private static final String VUNGLE_INTERSTITIAL_PLACEMENT_ID =      "YOUR_VUNGLE_INTERSTITIAL_PLACEMENT_ID";
    private static final String VUNGLE_REWARDEDVIDEO_PLACEMENT_ID =     "YOUR_VUNGLE_REWARDEDVIDEO_PLACEMENT_ID";

    private static final String CHARTBOOST_APPID =                      "YOUR_CHARTBOOST_APPID";
    private static final String CHARTBOOST_APPSIGNATURE =               "YOUR_CHARTBOOST_APPSIGNATURE";

    private static final String FLURRY_ID =                             "YOUR_FLURRY_ID";

    /**
     * Assigned in onCreate and returned by getActivityInstance. The AppLovin rewarded show calls
     * and internalShowApp reach the activity through this field rather than through this, so they
     * act on the most recently created instance.
     */
    private static MainActivity sInstance;

    /**
     * Created in addAdMob during onCreate; showInterstialCallback uses it without a null check, so
     * it depends on onCreate having run.
     */
    protected InterstitialAd mInterstitialAd;
    protected RewardedVideoAd mRewardedVideoAd;
    protected AdView mAdMobBanner;
    /**
     * Medium-rectangle ad placed in the centre of the screen, hidden from creation until
     * internalShowAdmobRect makes it visible.
     */
    protected AdView mAdMobMRect;

    /**
     * Incremented once per showRewardedVideoCallback call, before any network is tried; the value
     * mod 3 picks the first network to try.
     */
    int rewardedVideoCount = 0;
    /**
     * Incremented once per showInterstialCallback call; the value mod 4 picks the first branch.
     */
    int showInterstitialCount = 0;
    /**
     * Advances only when showInterstialCallback reaches its video branch, either directly or by
     * falling through from the AdMob case, and the value mod 3 picks Unity Ads, AppLovin or
     * Vungle.
     */
    int showVideoInterstitialCount = 0;

    /**
     * Receives callbacks for mRewardedVideoAd, registered in addAdMob. Only onRewarded grants
     * coins, and only onRewardedVideoAdClosed triggers a reload.
     */
    protected RewardedVideoAdListener mRewardedVideoAdListener = new RewardedVideoAdListener()
    {
        @Override
        public void onRewardedVideoAdLoaded()
        {
            Log.i("AdmobRewardVideo------", "-------admob--------onRewardedVideoAdLoaded");
        }

        @Override
        public void onRewardedVideoAdOpened()
        {
            Log.i("AdmobRewardVideo------", "--------admob-------onRewardedVideoAdOpened");
        }

        @Override
        public void onRewardedVideoStarted()
        {
            Log.i("AdmobRewardVideo------", "-----admob----------onRewardedVideoStarted");
        }

        @Override
        public void onRewardedVideoAdClosed()
        {
            // Requests the next rewarded ad as soon as one closes, so a fresh ad is loading for
            // the AdMob fallback in showRewardedVideoCallback.
            loadAdmobRewardedVideo();

            Log.i("AdmobRewardVideo------", "----------admob-----onRewardedVideoAdClosed");
        }

        @Override
        public void onRewarded(RewardItem rewardItem)
        {
            // Grants the fixed REWARDEDCOINSNUM and ignores the type and amount carried by
            // rewardItem.
            UnityPlayer.UnitySendMessage("Advertisement", "UpdateReward", REWARDEDCOINSNUM);

            Log.i("AdmobRewardVideo------", "------admob---------onRewarded");
        }

        @Override
        public void onRewardedVideoAdLeftApplication()
        {
            Log.i("AdmobRewardVideo------", "---------admob------onRewardedVideoAdLeftApplication");
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode)
        {
            // There is no retry here. The next load attempt comes only when an ad closes or when
            // the fallback in showRewardedVideoCallback finds nothing loaded.
            Log.i("AdmobRewardVideo------", "------admob---------onRewardedVideoAdFailedToLoad "+errorCode);
        }
    };

    /**
     * Attached to mInterstitialAd in addAdMob before its first load, so every close of that
     * interstitial passes through onAdClosed.
     */
    protected AdListener mPreloadAdListener = new AdListener()
    {
        @Override
        public void onAdLoaded()
        {
            Log.i("AdmobInterstitial------", "--------------onAdLoaded");
        }

        @Override
        public void onAdClosed()
        {
            Log.i("AdmobInterstitial------", "--------------onAdClosed");
            super.onAdClosed();
            // An AdMob interstitial can be shown only once per load. Without this request isLoaded
            // would stay false after a show until showInterstialCallback issues a load of its own.
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(interstitialRequest);
        }

        @Override
        public void onAdFailedToLoad(int errorCode)
        {
            // A failed load is only logged. showInterstialCallback requests another load whenever
            // it finds the interstitial not loaded.
            Log.i("AdmobInterstitial------", "--------------onAdmobFailedToLoad: " + errorCode);
        }
    };

    //applovin
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;
    /**
     * Dialog bound to this activity in addAdMob's AppLovin counterpart, addAppLovin; it is
     * non-null only after InitAdsInGame has run.
     */
    private AppLovinInterstitialAdDialog applovinInterstitialAd;
    /**
     * Holds the last AppLovin interstitial received and serves as its readiness flag: non-null
     * means an ad is loaded and not yet shown. interstitialAdLoadListener sets it, and the
     * dialog's adHidden clears it before loading the next one.
     */
    private AppLovinAd applovinCurrentLoadAd;

    /**
     * Receives the results of loadNextAd calls for interstitials, both the first call in
     * addAppLovin and the one made after each hide.
     */
    AppLovinAdLoadListener interstitialAdLoadListener = new AppLovinAdLoadListener()
    {
        @Override
        public void adReceived(AppLovinAd ad)
        {
            // Keeps the ad so showInterstialCallback can pass it to showAndRender; a later
            // adReceived replaces any ad that was never shown.
            applovinCurrentLoadAd = ad;
            Log.w("AppLovin----------", "----------InterstitialadReceived ");
        }

        @Override
        public void failedToReceiveAd(int errorCode)
        {
            Log.w("AppLovin----------", "----------InterstitialfailedToReceiveAd: " + errorCode);
        }
    };

    /**
     * Used for the incentivized preloads. It only logs, because readiness is checked at show time
     * through isAdReadyToDisplay rather than through a stored ad.
     */
    AppLovinAdLoadListener adLoadListener = new AppLovinAdLoadListener()
    {
        @Override
        public void adReceived(AppLovinAd ad)
        {
            Log.w("AppLovin----------", "----------Rewarded video loaded. ");
        }

        @Override
        public void failedToReceiveAd(int errorCode)
        {
            Log.w("AppLovin----------", "----------Rewarded video failed to load with error code " + errorCode);
        }
    };

    /**
     * Passed to the incentivized show calls in showRewardedVideoCallback; only userRewardVerified
     * grants coins.
     */
    AppLovinAdRewardListener adRewardListener = new AppLovinAdRewardListener()
    {
        @Override
        public void userRewardVerified(AppLovinAd ad, Map response)
        {
            // AppLovin servers validated the reward.
            String currencyName = (String) response.get("currency");
            String amountGivenString = (String) response.get("amount");
            Log.w("AppLovin----------", "----------Rewarded " + amountGivenString + " " + currencyName);

            UnityPlayer.UnitySendMessage("Advertisement", "UpdateReward", REWARDEDCOINSNUM);
        }

        // The over-quota, rejected, failed-validation and declined cases below only log, so none
        // of them sends UpdateReward.
        @Override
        public void userOverQuota(AppLovinAd ad, Map response)
        {
            Log.w("AppLovin----------", "----------Reward validation request exceeded quota with response: " + response);
        }

        @Override
        public void userRewardRejected(AppLovinAd ad, Map response)
        {
            Log.w("AppLovin----------", "----------Reward validation request was rejected with response: " + response);
        }

        @Override
        public void validationRequestFailed(AppLovinAd ad, int responseCode)
        {
            Log.w("AppLovin----------", "----------Reward validation request failed with error code: " + responseCode);
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd ad)
        {
            Log.w("AppLovin----------", "----------User declined to view ad");
        }
    };

    AppLovinAdVideoPlaybackListener adVideoPlaybackListener = new AppLovinAdVideoPlaybackListener()
    {
        @Override
        public void videoPlaybackBegan(AppLovinAd ad)
        {
            Log.w("AppLovin----------", "----------Video Started");
        }

        @Override
        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched)
        {
            Log.w("AppLovin----------", "----------Video Ended");
        }
    };

    /**
     * Display listener used only for incentivized ads; the interstitial dialog gets its own
     * listener in addAppLovin.
     */
    AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener()
    {
        @Override
        public void adDisplayed(AppLovinAd ad)
        {
            // An ad displayed
            Log.w("AppLovin----------", "----------Ad Displayed");
        }

        @Override
        public void adHidden(AppLovinAd ad)
        {
            // An ad was dismissed.
            Log.w("AppLovin----------", "----------Ad Dismissed");
            // Preloads the next incentivized ad once the current one is dismissed, so
            // isAdReadyToDisplay can turn true again for later rewarded requests.
            incentivizedInterstitial.preload(adLoadListener);
        }
    };

    AppLovinAdClickListener adClickListener = new AppLovinAdClickListener()
    {
        @Override
        public void adClicked(AppLovinAd ad)
        {
            // An ad was clicked.
            Log.w("AppLovin----------", "----------Ad Click");
        }
    };

    //Vungle
    final VunglePub vunglePub = VunglePub.getInstance();

    /**
     * Installed by clearAndSetEventListeners after Vungle's init succeeds. The same listener
     * serves both placements, which is why onAdEnd checks the placement id before rewarding.
     */
    private final VungleAdEventListener vungleDefaultListener = new VungleAdEventListener()
    {
        @Override
        public void onAdEnd(@NonNull String placementReferenceId, boolean wasSuccessFulView, boolean wasCallToActionClicked)
        {
            Log.i("Vungle----------", "-----onAdEnd: " + placementReferenceId + " ,wasSuccessfulView: " + wasSuccessFulView + " ,wasCallToActionClicked: " + wasCallToActionClicked);

            // Rewards only a successful view of the rewarded placement. An interstitial placement
            // ending, or a rewarded view that was not successful, sends nothing.
            if(wasSuccessFulView && placementReferenceId.equals(VUNGLE_REWARDEDVIDEO_PLACEMENT_ID))
            {
                UnityPlayer.UnitySendMessage("Advertisement", "UpdateReward", REWARDEDCOINSNUM);
            }
        }

        @Override
        public void onAdStart(@NonNull String placementReferenceId)
        {
            Log.i("Vungle----------", "-----onAdStart: " + placementReferenceId);
            // Requests the next ad for whichever placement just started, while the current one is
            // still playing.
            vunglePub.loadAd(placementReferenceId);
        }

        @Override
        public void onUnableToPlayAd(@NonNull final String placementReferenceId, String reason)
        {
            Log.i("Vungle----------", "-------onUnableToPlayAd: " + placementReferenceId + " ,reason: " + reason);
        }

        @Override
        public void onAdAvailabilityUpdate(@NonNull final String placementReferenceId, final boolean isAdAvailable)
        {
            Log.i("Vungle----------", "--------onAdAvailabilityUpdate: " + placementReferenceId + " isAdAvailable: " + isAdAvailable);

            runOnUiThread(new Runnable()
            {
                public void run()
                {
                }
            });
        }
    };

    //chartboost

    public ChartboostDelegate delegate = new ChartboostDelegate()
    {
        // This method, shouldDisplayInterstitial and shouldDisplayRewardedVideo all return true,
        // so this delegate never vetoes a Chartboost request or display at any location.
        @Override
        public boolean shouldRequestInterstitial(String location)
        {
            Log.i("Chartboost---------", "------Should request interstitial at " + location + "?");
            return true;
        }

        @Override
        public boolean shouldDisplayInterstitial(String location)
        {
            Log.i("Chartboost---------", "-----Should display interstitial at " + location + "?");
            return true;
        }

        @Override
        public void didCacheInterstitial(String location)
        {
            Log.i("Chartboost---------", "-------Interstitial cached at " + location);
        }

        @Override
        public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error)
        {
            Log.i("Chartboost---------", "-------Interstitial failed to load at " + location + " with error: " + error.name());
        }

        @Override
        public void willDisplayInterstitial(String location)
        {
            Log.i("Chartboost---------", "------Will display interstitial at " + location);
        }

        @Override
        public void didDismissInterstitial(String location)
        {
            Log.i("Chartboost---------", "------Interstitial dismissed at " + location);
        }

        @Override
        public void didCloseInterstitial(String location)
        {
            Log.i("Chartboost---------", "------Interstitial closed at " + location);
        }

        @Override
        public void didClickInterstitial(String location)
        {
            Log.i("Chartboost---------", "------Interstitial clicked at " + location);
        }

        @Override
        public void didDisplayInterstitial(String location)
        {
            Log.i("Chartboost---------", "-------Interstitial displayed at " + location);
        }

        @Override
        public void didFailToRecordClick(String uri, CBError.CBClickError error)
        {
            Log.i("Chartboost---------", "-------Failed to record click " + (uri == null ? "null" : uri) + ", error: " + error.name());
        }

        @Override
        public boolean shouldDisplayRewardedVideo(String location)
        {
            Log.i("Chartboost---------", "--------Should display rewarded video at " + location + "?");
            return true;
        }

        @Override
        public void didCacheRewardedVideo(String location)
        {
            Log.i("Chartboost---------", "-------Did cache rewarded video " + location);
        }

        @Override
        public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error)
        {
            Log.i("Chartboost---------", "-------Rewarded Video failed to load at " + location + " with error: " + error.name());
        }

        @Override
        public void didDismissRewardedVideo(String location)
        {
            Log.i("Chartboost---------", "--------Rewarded video dismissed at " + location);
        }

        @Override
        public void didCloseRewardedVideo(String location)
        {
            Log.i("Chartboost---------", "--------Rewarded video closed at " + location);
        }

        @Override
        public void didClickRewardedVideo(String location)
        {
            Log.i("Chartboost---------", "-------Rewarded video clicked at " + location);
        }

        @Override
        public void didCompleteRewardedVideo(String location, int reward)
        {
            Log.i("Chartboost---------", "------Rewarded video completed at " + location + "for reward: " + reward);
            // Grants the fixed REWARDEDCOINSNUM and ignores the reward value Chartboost passes in.
            UnityPlayer.UnitySendMessage("Advertisement", "UpdateReward", REWARDEDCOINSNUM);
        }

        @Override
        public void didDisplayRewardedVideo(String location)
        {
            Log.i("Chartboost---------", "------Rewarded video displayed at " + location);
        }

        @Override
        public void willDisplayVideo(String location)
        {
            Log.i("Chartboost---------", "------Will display video at " + location);
        }

        @Override
        public void didCacheInPlay(String location)
        {
            Log.i("Chartboost---------", "------In Play loaded at " + location);
        }

        @Override
        public void didFailToLoadInPlay(String location, CBError.CBImpressionError error)
        {
            Log.i("Chartboost---------", "------In play failed to load at " + location + ", with error: " + error);
        }

        @Override
        public void didInitialize()
        {
            Log.i("Chartboost---------", "---------Chartboost SDK is initialized and ready!");

            // Once the SDK is ready, this asks Chartboost to show an interstitial at "Default"
            // immediately. It also caches a rewarded video there, which the Chartboost branch of
            // showRewardedVideoCallback later checks with hasRewardedVideo.
            Chartboost.showInterstitial("Default");
            Chartboost.cacheRewardedVideo("Default");
        }
    };

    /**
     * Initializes the networks that need no game call, in this order: AdMob, then Chartboost, then
     * Flurry. The rest wait for InitAdsInGame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Stored before any SDK setup, so getActivityInstance returns this activity from here on.
        sInstance = this;

        addAdMob();

        addChartboost();

        addFlurry();
    }

    /**
     * Must run before showRewardedVideoCallback or showInterstialCallback reach an AppLovin
     * branch, because incentivizedInterstitial and applovinInterstitialAd are created only in
     * addAppLovin. Each call creates new Unity Ads, AppLovin and Vungle objects.
     */
    public void InitAdsInGame()
    {
        addUnityAds();

        addAppLovin();

        addVungle();
    }

    /**
     * Shows one rewarded video, starting from a network picked by the counter and moving through
     * the others when that one has nothing ready. Coins are granted later by that network's reward
     * callback, not here. If nothing at all is ready and AdMob is not loaded, the user gets a
     * toast instead.
     */
    public void showRewardedVideoCallback()
    {
        rewardedVideoCount++;
        Log.i("showRewardedVideo------", "rewardedVideoCount: " + rewardedVideoCount);

        // Breaks sit only inside the ready branches, so a case with nothing ready falls into the
        // next one. Count 1 tries Unity Ads, then AppLovin, then the default chain. Count 2 tries
        // AppLovin, then the default chain. Count 3 gives 3 % 3 = 0 and goes straight to the
        // default chain. Count 4 gives 1 again.
        switch (rewardedVideoCount % 3)
        {
            case 1:  //UnityAds
                 if(UnityAds.isReady("rewardedVideo"))
                 {
                     UnityAds.show(this, "rewardedVideo");
                     Log.w("-----------", "-----------showUnityAdsRewardedVideo");
                     FlurryAgent.logEvent("-----------showUnityAdsRewardedVideo");
                     break;
                 }
            case 2: // appLovin
                // Dereferences incentivizedInterstitial, so InitAdsInGame must already have run.
                if(incentivizedInterstitial.isAdReadyToDisplay())
                {
                    incentivizedInterstitial.show(sInstance, sInstance.adRewardListener, sInstance.adVideoPlaybackListener, sInstance.adDisplayListener, sInstance.adClickListener);
                    Log.w("-----------", "-----------showAppLovinRewardedVideo");
                    FlurryAgent.logEvent("-----------showAppLovinRewardedVideo");
                    break;
                }
            // Fallback order: Vungle, Unity Ads, AppLovin, Vungle again, Chartboost at "Default",
            // and finally AdMob. The first network that is ready is shown.
            default: // Vungle
                if(vunglePub.isAdPlayable(VUNGLE_REWARDEDVIDEO_PLACEMENT_ID))
                {
                    vunglePub.playAd(VUNGLE_REWARDEDVIDEO_PLACEMENT_ID, null);
                    Log.w("-----------", "-----------showVungleRewardedVideo");
                    FlurryAgent.logEvent("-----------showVungleRewardedVideo");
                }
                else if(UnityAds.isReady("rewardedVideo"))
                {
                    UnityAds.show(this, "rewardedVideo");
                    Log.w("-----------", "--------2---showUnityAdsRewardedVideo");
                    FlurryAgent.logEvent("-------2----showUnityAdsRewardedVideo");
                }
                else if(incentivizedInterstitial.isAdReadyToDisplay())
                {
                    incentivizedInterstitial.show(sInstance, sInstance.adRewardListener, sInstance.adVideoPlaybackListener, sInstance.adDisplayListener, sInstance.adClickListener);
                    Log.w("-----------", "------2-----showAppLovinRewardedVideo");
                    FlurryAgent.logEvent("-------2----showAppLovinRewardedVideo");
                }
                else if(vunglePub.isAdPlayable(VUNGLE_REWARDEDVIDEO_PLACEMENT_ID))
                {
                    vunglePub.playAd(VUNGLE_REWARDEDVIDEO_PLACEMENT_ID, null);
                    Log.w("-----------", "-------2----showVungleRewardedVideo");
                    FlurryAgent.logEvent("-------2----showVungleRewardedVideo");
                }
                else if(Chartboost.hasRewardedVideo("Default"))
                {
                    Chartboost.showRewardedVideo("Default");
                    Log.w("-----------", "-------2----showChartboostRewardedVideo");
                    FlurryAgent.logEvent("-------2----showChartboostRewardedVideo");
                }
                else
                {
                    // The AdMob rewarded ad is handled on the UI thread, the same as in
                    // loadAdmobRewardedVideo, because interShowRewardedVideo calls this method
                    // without posting it.
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded())
                            {
                                mRewardedVideoAd.show();
                                Log.w("-----------", "-------2----showAdmobRewardedVideo");
                                FlurryAgent.logEvent("-------2----showAdmobRewardedVideo");
                            }
                            else
                            {
                                // When nothing is loaded, the user sees a toast and a new load is
                                // requested. If mRewardedVideoAd is null, neither happens and the
                                // call ends silently.
                                if (mRewardedVideoAd != null && !mRewardedVideoAd.isLoaded())
                                {
                                    Toast.makeText(MainActivity.this, "Videos could not be shown right now. Please try again later.", Toast.LENGTH_SHORT).show();
                                    loadAdmobRewardedVideo();
                                }
                            }
                        }
                    });
                }
        }
    }

    /**
     * Shows at most one interstitial-style ad per call in most paths, trying a first choice picked
     * by the counter, then a second-chance chain after the switch. Some paths request a load, or
     * show one ad in the switch and a second check after it, because the cases fall through.
     */
    public void showInterstialCallback()
    {
        showInterstitialCount++;
        Log.i("showInterstial------", "showInterstitialCount: " + showInterstitialCount);

        // Count 1 or 3 tries AdMob first, count 2 the video rotation, and count 4 (4 % 4 = 0)
        // Chartboost. With nothing ready at count 1, control passes through AdMob, then the video
        // rotation, then Chartboost, then the chain below the switch.
        switch (showInterstitialCount % 4)
        {
            case 1:
            case 3:
                if (mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                    Log.w("showInterstitial", "---------AdmobInterstitial Displayed");
                    FlurryAgent.logEvent("-----------showAdMobInterstitial");
                    return;
                }
                else
                {
                    // Requests a new interstitial when none is loaded. There is no break, so
                    // execution continues into case 2.
                    AdRequest request = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(request);
                }
            case 2:
                // Runs for outer counts 1, 2 and 3 whenever AdMob was not ready. For example,
                // three calls with AdMob never loaded give video counts 1, 2 and 3, which try
                // Unity Ads first, then AppLovin first, then Vungle.
                showVideoInterstitialCount++;
                Log.i("showInterstial------", "  showVideoInterstitialCount: " + showVideoInterstitialCount);

                // Like the outer switch, each inner case returns only when its network shows, and
                // otherwise falls into the next case: Unity Ads, then AppLovin, then Vungle.
                switch (showVideoInterstitialCount % 3)
                {
                    case 1:
                        if(UnityAds.isReady("video"))
                        {
                            UnityAds.show(this, "video");

                            FlurryAgent.logEvent("-----------showUnityAdsInterstitial");
                            Log.w("showInterstitial", "---------UnityAdsInterstitial Displayed");
                            return;
                        }
                    case 2:
                        // Non-null means an AppLovin interstitial was received and not yet hidden;
                        // its dialog's adHidden resets this field.
                        if(applovinCurrentLoadAd != null)
                        {
                            applovinInterstitialAd.showAndRender(applovinCurrentLoadAd);

                            FlurryAgent.logEvent("-----------showAppLovinInterstitial");
                            Log.w("showInterstitial", "---------AppLovinInterstitial Displayed");
                            return;
                        }
                    default:
                        // If Vungle is not playable either, the inner switch ends without a
                        // return, and execution continues into the outer case 0, the Chartboost
                        // branch.
                        if(vunglePub.isAdPlayable(VUNGLE_INTERSTITIAL_PLACEMENT_ID))
                        {
                            vunglePub.playAd(VUNGLE_INTERSTITIAL_PLACEMENT_ID, null);
                            FlurryAgent.logEvent("-----------showVungleInterstitial");
                            Log.w("showInterstitial", "---------VungleInterstitial Displayed");
                            return;
                        }
                }
            // Reached directly when the count is a multiple of 4, or by fall-through when every
            // earlier branch had nothing to show.
            case 0:
                if (Chartboost.hasInterstitial("Default"))
                {
                    Chartboost.showInterstitial("Default");
                    FlurryAgent.logEvent("-----------showChartboostInterstitial");
                    Log.w("showInterstitial", "---------ChartboostInterstitial Displayed");
                    return;
                }
                else
                {
                    // Requests a Chartboost interstitial for later calls. The break below then
                    // leads into the second-chance chain after the switch.
                    Chartboost.cacheInterstitial("Default");
                    Log.w("showInterstitial", "---------ChartboostInterstitial not ready for display.");
                }
                break;
        }

        // Reached only when no branch in the switch returned. It tries AdMob, then Chartboost,
        // then Unity Ads, AppLovin and Vungle, requesting an AdMob load and a Chartboost cache
        // along the way when those are not ready.
        if (mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
            FlurryAgent.logEvent("-----2------showAdMobInterstitial");
        }
        else
        {
            AdRequest request = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(request);

            if (Chartboost.hasInterstitial("Default"))
            {
                Chartboost.showInterstitial("Default");
                FlurryAgent.logEvent("------2-----showChartboostInterstitial");
                Log.w("showInterstitial", "-----2----ChartboostInterstitial Displayed");
            }
            else
            {
                Chartboost.cacheInterstitial("Default");
                Log.w("showInterstitial", "-----2----ChartboostInterstitial not ready for display.");

                if(UnityAds.isReady("video"))
                {
                    UnityAds.show(this, "video");
                    FlurryAgent.logEvent("-----2------showUnityAdsInterstitial");
                    Log.w("showInterstitial", "-----2----UnityAdsInterstitial Displayed");
                }
                else if(applovinCurrentLoadAd != null)
                {
                    applovinInterstitialAd.showAndRender(applovinCurrentLoadAd);
                    FlurryAgent.logEvent("------2-----showAppLovinInterstitial");
                    Log.w("showInterstitial", "----2-----AppLovinInterstitial Displayed");
                }
                else if(vunglePub.isAdPlayable(VUNGLE_INTERSTITIAL_PLACEMENT_ID))
                {
                    vunglePub.playAd(VUNGLE_INTERSTITIAL_PLACEMENT_ID, null);
                    FlurryAgent.logEvent("------2-----showVungleInterstitial");
                    Log.w("showInterstitial", "-----2----VungleInterstitial Displayed");
                }
            }
        }

    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Chartboost needs these lifecycle calls forwarded. Together with onCreate in
        // addChartboost and the calls below, each Activity lifecycle step here is passed to
        // Chartboost.
        Chartboost.onStart(this);
    }

    @Override
    public void onResume()
    {
        // Forwards the resume to Chartboost, to the AdMob rewarded ad when it exists, and to
        // Vungle; onPause mirrors this in the same order after super.
        super.onResume();
        Chartboost.onResume(this);

        if (mRewardedVideoAd != null)
        {
            mRewardedVideoAd.resume(this);
        }

        vunglePub.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Chartboost.onPause(this);

        if (mRewardedVideoAd != null)
        {
            mRewardedVideoAd.pause(this);
        }

        vunglePub.onPause();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    public void onDestroy()
    {
        // Detaches the Vungle event listener and Chartboost before the AdMob objects are
        // destroyed; super.onDestroy runs last.
        vunglePub.clearEventListeners();

        Chartboost.onDestroy(this);

        // The rewarded ad and the ad views exist only after onCreate ran addAdMob, hence the null
        // checks here and in onResume and onPause.
        if (mRewardedVideoAd != null)
        {
            mRewardedVideoAd.destroy(this);
        }
        if (mAdMobBanner != null)
        {
            mAdMobBanner.destroy();
        }
        if (mAdMobMRect != null)
        {
            mAdMobMRect.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Chartboost gets the back press first. The default handling runs only when
        // Chartboost.onBackPressed returns false.
        if (!Chartboost.onBackPressed()) super.onBackPressed();
    }

    /**
     * Sets up every AdMob unit: the initialized SDK, the banner, the hidden medium rectangle, the
     * interstitial and the rewarded ad, each with an initial load.
     */
    private void addAdMob()
    {
        Log.i("addAdMob", "---------entry");

        MobileAds.initialize(this, ADMOB_APPLICATION_ID);

        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The banner is anchored to the bottom centre and, unlike the rectangle, is left visible
        // from the moment it is added.
        adParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        mAdMobBanner = new AdView(this);
        mAdMobBanner.setAdSize(AdSize.SMART_BANNER);
        mAdMobBanner.setAdUnitId(ADMOB_BANNER_ID);

        AdRequest request = new AdRequest.Builder().build();
        mAdMobBanner.loadAd(request);
        // addContentView lays the ad view over the existing content instead of replacing the game
        // view.
        addContentView(mAdMobBanner, adParams);

        FrameLayout.LayoutParams adParamsRect = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adParamsRect.gravity = Gravity.CENTER;

        mAdMobMRect = new AdView(this);
        mAdMobMRect.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The rectangle is loaded with the same ad unit id as the banner, differing only in size
        // and placement.
        mAdMobMRect.setAdUnitId(ADMOB_BANNER_ID);
        mAdMobMRect.setVisibility(View.GONE);

        AdRequest requestRect = new AdRequest.Builder().build();
        mAdMobMRect.loadAd(requestRect);
        addContentView(mAdMobMRect, adParamsRect);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(ADMOB_INTER_ID);
        // The listener is set before the first load so that later closes trigger the reload in
        // mPreloadAdListener.
        mInterstitialAd.setAdListener(mPreloadAdListener);
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(interstitialRequest);

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is registered before loadAdmobRewardedVideo, so the first load's callbacks
        // already reach mRewardedVideoAdListener.
        mRewardedVideoAd.setRewardedVideoAdListener(mRewardedVideoAdListener);

        loadAdmobRewardedVideo();
    }

    /**
     * Requests a rewarded ad only if the instance exists and nothing is loaded, which avoids a
     * reload over an ad still waiting to be shown. The load is posted to the UI thread because the
     * callers include showRewardedVideoCallback's fallback and the close callback.
     */
    private void loadAdmobRewardedVideo()
    {
        if (mRewardedVideoAd != null && !mRewardedVideoAd.isLoaded())
        {
            MainActivity.this.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    mRewardedVideoAd.loadAd(ADMOB_REWARDEDVIDEO_ID, new AdRequest.Builder().build());
                }
            });
        }
    }

    //UnityAds
    private class UnityAdsListener implements IUnityAdsListener
    {
        private void toast(String callback, String msg)
        {
        }
        /**
         * Only logs, sorting zone ids into video and rewarded groups. Show paths ask
         * UnityAds.isReady at show time instead of tracking readiness here.
         */
        @Override
        public void onUnityAdsReady(final String zoneId)
        {
            DeviceLog.debug("onUnityAdsReady: " + zoneId);
            Log.i("UnityAds------", "--------------onUnityAdsReady");
            Utilities.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    switch (zoneId)
                    {
                        case "video":
                        case "defaultZone":
                        case "defaultVideoAndPictureZone":
                            Log.i("UnityAds------", "--------------video Ready");
                            break;

                        case "rewardedVideo":
                        case "rewardedVideoZone":
                        case "incentivizedZone":
                            Log.i("UnityAds------", "--------------rewardedVideo Ready");
                            break;
                    }
                }
            });
        }

        @Override
        public void onUnityAdsStart(String zoneId)
        {
            Log.i("UnityAds------", "--------------onUnityAdsStart");
            DeviceLog.debug("onUnityAdsStart: " + zoneId);
        }

        /**
         * Sends UpdateReward for every finish, whatever the zone or the FinishState. That includes
         * the "video" placement shown by showInterstialCallback and finishes that were not
         * completed.
         */
        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result)
        {
            DeviceLog.debug("onUnityAdsFinish: " + zoneId + " - " + result);

            UnityPlayer.UnitySendMessage("Advertisement", "UpdateReward", REWARDEDCOINSNUM);
            Log.i("onUnityAdsFinish--", "-------onUnityAdsFinish: reward");
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
        {
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);

            Log.i("UnityAds------", "--------------onUnityAdsError");
        }
    }

    /**
     * A new UnityAdsListener is created on each call, so calling InitAdsInGame again initializes
     * Unity Ads with a fresh listener.
     */
    private void addUnityAds()
    {
        Log.i("addUnityAds", "---------entry");

        UnityAds.initialize(this, UNITYADS_ID, new UnityAdsListener());
    }

    //applovin
    private void addAppLovin()
    {
        Log.w("addAppLovin. ", "---------entry");

        // Must precede the create calls below, which obtain ad objects from the SDK.
        AppLovinSdk.initializeSdk(this);

        // The incentivized ad is created with the application context, while the interstitial
        // dialog below is bound to this activity.
        incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(getApplicationContext());
        incentivizedInterstitial.preload(adLoadListener);

        applovinInterstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        // The first interstitial load; its result lands in interstitialAdLoadListener, which fills
        // applovinCurrentLoadAd.
        AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, interstitialAdLoadListener);

        applovinInterstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(final AppLovinAd appLovinAd)
            {
                Log.w("AppLovin----------", "Interstitial Displayed");
            }

            @Override
            public void adHidden(final AppLovinAd appLovinAd)
            {
                Log.w("AppLovin----------", "Interstitial Hidden");

                // Cleared before the next load so showInterstialCallback does not show the same ad
                // again, and treats AppLovin as not ready until the next adReceived.
                applovinCurrentLoadAd = null;
                AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, interstitialAdLoadListener);
            }
        });

        applovinInterstitialAd.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(final AppLovinAd appLovinAd)
            {
                Log.w("AppLovin----------", "Interstitial Clicked");
            }
        });

        applovinInterstitialAd.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener()
        {
            @Override
            public void videoPlaybackBegan(AppLovinAd ad)
            {
                Log.w("AppLovin----------", "Video Started");
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched)
            {
                Log.w("AppLovin----------", "Video Ended");
            }
        });
    }

    //vungle
    private void addVungle()
    {
        Log.i("addVungle", "----------entry");

        // Registers both placements at init; either id can then be passed to isAdPlayable, playAd
        // and loadAd.
        vunglePub.init(this, VUNGLE_ID, new String[]{VUNGLE_INTERSTITIAL_PLACEMENT_ID, VUNGLE_REWARDEDVIDEO_PLACEMENT_ID},
            new VungleInitListener()
            {
                @Override
                public void onSuccess()
                {
                    Log.i("addVungle", "----------onSuccess");

                    // The event listener is attached only after a successful init, replacing any
                    // listeners already set.
                    vunglePub.clearAndSetEventListeners(vungleDefaultListener);

                    // Only the rewarded placement is requested here. Later requests for either
                    // placement come from onAdStart in vungleDefaultListener.
                    vunglePub.loadAd(VUNGLE_REWARDEDVIDEO_PLACEMENT_ID);
                }

                @Override
                public void onFailure(Throwable throwable)
                {
                    // A failed init is only logged; there is no retry, and no listener is
                    // installed.
                    Log.i("addVungle", "----------onFailure");
                }
            }
        );
    }

    //chartboost
    private void addChartboost()
    {
        Log.i("addChartboost", "----------entry");

        // The SDK is started with the app credentials, then given the delegate, then sent
        // onCreate, so the delegate is already in place when callbacks such as didInitialize
        // arrive.
        Chartboost.startWithAppId(this, CHARTBOOST_APPID, CHARTBOOST_APPSIGNATURE);

        Chartboost.setDelegate(delegate);

        Chartboost.onCreate(this);
    }

    private void addFlurry()
    {
        // Flurry is built before any show method runs, since those methods call
        // FlurryAgent.logEvent.
        new FlurryAgent.Builder().build(this, FLURRY_ID);
        Log.i("addFlurry", "---------entry");
    }

    /**
     * Returns the activity stored by onCreate, typed as Object; it is null until the first
     * onCreate.
     */
    public static Object getActivityInstance()
    {
        return sInstance;
    }

    /**
     * Runs the rewarded rotation on the caller's thread; only its AdMob fallback is posted to the
     * UI thread.
     */
    public void interShowRewardedVideo()
    {
        showRewardedVideoCallback();
        Log.i(TAG, "interShowRewardedVideo");
    }

    public void interShowAdmobIntertitial()
    {
        // The interstitial rotation is posted to the UI thread. The log line below can run before
        // the rotation itself.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                showInterstialCallback();
            }
        });

        Log.i(TAG, "interShowAdmobIntertitial");

    }

    /**
     * Shows the bottom banner on the UI thread. Because addAdMob leaves the banner visible, this
     * matters only after internalHideAdmob.
     */
    public void internalShowAdmob()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mAdMobBanner != null)
                {
                    mAdMobBanner.setVisibility(View.VISIBLE);
                    Log.i(TAG, "internalShowAdmobBanner");
                }
            }
        });
    }

    /**
     * Sets the banner to GONE rather than INVISIBLE, so it also stops taking layout space until
     * internalShowAdmob.
     */
    public void internalHideAdmob()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mAdMobBanner != null)
                {
                    mAdMobBanner.setVisibility(View.GONE);
                    Log.i(TAG, "internalHideAdmobBanner");
                }
            }
        });
    }

    /**
     * Reveals the centred medium rectangle, which addAdMob created hidden.
     */
    public void internalShowAdmobRect()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mAdMobMRect != null)
                {
                    mAdMobMRect.setVisibility(View.VISIBLE);
                    Log.i(TAG, "internalShowAdmobRect");
                }
            }
        });
    }

    public void internalHideAdmobRect()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mAdMobMRect != null)
                {
                    mAdMobMRect.setVisibility(View.GONE);
                    Log.i(TAG, "internalHideAdmobRect");
                }
            }
        });
    }

    public void internalShowApp()
    {
        sInstance.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String referrer = REFERRER_GOOGLE_PLAY + MainActivity.sInstance.getPackageName();
                intent.setData(Uri.parse(referrer));

                try
                {
                    MainActivity.sInstance.startActivity(intent);
                }
                catch (Exception e)
                {
                    // Reached when startActivity throws, such as when no installed app handles the
                    // market link; the user sees a toast and nothing else happens.
                    Toast toast = Toast.makeText(MainActivity.sInstance, "Market Not Work", Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
    }

    /**
     * Logs a Flurry event named by a fixed prefix plus the mode, so mode 2 becomes the event
     * "choose mode -----------2".
     */
    public void internalflurrylogeventBuyItem(int mode)
    {
        Log.i(TAG, "internalflurrylogeventBuyItem: mode " + mode);
        FlurryAgent.logEvent("choose mode -----------" + mode);
    }
}
