// Stand-in for AdMob, which can't be had here: a load is ready once the main looper has run; a
// show opens and starts at once, then posts the reward and the close to the main looper.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd
{
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener mListener;
    private boolean mLoaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener)
    {
        mListener = listener;
    }

    /**
     * Ignores both arguments and always succeeds; AdMob can call onRewardedVideoAdFailedToLoad
     * instead.
     */
    public void loadAd(String adUnitId, AdRequest adRequest)
    {
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                mLoaded = true;
                mListener.onRewardedVideoAdLoaded();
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
        mListener.onRewardedVideoAdOpened();
        mListener.onRewardedVideoStarted();
        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The reward comes without any video being watched; in AdMob it follows watching
                // one.
                mListener.onRewarded(new RewardItem());
                mListener.onRewardedVideoAdClosed();
            }
        });
    }

    // No video plays here, so there is nothing to pause, resume or release.
    public void resume(Context context)
    {
    }

    public void pause(Context context)
    {
    }

    public void destroy(Context context)
    {
    }
}
