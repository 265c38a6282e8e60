/*
 * Robolectric tests for MultiActivity, which shows "num_screen" tiles, each with its own
 * ExoPlayer. Clicking a tile opens a menu dialog fragment, which menu finds by its tag. choose
 * uses that menu's plus button to open the ChooseChannelActivity fragment, picks a category and
 * its first channel, and returns that channel's URL. player and uri read back the ExoPlayer and
 * its media. requested checks the panel's request log after a saved mark. The first test covers
 * four tiles, sound, pause, full screen and back; the second covers an empty tile and release on
 * destroy.
 */
package com.norlabex.cat.dog.player.activity.multi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import panel.Panel;

@RunWith(RobolectricTestRunner.class)
public class MultiActivityTest {

    /**
     * Idles the looper before and after the click, so the fragment transaction has committed
     * before findFragmentByTag runs. The tag is spelled "fragent_tag", as the lookup needs it.
     */
    private static View menu(MultiActivity activity, int tile) {
        shadowOf(getMainLooper()).idle();
        activity.findViewById(tile).performClick();
        shadowOf(getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragent_tag")).requireView();
    }

    private static String choose(MultiActivity activity, int tile, int category) {
        menu(activity, tile).findViewById(R.id.btnPlus).performClick();
        shadowOf(getMainLooper()).idle();
        ChooseChannelActivity picker = (ChooseChannelActivity) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        picker.categoryListView.performItemClick(null, category, 0);
        picker.channelListView.performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
        // The returned URL is that of channel 0 in the picked category, built with activity.user.
        // It is the URL the tile's player should load.
        return picker.channels.get(0).getUrl(activity.user);
    }

    private static SimpleExoPlayer player(MultiActivity activity, int surface) {
        return (SimpleExoPlayer) ((PlayerView) activity.findViewById(surface)).getPlayer();
    }

    private static String uri(SimpleExoPlayer player) {
        return player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /**
     * since is the size of the request log taken before the activity opened, so requests made
     * during sync cannot satisfy the check. Log entries look like "GET /path", so the base URL is
     * cut from url; a URL of base + "/live/x.ts" becomes "GET /live/x.ts".
     */
    private static boolean requested(Panel panel, int since, String url) {
        List<String> requests = panel.requests();
        return requests.subList(since, requests.size()).contains("GET " + url.substring(panel.base().length()));
    }

    @Test
    public void playsChosenChannelsInTilesWithSoundAndFullScreen() throws Exception {
        TestSupport.loginAndSync("live");
        Panel panel = TestSupport.panel();
        int since = panel.requests().size();
        // With num_screen 4, lay1 to lay4 are visible and lay5 is not in the layout at all.
        MultiActivity activity = Robolectric.buildActivity(MultiActivity.class, new Intent().putExtra("num_screen", 4)).setup().get();
        for (int tile : new int[]{R.id.lay1, R.id.lay2, R.id.lay3, R.id.lay4}) {
            assertEquals(View.VISIBLE, activity.findViewById(tile).getVisibility());
        }
        assertNull(activity.findViewById(R.id.lay5));

        String news = choose(activity, R.id.lay1, 3);
        SimpleExoPlayer first = player(activity, R.id.surface_view1);
        assertEquals(news, uri(first));
        assertTrue(first.getPlayWhenReady());
        // A newly chosen tile plays with volume 0 until its btnSound is pressed.
        assertEquals(0f, first.getVolume(), 0f);
        TestSupport.waitFor(() -> requested(panel, since, news));
        menu(activity, R.id.lay1).findViewById(R.id.btnSound).performClick();
        assertTrue(first.getVolume() > 0f);

        String sport = choose(activity, R.id.lay2, 4);
        SimpleExoPlayer second = player(activity, R.id.surface_view2);
        assertEquals(sport, uri(second));
        TestSupport.waitFor(() -> requested(panel, since, sport));
        menu(activity, R.id.lay2).findViewById(R.id.btnSound).performClick();
        assertTrue(second.getVolume() > 0f);
        // Turning on sound in tile 2 mutes tile 1, so only one tile is heard at a time.
        assertEquals(0f, first.getVolume(), 0f);
        menu(activity, R.id.lay2).findViewById(R.id.btnPlayPause).performClick();
        assertFalse(second.getPlayWhenReady());

        // Full screen on tile 1 hides the other tile and linearLayout2.
        menu(activity, R.id.lay1).findViewById(R.id.btnFullScreen).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.lay2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout2).getVisibility());
        // The first BACK only leaves full screen, and both tiles keep their player objects and
        // URLs. The second BACK finishes the activity.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayout2).getVisibility());
        assertEquals(sport, uri(player(activity, R.id.surface_view2)));
        assertEquals(first, player(activity, R.id.surface_view1));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyTileIgnoresPlayPauseAndPlayersAreReleasedWithTheScreen() throws Exception {
        TestSupport.loginAndSync("live");
        // Two tiles, and only tile 1 gets a channel, so tile 2 stays empty.
        ActivityController<MultiActivity> screen = Robolectric.buildActivity(MultiActivity.class, new Intent().putExtra("num_screen", 2)).setup();
        MultiActivity activity = screen.get();
        choose(activity, R.id.lay1, 3);
        // A one-element array, so the anonymous listener can set the flag.
        boolean[] released = {false};
        player(activity, R.id.surface_view1).addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onPlayerReleased(EventTime eventTime) {
                released[0] = true;
            }
        });
        // Play/pause on the empty tile creates no player and leaves the test running.
        menu(activity, R.id.lay2).findViewById(R.id.btnPlayPause).performClick();
        assertNull(player(activity, R.id.surface_view2));

        // Runs the full teardown, then idles the looper so posted work completes before the
        // release flag is checked.
        screen.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        assertTrue(released[0]);
    }
}
