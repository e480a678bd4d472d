/*
 * Launches the app in two hops: it builds the package's launch activity, then builds and returns
 * whichever activity that one starts, so callers reach the player without naming it. play() reads
 * one request per line. The first word picks the target and the rest of the line passes through as
 * a single argument.
 */
package com.pellalix.unity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pellalix.channel.NewChannelAgent;
import com.solbeno.tool.AssistTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the game's scripts against the app: starts it from its launch intent, then sends the
 * requests in the file named by -Drequests=... to the channel agent and AssistTool, printing every
 * answer and callback. Run with: mvn -q test -Dtest=UnityHost -Drequests=example/requests.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /** Starts the app as a launcher does and returns the activity that StartActivity opens. */
    public static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest; with no launcher activity it is null and
        // start fails on getComponent.
        Activity start = start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Gives the intent the first activity passed to startActivity during its setup; if it
        // started none, this is null.
        return start(shadowOf(start).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // the returned activity is already resumed.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        NewChannelAgent agent = ((NirvanaPlayerActivity) launch()).getChannelAgent();
        agent.setEventListener(json -> System.out.println("onCallFunc " + json));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("requests")))) {
            // The limit of 2 keeps the JSON, spaces included, as one argument; a blank line yields
            // an empty first word and is skipped.
            String[] words = line.trim().split(" ", 2);
            if (words[0].equals("callFunc")) {
                agent.callFunc(words[1]);
            } else if (words[0].equals("getAnyData")) {
                System.out.println("getAnyData " + agent.getAnyData(words[1]));
            } else if (!words[0].isEmpty()) {
                // Any other word names a no-argument static AssistTool method, invoked by
                // reflection; idle() then runs whatever that method posted to the main looper.
                System.out.println(words[0] + " " + AssistTool.class.getMethod(words[0]).invoke(null));
                shadowOf(getMainLooper()).idle();
            }
        }
    }
}
