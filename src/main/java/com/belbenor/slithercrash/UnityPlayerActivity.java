/*
 * Builds a UnityPlayer for this activity in onCreate and sets it as the whole content view,
 * keeping it in the protected mUnityPlayer field.
 */
package com.belbenor.slithercrash;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The activity that hosts the game: the Unity player view is its whole content, so that
 * MainActivity's addContentView lays the ads over the game.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
