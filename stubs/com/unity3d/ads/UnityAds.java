// Stand-in for Unity Ads, which can't be had here: once initialisation completes on the main looper
// every placement is ready. A show uses the placement up and starts at once; its finish, then its
// readiness again, are posted to the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds
{
    // Every show here plays to its end.
    public enum FinishState
    {
        COMPLETED
    }

    // Nothing fails here, so no error is raised.
    public enum UnityAdsError
    {
    }

    private static final Set<String> sShowing = new HashSet<>();
    private static IUnityAdsListener sListener;
    private static boolean sInitialized;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener)
    {
        // The activity and gameId are ignored.
        sListener = listener;
        sInitialized = false;
        sShowing.clear();
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                sInitialized = true;
            }
        });
    }

    public static boolean isReady(String placementId)
    {
        // Any placement ID counts as ready after initialisation, while Unity Ads readies only
        // configured placements.
        return sInitialized && !sShowing.contains(placementId);
    }

    public static void show(Activity activity, final String placementId)
    {
        if (!isReady(placementId))
        {
            return;
        }
        sShowing.add(placementId);
        sListener.onUnityAdsStart(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                sShowing.remove(placementId);
                sListener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                sListener.onUnityAdsReady(placementId);
            }
        });
    }
}
