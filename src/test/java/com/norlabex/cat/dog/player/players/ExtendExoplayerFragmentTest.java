/*
 * Opens ListChannelLiveActivity at category position 1 and checks its embedded
 * ExtendExoplayerFragment. The fragment's player must be attached to playerView, loaded with the
 * first channel's stream URL and set to play when ready. The test then polls until the test panel
 * has logged a GET for that stream's path. Releasing twice must leave player null without failing.
 * A later play call must build a new player, attach it to the view and load the given URL.
 */
package com.norlabex.cat.dog.player.players;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.norlabex.cat.dog.player.TestSupport;
import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import panel.Panel;

@RunWith(RobolectricTestRunner.class)
public class ExtendExoplayerFragmentTest {

    /**
     * Reads the URI of the player's current media item, for comparison with a channel's URL.
     */
    private static String uri(SimpleExoPlayer player) {
        return player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void playsTheLiveStreamOnceItsViewExistsAndAgainAfterRelease() throws Exception {
        TestSupport.loginAndSync("live");
        Panel panel = TestSupport.panel();
        // Requests logged before the screen opens are skipped by starting from this index, so only
        // the player's own request counts.
        int since = panel.requests().size();
        ListChannelLiveActivity activity = Robolectric.buildActivity(ListChannelLiveActivity.class,
                new Intent().putExtra("category_pos", 1)).setup().get();
        ExtendExoplayerFragment fragment = activity.playerFragment;
        String url = activity.channels.get(0).getUrl(activity.user);
        SimpleExoPlayer first = fragment.player;
        assertSame(first, fragment.playerView.getPlayer());
        assertEquals(url, uri(first));
        assertTrue(first.getPlayWhenReady());
        TestSupport.waitFor(() -> {
            List<String> requests = panel.requests();
            // The panel logs each request as its method and path. Cutting the panel's base off the
            // stream URL gives that path.
            return requests.subList(since, requests.size()).contains("GET " + url.substring(panel.base().length()));
        });

        // A second release on an already released fragment must not throw, and player stays null.
        fragment.releasePlayer();
        fragment.releasePlayer();
        assertNull(fragment.player);
        String other = activity.channels.get(1).getUrl(activity.user);
        // play builds a new player, as assertNotSame shows, and sets it on the same playerView.
        fragment.play(other);
        assertNotSame(first, fragment.player);
        assertSame(fragment.player, fragment.playerView.getPlayer());
        assertEquals(other, uri(fragment.player));
        // Released at the end.
        fragment.releasePlayer();
    }
}
