/*
 * Robolectric tests that build the splash screen, run its Launcher directly instead of waiting for
 * the timer, and check which screen each device and preference state leads to, along with the
 * failure path of an update download. Within a test, a later launch sees the preference writes
 * made before it.
 */
package com.norlabex.cat.dog.player;

import static android.os.Looper.getMainLooper;
import static com.norlabex.cat.dog.player.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.norlabex.cat.dog.player.activity.MultiDnsActivity;
import com.norlabex.cat.dog.player.activity.home.ConnectingActivity;
import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;
import com.norlabex.cat.dog.player.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.launch.Launcher;

/** Start-up: the splash, and the screen that the splash timer's Launcher opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity splash() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent launch(MainActivity activity) {
        // Runs the Launcher synchronously with the stored user and returns the Intent it started,
        // or null if it started none.
        new Launcher(activity, activity.preferenceHelper.getSharedPreferenceUser()).run();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashShowsItsLogo() {
        MainActivity activity = splash();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_logo).getVisibility());
    }

    @Test
    public void freshPhoneInstallOpensTheServerList() {
        MainActivity activity = splash();
        assertEquals(MultiDnsActivity.class.getName(), launch(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void televisionOpensTheTvHome() {
        MainActivity activity = splash();
        // Called after the splash is built and before launch, so the Launcher runs with the
        // television setting in place.
        TestSupport.television();
        assertEquals(HomeTVActivity.class.getName(), launch(activity).getComponent().getClassName());
    }

    @Test
    public void storedUserConnectsLiveOrWholeServerByTheme() {
        MainActivity activity = splash();
        activity.preferenceHelper.setSharedPreferenceUser(new User());
        Intent intent = launch(activity);
        assertEquals(ConnectingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("live", intent.getStringExtra("media_type"));

        // Theme 3 is written after the first launch, and the second launch from the same activity
        // reads it, which changes media_type from "live" to "server".
        activity.preferenceHelper.setSharedPreferenceTheme(3);
        assertEquals("server", launch(activity).getStringExtra("media_type"));
    }

    @Test
    public void failedUpdateDownloadSaysSoAndGoesOn() {
        MainActivity activity = splash();
        // A loopback address on port 1, where no server is expected, makes the download fail
        // without leaving the test machine.
        activity.new versionUpdate().execute("http://127.0.0.1:1/update.apk");
        waitFor(() -> !activity.progressDialog.isShowing());
        assertEquals("The update could not be installed", ShadowToast.getTextOfLatestToast());
        // Moving the main looper four seconds ahead lets the step that follows the failure run and
        // open the server list.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MultiDnsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
