// Stand-in for AppLovin, which can't be had here: the one ad size the app loads.
package com.applovin.sdk;

public final class AppLovinAdSize
{
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

    private AppLovinAdSize()
    {
    }
}
