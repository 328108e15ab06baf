// Stand-in for AppLovin, which can't be had here: told when an ad's video begins and ends.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener
{
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
