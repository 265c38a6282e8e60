/*
 * Checks the catch-up screens after a live sync. These are the category grid, a category's channel
 * list, one channel's past programmes, and playing a programme through the default player. Each
 * screen reads the Intent extras category_id and channel_pos passed by the previous one. Tests
 * either follow the started Intent or build those extras by hand.
 */
package com.norlabex.cat.dog.player.activity.catchup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import panel.Panel;

@RunWith(RobolectricTestRunner.class)
public class CatchupTest {

    private static String text(AdapterView<?> list, int position, int id) {
        // Asks the adapter for a fresh row view instead of an attached child, so rows that are not
        // laid out can be read too.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Sport One's past programmes: the data's only archive channel of Sports (category 2). */
    private static CatchupChannelActivity sportOneArchive() throws Exception {
        TestSupport.loginAndSync("live");
        Intent intent = new Intent().putExtra("category_id", 2).putExtra("channel_pos", 0);
        CatchupChannelActivity activity = Robolectric.buildActivity(CatchupChannelActivity.class, intent).setup().get();
        // The programmes come from a request, so the helper waits until the adapter holds any.
        TestSupport.waitFor(() -> activity.epgAdapter.getCount() > 0);
        return activity;
    }

    @Test
    public void onlyCategoriesHoldingArchiveChannelsAreListed() throws Exception {
        TestSupport.loginAndSync("live");
        CatchupCategoryActivity activity = Robolectric.buildActivity(CatchupCategoryActivity.class).setup().get();
        assertEquals(2, activity.categoryGrid.getAdapter().getCount());
        // Labels carry the archive-channel count in brackets and end with a space. Only News and
        // Sports hold archive channels.
        assertEquals("News [ 1 ] ", text(activity.categoryGrid, 0, R.id.txtName));
        assertEquals("Sports [ 1 ] ", text(activity.categoryGrid, 1, R.id.txtName));

        // Grid position 1 is Sports, so the next screen gets category_id 2.
        activity.categoryGrid.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatchupListChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("category_id", 0));
    }

    @Test
    public void aCategoryListsOnlyItsArchiveChannels() throws Exception {
        TestSupport.loginAndSync("live");
        Intent intent = new Intent().putExtra("category_id", 2);
        CatchupListChannelActivity activity = Robolectric.buildActivity(CatchupListChannelActivity.class, intent).setup().get();
        assertEquals(1, activity.channelListView.getAdapter().getCount());
        assertEquals("Sport One", text(activity.channelListView, 0, R.id.txtName));

        activity.channelListView.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatchupChannelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("category_id", 0));
        // The channel position is relative to the category's archive channels, so Sport One is 0.
        assertEquals(0, next.getIntExtra("channel_pos", -1));
    }

    @Test
    public void aChannelListsItsPastProgrammesWithDecodedTitles() throws Exception {
        CatchupChannelActivity activity = sportOneArchive();
        assertEquals("Sport One", activity.channel.getName());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.epgListView.getAdapter().getCount(); i++) {
            titles.add(text(activity.epgListView, i, R.id.txtTitle));
        }
        assertEquals(List.of("Sport Replay", "Sport Breakfast", "Tennis Live", "Cup Football", "Motor Sport", "Match of the Night"), titles.subList(0, 6));
        // Past the first six titles, the list grows with each of today's programmes ending at 8,
        // 11, 14, 17 and 21 o'clock whose hour the clock has reached. At 15:30, for example, 8, 11
        // and 14 count, so 9 titles are expected.
        long endedToday = IntStream.of(8, 11, 14, 17, 21).filter(hour -> LocalTime.now().getHour() >= hour).count();
        assertEquals(6 + endedToday, titles.size());
    }

    @Test
    public void theDefaultPlayerPlaysTheProgrammesTimeshiftUrl() throws Exception {
        CatchupChannelActivity channel = sportOneArchive();
        // Tapping a programme opens a player choice dialog. Item 0 is the default player.
        channel.epgListView.performItemClick(null, 0, 0);
        ListView players = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        players.performItemClick(null, 0, 0);
        Intent play = shadowOf(channel).getNextStartedActivity();
        Panel panel = TestSupport.panel();
        // The expected path uses the login's username and password and yesterday's date in ISO
        // form, then the fixed parts as given.
        String path = "/timeshift/demo/demo123/480/" + LocalDate.now().minusDays(1) + ":00-00/103.ts";
        assertEquals(panel.base() + path, play.getStringExtra("path"));

        ActivityController<PlayerCatchupExoActivity> player = Robolectric.buildActivity(PlayerCatchupExoActivity.class, play).setup();
        // Waits until the panel logs a request for that path, which shows that the player fetched
        // it.
        TestSupport.waitFor(() -> TestSupport.requested(path));
        player.pause().stop();
        // After pause and stop, the activity's player field is null.
        assertNull(player.get().player);
    }
}
