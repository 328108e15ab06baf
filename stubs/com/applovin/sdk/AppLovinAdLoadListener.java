// Stand-in for AppLovin, which can't be had here: told what a load answers.
package com.applovin.sdk;

public interface AppLovinAdLoadListener
{
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
