// Stand-in for the Unity engine's player, which can't be had here: a plain view for the game's
// surface, and UnitySendMessage logs under the tag "Unity" what the engine hands to the script.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View
{
    public UnityPlayer(Context context)
    {
        super(context);
    }

    /**
     * Unity calls the method on that GameObject; this only logs.
     */
    public static void UnitySendMessage(String object, String method, String message)
    {
        Log.i("Unity", object + "." + method + "(" + message + ")");
    }
}
