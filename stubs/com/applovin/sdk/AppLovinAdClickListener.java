// Stand-in for AppLovin, which can't be had here: told when an ad is clicked.
package com.applovin.sdk;

public interface AppLovinAdClickListener
{
    void adClicked(AppLovinAd ad);
}
