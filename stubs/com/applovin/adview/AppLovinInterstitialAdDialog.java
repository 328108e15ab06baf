// Stand-in for AppLovin, which can't be had here: showing a loaded ad uses it up: it is displayed
// and its video begins at once, and its end and hiding are posted to the main looper.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashSet;
import java.util.Set;

public class AppLovinInterstitialAdDialog
{
    private final Set<AppLovinAd> mShownAds = new HashSet<>();
    private AppLovinAdDisplayListener mAdDisplayListener;
    /**
     * Kept but never called here; AppLovin calls it when the user clicks the ad.
     */
    private AppLovinAdClickListener mAdClickListener;
    private AppLovinAdVideoPlaybackListener mAdVideoPlaybackListener;

    AppLovinInterstitialAdDialog()
    {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener)
    {
        mAdDisplayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener)
    {
        mAdClickListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener)
    {
        mAdVideoPlaybackListener = listener;
    }

    public void showAndRender(final AppLovinAd ad)
    {
        if (!mShownAds.add(ad))
        {
            return;
        }
        mAdDisplayListener.adDisplayed(ad);
        mAdVideoPlaybackListener.videoPlaybackBegan(ad);
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                // Always reports full viewing here, unlike AppLovin.
                mAdVideoPlaybackListener.videoPlaybackEnded(ad, 100, true);
                mAdDisplayListener.adHidden(ad);
            }
        });
    }
}
