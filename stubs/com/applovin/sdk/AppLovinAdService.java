// Stand-in for AppLovin, which can't be had here: each load answers with a new ad once the main
// looper has run.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService
{
    /**
     * Never fails here, unlike AppLovin's network load.
     */
    public void loadNextAd(AppLovinAdSize adSize, final AppLovinAdLoadListener listener)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                listener.adReceived(new AppLovinAd());
            }
        });
    }
}
