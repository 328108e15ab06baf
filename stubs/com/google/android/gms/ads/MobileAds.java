// Stand-in for AdMob, which can't be had here: one rewarded video ad per app.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Map;
import java.util.WeakHashMap;

public class MobileAds
{
    private static final Map<Context, RewardedVideoAd> sRewardedVideoAds = new WeakHashMap<>();

    /**
     * Does nothing here; AdMob starts its SDK with the app ID.
     */
    public static void initialize(Context context, String applicationId)
    {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context)
    {
        Context app = context.getApplicationContext();
        if (!sRewardedVideoAds.containsKey(app))
        {
            sRewardedVideoAds.put(app, new RewardedVideoAd());
        }
        return sRewardedVideoAds.get(app);
    }
}
