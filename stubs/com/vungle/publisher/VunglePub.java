// Stand-in for Vungle, which can't be had here: init succeeds on the main looper; a load makes
// its placement playable once the main looper has run; a play uses it up and starts at once, and
// its successful end is posted to the main looper.
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VunglePub
{
    private static final VunglePub sInstance = new VunglePub();

    private final List<VungleAdEventListener> mListeners = new ArrayList<>();
    private final Set<String> mPlayable = new HashSet<>();

    public static VunglePub getInstance()
    {
        return sInstance;
    }

    /**
     * Ignores its arguments and never calls onFailure; any placement ID can later be loaded,
     * unlike Vungle, which knows only the IDs given here.
     */
    public void init(Context context, String appId, String[] placementReferenceIds, final VungleInitListener initListener)
    {
        mListeners.clear();
        mPlayable.clear();
        post(new Runnable()
        {
            @Override
            public void run()
            {
                initListener.onSuccess();
            }
        });
    }

    public void clearAndSetEventListeners(VungleAdEventListener... listeners)
    {
        mListeners.clear();
        mListeners.addAll(Arrays.asList(listeners));
    }

    public void clearEventListeners()
    {
        mListeners.clear();
    }

    public void loadAd(final String placementReferenceId)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                mPlayable.add(placementReferenceId);
                for (VungleAdEventListener listener : mListeners)
                {
                    listener.onAdAvailabilityUpdate(placementReferenceId, true);
                }
            }
        });
    }

    public boolean isAdPlayable(String placementReferenceId)
    {
        return mPlayable.contains(placementReferenceId);
    }

    // The ad config is not modelled: every ad plays as it comes.
    public void playAd(final String placementReferenceId, Object adConfig)
    {
        if (!mPlayable.remove(placementReferenceId))
        {
            for (VungleAdEventListener listener : mListeners)
            {
                listener.onUnableToPlayAd(placementReferenceId, "no ad is loaded");
            }
            return;
        }
        for (VungleAdEventListener listener : mListeners)
        {
            listener.onAdStart(placementReferenceId);
        }
        post(new Runnable()
        {
            @Override
            public void run()
            {
                for (VungleAdEventListener listener : mListeners)
                {
                    // Always reports a successful view and no call-to-action click.
                    listener.onAdEnd(placementReferenceId, true, false);
                }
            }
        });
    }

    // No video plays here, so there is nothing to pause or resume.
    public void onResume()
    {
    }

    public void onPause()
    {
    }

    private void post(Runnable runnable)
    {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
