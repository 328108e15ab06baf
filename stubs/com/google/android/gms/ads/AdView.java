// Stand-in for AdMob, which can't be had here: a plain view that holds its size, unit id and
// request; no ad is fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View
{
    private AdSize mAdSize;
    private String mAdUnitId;
    private AdRequest mAdRequest;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize adSize)
    {
        // Setting a size again just replaces it here; AdMob throws IllegalStateException.
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId)
    {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest)
    {
        mAdRequest = adRequest;
    }

    // No ad is fetched here, so destroying the view only drops its request.
    public void destroy()
    {
        mAdRequest = null;
    }
}
