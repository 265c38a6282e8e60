/*
 * Robolectric tests for the channel list: playing a channel and its short EPG, zapping with keys,
 * search, favourites, recently viewed and recording. The open helper logs in and syncs first,
 * while the list helper builds another list on the state already there. Playback is checked
 * through panelSees, which waits for the panel to log a request for the stream path. Long-press
 * options are reached through menu, and recording through Dexter's permission screen, with the
 * written file checked in the public Downloads folder.
 */
package com.norlabex.cat.dog.player.activity.live;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.DexterActivity;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.model.Channel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The channel list with preview: play, short EPG, zapping, and the long-press menu. */
@RunWith(RobolectricTestRunner.class)
public class ListChannelLiveActivityTest {

    static ListChannelLiveActivity open(int categoryPos) throws Exception {
        TestSupport.loginAndSync("live");
        return list(categoryPos);
    }

    /**
     * Builds the list for category_pos without a new login or sync, so it sees favourites and
     * recent channels changed earlier in the same test.
     */
    private static ListChannelLiveActivity list(int categoryPos) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListChannelLiveActivity.class).putExtra("category_pos", categoryPos);
        return Robolectric.buildActivity(ListChannelLiveActivity.class, intent).setup().get();
    }

    /** Runs the action and waits until the panel gets a request for the path. */
    static void panelSees(String path, Runnable action) throws Exception {
        // Requests logged before the action are skipped by counting them first, so only a request
        // made after the action can satisfy the wait. Exceptions from the panel are rethrown as
        // AssertionError because the lambda cannot throw checked exceptions.
        int from = TestSupport.panel().requests().size();
        action.run();
        TestSupport.waitFor(() -> {
            try {
                return TestSupport.panel().requests().subList(from, TestSupport.panel().requests().size()).contains("GET " + path);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Long-presses the channel and picks the menu entry. */
    private static void menu(ListChannelLiveActivity activity, int position, int option) {
        ListView list = activity.channelListView;
        // The long-click listener is called directly, and the chosen entry of the newest
        // AlertDialog is then tapped. Idling the main looper runs the work the menu posted before
        // the caller asserts. Options used here are 0 for favourite, 2 for record and 5 for
        // removal from recently viewed.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), option);
        shadowOf(getMainLooper()).idle();
    }

    /** Grants the storage permission and opens the record dialog of the channel through Dexter's screen. */
    private static ListChannelLiveActivity recordDialog(int position) throws Exception {
        // The permission is granted first so that Dexter's screen reports it granted. Menu option
        // 2 on the News list starts that screen, and building it from the started intent runs the
        // permission callback that opens the record dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ListChannelLiveActivity activity = open(3);
        menu(activity, position, 2);
        Robolectric.buildActivity(DexterActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        return activity;
    }

    static List<String> names(List<Channel> channels) {
        return channels.stream().map(Channel::getName).collect(Collectors.toList());
    }

    @Test
    public void tapPlaysTheChannelWithItsShortEpgAndKeysZap() throws Exception {
        // Position 1 in Sports is "Sport One", whose stream request ends in 103.ts. Playing it
        // saves stream id 103 and makes it the only recently viewed channel.
        ListChannelLiveActivity activity = open(4);
        assertEquals(List.of("Goal TV", "Sport One", "Sport Two"), names(activity.channels));
        panelSees("/live/demo/demo123/103.ts", () -> tap(activity.channelListView, 1));
        assertEquals(103, activity.preferenceHelper.getSharedPreferenceSelectedChannel().getStream_idl());
        assertEquals(List.of("Sport One"), names(MasterMindsApp.getRecentChannels()));
        TestSupport.waitFor(() -> activity.epgListView.getAdapter() != null);
        String epg = ((TextView) activity.epgListView.getAdapter().getView(0, null, activity.epgListView).findViewById(R.id.txtEpg)).getText().toString();
        // The first short-EPG row only has to contain one of the channel's programme titles, since
        // the one listed first depends on the clock.
        assertTrue(epg, List.of("Sport Replay", "Sport Breakfast", "Tennis Live", "Cup Football", "Motor Sport", "Match of the Night").stream().anyMatch(epg::contains));

        // Tapping the channel that is already playing hides channelLayout. CHANNEL_UP then
        // requests 104.ts, and typing 1 followed by ENTER requests 105.ts.
        tap(activity.channelListView, 1);
        assertEquals(View.GONE, activity.channelLayout.getVisibility());
        panelSees("/live/demo/demo123/104.ts", () -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CHANNEL_UP)));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_1));
        panelSees("/live/demo/demo123/105.ts", () -> activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
    }

    @Test
    public void favouriteTogglesOnAndOff() throws Exception {
        ListChannelLiveActivity activity = open(3);
        // Option 0 on News position 1 adds "World News 24" both in memory and in preferences, and
        // the Favorites list (category 2) then shows it. A second toggle empties both.
        menu(activity, 1, 0);
        assertEquals(List.of("World News 24"), names(MasterMindsApp.getFavChannels()));
        assertEquals(List.of("World News 24"), activity.preferenceHelper.getSharedPreferenceLiveFavorites());
        assertEquals(List.of("World News 24"), names(list(2).channels));
        menu(activity, 1, 0);
        assertEquals(List.of(), MasterMindsApp.getFavChannels());
        assertEquals(List.of(), activity.preferenceHelper.getSharedPreferenceLiveFavorites());
    }

    @Test
    public void removeFromRecentlyViewedDropsTheLongPressedChannel() throws Exception {
        ListChannelLiveActivity news = open(3);
        // Plays World News 24 and then City News. The recently viewed list keeps them in play
        // order, and option 5 on its second row removes City News.
        tap(news.channelListView, 1);
        tap(news.channelListView, 0);
        ListChannelLiveActivity recent = list(0);
        assertEquals(List.of("World News 24", "City News"), names(recent.channels));
        menu(recent, 1, 5);
        assertEquals(List.of("World News 24"), names(MasterMindsApp.getRecentChannels()));
    }

    @Test
    public void searchNarrowsTheListAndPlaysThePick() throws Exception {
        ListChannelLiveActivity activity = open(1);
        tap(activity.channelListView, 0);
        // A long press on the overlay opens search. The filter ignores case and runs
        // asynchronously, so the test waits for 2 matches before reading them.
        activity.transparentLayout.performLongClick();
        activity.searchEditText.setText("sPoRt");
        TestSupport.waitFor(() -> activity.searchListView.getCount() == 2);
        assertEquals(List.of("Sport One", "Sport Two"), names(activity.searchAdapter.getFilteredData()));
        panelSees("/live/demo/demo123/104.ts", () -> tap(activity.searchListView, 1));
        // Tapping search row 1 plays Sport Two, whose stream request ends in 104.ts. lastPos must
        // be its index in the full channel list, not in the filtered one, and that index is saved
        // as the selected channel's position.
        assertEquals("Sport Two", activity.channels.get(activity.lastPos).getName());
        assertEquals(activity.lastPos, activity.preferenceHelper.getSharedPreferenceSelectedChannel().getPosChannel());
    }

    @Test
    public void recordingLeavesTheStreamInATsFile() throws Exception {
        ListChannelLiveActivity activity = recordDialog(0);
        // The file name defaults to the channel's name. With 1 minute entered, data goes to "City
        // News.ts.temp" in a Downloads subfolder named after the CUSTOMER string.
        assertEquals("City News", activity.recordFileNameText.getText().toString());
        activity.recordTimeText.setText("1");
        activity.saveButton.performClick();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), activity.getString(R.string.CUSTOMER));
        File temp = new File(dir, "City News.ts.temp"), recording = new File(dir, "City News.ts");
        // The test waits for more than 188 bytes to be written before advancing the clock one
        // minute. Then the finish toast must appear, the temp file must be gone, and "City
        // News.ts" must start with the four given bytes.
        TestSupport.waitFor(() -> temp.length() > 188);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(activity.getString(R.string.record_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(temp.exists());
        byte[] bytes = Files.readAllBytes(recording.toPath());
        assertArrayEquals(new byte[]{0x47, 0x1F, (byte) 0xFF, 0x10}, Arrays.copyOf(bytes, 4));
    }

    @Test
    public void recordingNeedsAFileNameAndMinutes() throws Exception {
        ListChannelLiveActivity activity = recordDialog(0);
        // An empty name gives enter_file_name and a missing duration gives error_duration.
        // 99999999999 is more than an int can hold and also gives error_duration, and the dialog
        // stays open throughout.
        activity.recordFileNameText.setText("");
        activity.saveButton.performClick();
        assertEquals(activity.getString(R.string.enter_file_name), ShadowToast.getTextOfLatestToast());
        activity.recordFileNameText.setText("news");
        activity.saveButton.performClick();
        assertEquals(activity.getString(R.string.error_duration), ShadowToast.getTextOfLatestToast());
        activity.recordTimeText.setText("99999999999");
        activity.saveButton.performClick();
        assertEquals(activity.getString(R.string.error_duration), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.alertDialog.isShowing());
    }

    @Test
    public void recordingOfManyMinutesRunsPastTheFirstMinute() throws Exception {
        ListChannelLiveActivity activity = recordDialog(0);
        // 40000 minutes is 2,400,000,000 ms, which is above Integer.MAX_VALUE. After one minute
        // the toast must still be record_started, and record_finish must appear only after the
        // full span.
        activity.recordTimeText.setText("40000");
        activity.saveButton.performClick();
        File temp = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), activity.getString(R.string.CUSTOMER)), "City News.ts.temp");
        TestSupport.waitFor(() -> temp.length() > 188);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(activity.getString(R.string.record_started), ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(40000));
        assertEquals(activity.getString(R.string.record_finish), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchRowWithoutIconDropsTheEarlierLogo() throws Exception {
        ListChannelLiveActivity activity = open(4);
        // The first channel's icon is evicted from Picasso's cache, and the second channel gets an
        // empty icon. The row built for the first channel is then reused as convertView for the
        // second, which has no logo.
        String icon = activity.channels.get(0).getStream_icon();
        Picasso.get().invalidate(icon);
        activity.channels.get(1).setStream_icon("");
        View row = activity.searchAdapter.getView(0, null, activity.searchListView);
        activity.searchAdapter.getView(1, row, activity.searchListView);
        // The same image loaded again: it lands together with the first row's request, if that
        // is still pending. Picasso hands results over after a delay, so the clock moves on.
        ImageView loaded = new ImageView(activity);
        boolean[] done = {false};
        Picasso.get().load(icon).into(loaded, new Callback.EmptyCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }
        });
        // Each poll moves the main looper 200 ms so that Picasso's delayed handoff runs. The wait
        // ends once the separate load of the same icon succeeds.
        TestSupport.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return done[0];
        });
        ImageView logo = row.findViewById(R.id.tv_logo);
        // The reused row must not show the bitmap that arrived for the first channel's icon.
        assertNotSame(((BitmapDrawable) loaded.getDrawable()).getBitmap(), ((BitmapDrawable) logo.getDrawable()).getBitmap());
    }
}
