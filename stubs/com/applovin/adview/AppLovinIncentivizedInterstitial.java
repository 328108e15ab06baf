// Stand-in for AppLovin, which can't be had here: a preload is ready once the main looper has
// run; a show uses it up, displays it and begins its video at once, then posts the video's end,
// the reward with the response it has (no server: empty) and the hiding to the main looper.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AppLovinAd mAd;

    public static AppLovinIncentivizedInterstitial create(Context context)
    {
        return new AppLovinIncentivizedInterstitial();
    }

    /**
     * Never reports failedToReceiveAd here, unlike AppLovin, whose preload can fail.
     */
    public void preload(final AppLovinAdLoadListener listener)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mAd = new AppLovinAd();
                listener.adReceived(mAd);
            }
        });
    }

    public boolean isAdReadyToDisplay()
    {
        return mAd != null;
    }

    public void show(Context context, final AppLovinAdRewardListener rewardListener, final AppLovinAdVideoPlaybackListener videoPlaybackListener,
                     final AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener)
    {
        if (mAd == null)
        {
            return;
        }
        final AppLovinAd ad = mAd;
        mAd = null;
        displayListener.adDisplayed(ad);
        videoPlaybackListener.videoPlaybackBegan(ad);
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Always reports the video as fully watched here, where AppLovin passes how much
                // was viewed.
                videoPlaybackListener.videoPlaybackEnded(ad, 100, true);
                rewardListener.userRewardVerified(ad, new HashMap<String, String>());
                displayListener.adHidden(ad);
            }
        });
    }
}
