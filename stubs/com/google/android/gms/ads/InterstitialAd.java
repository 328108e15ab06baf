// Stand-in for AdMob, which can't be had here: a load is ready once the main looper has run; a
// show uses the ad up, and its close is posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener)
    {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest)
    {
        // Always succeeds; AdMob can call onAdFailedToLoad instead.
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mLoaded = true;
                mAdListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded()
    {
        return mLoaded;
    }

    public void show()
    {
        if (!mLoaded)
        {
            return;
        }
        mLoaded = false;
        // AdMob would call onAdOpened first; this stub never does.
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mAdListener.onAdClosed();
            }
        });
    }
}
