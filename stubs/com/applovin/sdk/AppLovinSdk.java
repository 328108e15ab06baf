// Stand-in for AppLovin, which can't be had here: one SDK for the app, which hands out its ad
// service.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk
{
    private static final AppLovinSdk sInstance = new AppLovinSdk();

    private final AppLovinAdService mAdService = new AppLovinAdService();

    /**
     * Empty here; AppLovin initialises its SDK in this call.
     */
    public static void initializeSdk(Context context)
    {
    }

    public static AppLovinSdk getInstance(Context context)
    {
        return sInstance;
    }

    public AppLovinAdService getAdService()
    {
        return mAdService;
    }
}
