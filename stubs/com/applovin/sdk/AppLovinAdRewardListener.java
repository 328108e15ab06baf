// Stand-in for AppLovin, which can't be had here: told how a rewarded ad's reward was validated.
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener
{
    void userRewardVerified(AppLovinAd ad, Map<String, String> response);

    void userOverQuota(AppLovinAd ad, Map<String, String> response);

    void userRewardRejected(AppLovinAd ad, Map<String, String> response);

    void validationRequestFailed(AppLovinAd ad, int responseCode);

    void userDeclinedToViewAd(AppLovinAd ad);
}
