// Stand-in for AdMob, which can't be had here: the two ad sizes the app asks for.
package com.google.android.gms.ads;

public final class AdSize
{
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize()
    {
    }
}
