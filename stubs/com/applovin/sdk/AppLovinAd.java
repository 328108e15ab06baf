// Stand-in for AppLovin, which can't be had here: an ad that a load answers with.
package com.applovin.sdk;

public class AppLovinAd
{
}
