// Stand-in for Chartboost, which can't be had here: the error kinds its callbacks name. Nothing
// fails here, so none is raised.
package com.chartboost.sdk.Model;

public final class CBError
{
    /**
     * Empty here, unlike Chartboost, whose enums name each failure.
     */
    public enum CBImpressionError
    {
    }

    public enum CBClickError
    {
    }
}
