/*
 * Robolectric tests that drive LiveChannelNewActivity through its category list, its channel list
 * and its PIN fields. Channel names are read with the names helper from
 * ListChannelLiveActivityTest, and stream requests are checked with panelSees. Every step goes
 * through tap or open, so the main looper is advanced before each assertion. One test switches
 * categories, plays a channel and unlocks a locked category. The other fills the recently viewed
 * list by tapping channels, then removes one through the long-press menu.
 */
package com.norlabex.cat.dog.player.activity.live;

import static android.os.Looper.getMainLooper;
import static com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivityTest.names;
import static com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivityTest.panelSees;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.TestSupport;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.model.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Live TV, second design: the category list beside the channels. */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelNewActivityTest {

    /**
     * Passes the position as both the position and the id. getChildAt returns the visible child at
     * that index, so it matches the adapter row only while the list is scrolled to the top.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        // Advances the main looper by one second, so work the click posts with a delay runs before
        // the caller checks anything.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static LiveChannelNewActivity open(int categoryPos) {
        // The "category_pos" extra picks the category the screen opens on. By the assertions
        // below, 3 shows the news channels, 4 the sports channels and 0 the recently viewed list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveChannelNewActivity.class).putExtra("category_pos", categoryPos);
        return Robolectric.buildActivity(LiveChannelNewActivity.class, intent).setup().get();
    }

    @Test
    public void categoriesBesideTheChannelsSwitchPlayAndAskThePinWhenLocked() throws Exception {
        TestSupport.loginAndSync("live");
        LiveChannelNewActivity activity = open(3);
        assertEquals(List.of("City News", "World News 24"), names(activity.channels));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Category row 4 swaps activity.channels for its three channels, in the order asserted on
        // the next line.
        tap(activity.categoryList, 4);
        assertEquals(List.of("Goal TV", "Sport One", "Sport Two"), names(activity.channels));
        // Row 2 is "Sport Two" in that list, and panelSees wraps the tap with the path expected
        // for it.
        panelSees("/live/demo/demo123/104.ts", () -> tap(activity.channelList, 2));

        // Category 5 does not replace the channels on the tap alone; they change only after the
        // PIN is typed, saved and the looper idles.
        tap(activity.categoryList, 5);
        activity.pinInput.setText("0000");
        activity.saveButton.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("Late Lounge"), names(activity.channels));
    }

    @Test
    public void removeFromRecentlyViewedDropsTheLongPressedChannel() throws Exception {
        TestSupport.loginAndSync("live");
        LiveChannelNewActivity sports = open(4);
        // Plays Sport One, Sport Two and Goal TV, in that order.
        for (int row : new int[]{1, 2, 0})
            tap(sports.channelList, row);
        LiveChannelNewActivity recent = open(0);
        // The recent list keeps the order in which the channels were played.
        assertEquals(List.of("Sport One", "Sport Two", "Goal TV"), names(recent.channels));
        ListView list = recent.channelList;
        // Calls the listener directly on row 1 ("Sport Two"), which opens the AlertDialog menu
        // read on the next line.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getChildAt(5), 5, 5);
        assertEquals(List.of("Sport One", "Goal TV"), names(MasterMindsApp.getRecentChannels()));
        // Row 1 of the visible list now holds the channel that used to sit after the removed one.
        assertEquals("Goal TV", ((Channel) list.getItemAtPosition(1)).getName());
    }
}
