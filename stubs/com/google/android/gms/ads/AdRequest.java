// Stand-in for AdMob, which can't be had here: a request carries nothing, as no server reads it.
package com.google.android.gms.ads;

public class AdRequest
{
    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
