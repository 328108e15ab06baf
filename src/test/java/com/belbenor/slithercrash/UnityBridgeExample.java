/*
 * Runs as a test so a caller can replay any sequence of the game's calls against MainActivity and
 * read the results on standard output. Each call is looked up by reflection on the running
 * activity and invoked. The main looper is then idled so posted ad work finishes before any new
 * toast and started activities are printed. At the end the activity is taken through pause, stop
 * and destroy.
 */
package com.belbenor.slithercrash;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: launches MainActivity, then calls by name each method in the system property
 * "calls", as the game's scripts do through AndroidJavaObject ("name" or "name:intArgument").
 */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeExample
{
    @Test
    public void run() throws Exception
    {
        // Sends every log line to standard output, so the SDKs' and the activity's logs appear
        // between the printed call markers.
        ShadowLog.stream = System.out;
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // Android throws when no app handles an intent.
        application.checkActivities(true);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Object game = MainActivity.getActivityInstance();
        // An unset or blank property splits into a single empty string, which the check below
        // skips; a value of "internalShowApp internalflurrylogeventBuyItem:2" makes two calls.
        for (String call : System.getProperty("calls", "").trim().split("\\s+"))
        {
            if (call.isEmpty())
            {
                continue;
            }
            // Remembers the toast count so that only a toast raised by this call is printed.
            int toasts = ShadowToast.shownToastCount();
            String[] nameAndArgument = call.split(":");
            System.out.println("--- " + call);
            if (nameAndArgument.length > 1)
            {
                // getMethod finds only public methods, with int.class matching a primitive int
                // parameter. An unknown name or a non-integer argument throws and fails the run,
                // and parts after a second colon are ignored.
                game.getClass().getMethod(nameAndArgument[0], int.class).invoke(game, Integer.parseInt(nameAndArgument[1]));
            }
            else
            {
                game.getClass().getMethod(call).invoke(game);
            }
            // Idles after each call so the ads and loads it posted finish before its output is
            // printed.
            shadowOf(Looper.getMainLooper()).idle();

            if (ShadowToast.shownToastCount() > toasts)
            {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Drains the recorded intents so each is printed once, under the call that started it.
            for (Intent intent = application.getNextStartedActivity(); intent != null; intent = application.getNextStartedActivity())
            {
                System.out.println("started: " + intent);
            }
        }

        controller.pause().stop().destroy();
    }
}
