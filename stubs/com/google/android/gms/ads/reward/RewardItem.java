// Stand-in for AdMob, which can't be had here: what onRewarded receives; no server sets its amount.
package com.google.android.gms.ads.reward;

/**
 * Unlike AdMob's, has no getType or getAmount.
 */
public class RewardItem
{
}
