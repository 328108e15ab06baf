// Stand-in for Vungle, which can't be had here: told of each placement's ads.
package com.vungle.publisher;

public interface VungleAdEventListener
{
    void onAdEnd(String placementReferenceId, boolean wasSuccessFulView, boolean wasCallToActionClicked);

    void onAdStart(String placementReferenceId);

    void onUnableToPlayAd(String placementReferenceId, String reason);

    void onAdAvailabilityUpdate(String placementReferenceId, boolean isAdAvailable);
}
