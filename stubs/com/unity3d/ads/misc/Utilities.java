// Stand-in for Unity Ads, which can't be had here: runs work on the main looper.
package com.unity3d.ads.misc;

import android.os.Handler;
import android.os.Looper;

public class Utilities
{
    public static void runOnUiThread(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
