// Stand-in for Chartboost, which can't be had here. Initialisation completes on the main looper
// after onCreate; a cache is ready once the main looper has run; a show at a location with nothing
// cached caches one and shows it once cached. A shown ad is on screen until its end, posted to the
// main looper, or until the back key closes it.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Chartboost
{
    private static final Set<String> sCached = new HashSet<>();
    private static final Set<String> sShowWhenCached = new HashSet<>();
    private static ChartboostDelegate sDelegate;
    private static Runnable sCloseOnScreen;

    /**
     * The app id and signature are ignored here; Chartboost uses them to start its session.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature)
    {
        sCached.clear();
        sShowWhenCached.clear();
        sCloseOnScreen = null;
    }

    public static void setDelegate(ChartboostDelegate delegate)
    {
        sDelegate = delegate;
    }

    public static void onCreate(Activity activity)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                sDelegate.didInitialize();
            }
        });
    }

    // The host's lifecycle changes nothing here: no ad is drawn or fetched.
    public static void onStart(Activity activity)
    {
    }

    public static void onResume(Activity activity)
    {
    }

    public static void onPause(Activity activity)
    {
    }

    public static void onStop(Activity activity)
    {
    }

    public static void onDestroy(Activity activity)
    {
    }

    public static boolean onBackPressed()
    {
        if (sCloseOnScreen == null)
        {
            return false;
        }
        sCloseOnScreen.run();
        return true;
    }

    public static boolean hasInterstitial(String location)
    {
        return sCached.contains(key(location, false));
    }

    public static void cacheInterstitial(String location)
    {
        cache(location, false);
    }

    public static void showInterstitial(String location)
    {
        show(location, false);
    }

    public static boolean hasRewardedVideo(String location)
    {
        return sCached.contains(key(location, true));
    }

    public static void cacheRewardedVideo(String location)
    {
        cache(location, true);
    }

    public static void showRewardedVideo(String location)
    {
        show(location, true);
    }

    private static String key(String location, boolean rewarded)
    {
        return (rewarded ? "rewarded video at " : "interstitial at ") + location;
    }

    private static void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Never fails here; Chartboost can report didFailToLoadInterstitial or
     * didFailToLoadRewardedVideo, which this never calls.
     */
    private static void cache(final String location, final boolean rewarded)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                sCached.add(key(location, rewarded));
                if (rewarded)
                {
                    sDelegate.didCacheRewardedVideo(location);
                }
                else
                {
                    sDelegate.didCacheInterstitial(location);
                }
                if (sShowWhenCached.remove(key(location, rewarded)))
                {
                    show(location, rewarded);
                }
            }
        });
    }

    private static void show(final String location, final boolean rewarded)
    {
        if (!sCached.contains(key(location, rewarded)))
        {
            sShowWhenCached.add(key(location, rewarded));
            cache(location, rewarded);
            return;
        }
        if (rewarded ? !sDelegate.shouldDisplayRewardedVideo(location) : !sDelegate.shouldDisplayInterstitial(location))
        {
            return;
        }
        sCached.remove(key(location, rewarded));
        if (rewarded)
        {
            sDelegate.willDisplayVideo(location);
            sDelegate.didDisplayRewardedVideo(location);
        }
        else
        {
            sDelegate.willDisplayInterstitial(location);
            sDelegate.didDisplayInterstitial(location);
        }

        final Runnable close = new Runnable()
        {
            @Override
            public void run()
            {
                sCloseOnScreen = null;
                if (rewarded)
                {
                    sDelegate.didDismissRewardedVideo(location);
                    sDelegate.didCloseRewardedVideo(location);
                }
                else
                {
                    sDelegate.didDismissInterstitial(location);
                    sDelegate.didCloseInterstitial(location);
                }
            }
        };
        sCloseOnScreen = close;
        post(new Runnable()
        {
            @Override
            public void run()
            {
                // An ad that the back key closed has ended already.
                if (sCloseOnScreen == close)
                {
                    if (rewarded)
                    {
                        // Always reports a reward of 0 here, where Chartboost passes the amount
                        // set for the location.
                        sDelegate.didCompleteRewardedVideo(location, 0);
                    }
                    close.run();
                }
            }
        });
    }
}
