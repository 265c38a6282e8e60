/*
 * Exercises the live guide in two forms. On a phone it is the EPG view; in television mode it is a
 * RecyclerView grid. Tests log in and sync live. Most of them then run the guide download service
 * by hand so programmes are stored, and open the all-channels guide through CategoryLiveActivity.
 * Phone gestures are synthetic MotionEvents at fixed coordinates that follow the row layout.
 * Playback is confirmed by matching the player's media item to the channel URL and waiting for the
 * panel to log that request.
 */
package com.norlabex.cat.dog.player.activity.epg;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;
import com.norlabex.cat.dog.player.activity.live.CategoryLiveActivity;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.EPG;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.model.EPGModel;
import com.norlabex.cat.dog.player.model.Epg;
import com.norlabex.cat.dog.player.model.LiveChannelWithEpgModel;
import com.norlabex.cat.dog.player.services.EpgDownloadService;
import com.norlabex.cat.dog.player.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import app.player.storage.ReplaceAllTransaction;

import panel.Panel;

@RunWith(RobolectricTestRunner.class)
public class LiveEpgActivityTest {
    // The phone guide's rows (EPG): a 32 dp time bar, then 56 dp a channel, names in the first 110 dp.
    private static final int PROGRAMMES_X = 120, FIRST_ROW_Y = 60, SECOND_ROW_Y = 116;

    /** Logs in, runs the guide download that sync starts and opens the guide of all channels. */
    private static LiveEpgActivity allChannelsGuide() throws Exception {
        TestSupport.loginAndSync("live");
        // Robolectric only records the service that the sync started. This consumes that Intent,
        // and the next line runs the service synchronously through create, handleIntent and
        // destroy.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(EpgDownloadService.class, download).create().handleIntent().destroy();
        return openAllChannelsGuide().get();
    }

    /** Opens the guide of all channels (second of the fixed lists) with the programmes stored now. */
    private static ActivityController<LiveEpgActivity> openAllChannelsGuide() {
        // With is_live false, the category screen acts as the guide's entry, so a click starts
        // LiveEpgActivity.
        Intent guideMode = new Intent().putExtra("is_live", false);
        CategoryLiveActivity categories = Robolectric.buildActivity(CategoryLiveActivity.class, guideMode).setup().get();
        // Position 1 is the all-channels list.
        categories.categoryGrid.performItemClick(null, 1, 1);
        return Robolectric.buildActivity(LiveEpgActivity.class, shadowOf(categories).getNextStartedActivity()).setup();
    }

    /**
     * Each programme is placed on channel id worldnews.uk, with start and end given in epoch
     * milliseconds.
     */
    private static EPGModel programme(long uid, String title, long start, long end) {
        EPGModel programme = new EPGModel();
        programme.setUid(uid);
        programme.setEpg_channel_id("worldnews.uk");
        programme.setProgramme_title(title);
        programme.setStart_time(start);
        programme.setEnd_time(end);
        return programme;
    }

    /**
     * Uses the app's own stored events and its isCurrent test, so expectations follow the same
     * clock the guide uses.
     */
    private static String nowOn(LiveChannelWithEpgModel channel) {
        for (EPGEvent event : MasterMindsApp.getEpgEvents(channel.getLiveTVModel())) {
            if (event.isCurrent()) {
                return event.getProgramme_title();
            }
        }
        return null;
    }

    /**
     * From the layout constants, the first row spans y 32 to 88 and the second spans 88 to 144.
     * The y values 60 and 116 fall inside them, and x 120 lies past the 110-wide name column. Both
     * events share one down time so the view reads them as one gesture held for holdMillis of
     * looper time.
     */
    private static void touch(View view, int y, long holdMillis) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, PROGRAMMES_X, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, PROGRAMMES_X, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private static void longPressOption(View epg, int y, int item) {
        // A 1000 ms hold counts as a long press and opens the options dialog. The tests use item 0
        // to toggle the favourite, 1 to search and 2 to record.
        touch(epg, y, 1000);
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getChildAt(item), item, item);
        shadowOf(getMainLooper()).idle();
    }

    private static void assertPlays(LiveEpgActivity guide, int channel) throws Exception {
        // The URL is built from the channel model with the guide's user. The wait below drops the
        // panel's base so that it matches the logged path.
        String url = guide.liveChannels.get(channel).getLiveTVModel().getUrl(guide.user);
        assertEquals(url, guide.playerFragment.player.getCurrentMediaItem().playbackProperties.uri.toString());
        Panel panel = TestSupport.panel();
        TestSupport.waitFor(() -> TestSupport.requested(url.substring(panel.base().length())));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneGuideShowsTheChannelsWithTheProgrammeNowAndATapPlaysTheChannelWithItsDetails() throws Exception {
        LiveEpgActivity guide = allChannelsGuide();
        EPG epg = guide.findViewById(R.id.epg_mobile);
        assertEquals("World News 24", guide.liveChannels.get(0).getLiveTVModel().getName());
        assertEquals("City News", guide.liveChannels.get(1).getLiveTVModel().getName());
        assertEquals(6, guide.liveChannels.size());
        // On opening, the first channel's current programme is selected and that channel plays.
        assertEquals(nowOn(guide.liveChannels.get(0)), epg.currentProgram.getProgramme_title());
        assertPlays(guide, 0);

        // A 10 ms touch is a tap. On the second row it selects City News and fills the detail
        // texts.
        touch(epg, SECOND_ROW_Y, 10);
        EPGEvent tapped = epg.currentProgram;
        assertEquals("citynews.us", tapped.getEpg_channel_id());
        assertEquals(tapped.getProgramme_title(), text(guide.getWindow().getDecorView(), R.id.epg_current_programme_name));
        assertEquals(tapped.getProgramme_desc(), text(guide.getWindow().getDecorView(), R.id.live_current_epg_description));
        assertPlays(guide, 1);
    }

    @Test
    public void zapInFullScreenShowsTheNewChannelsProgrammesOnTheBanner() throws Exception {
        LiveEpgActivity guide = allChannelsGuide();
        touch(guide.findViewById(R.id.epg_mobile), SECOND_ROW_Y, 10);
        // Clicking this area goes full screen. There, channel down moves from channel 1 back to
        // channel 0.
        guide.findViewById(R.id.rl_upper).performClick();
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_DOWN));
        assertPlays(guide, 0);
        Epg first = (Epg) guide.epgChannelList.getAdapter().getItem(0);
        // The banner adapter holds titles in the form Utils.encode64ToString gives them.
        assertEquals(Utils.encode64ToString(nowOn(guide.liveChannels.get(0))), first.getTitle());
    }

    @Test
    public void tvGuideListsTheSameChannelsWithTheProgrammeNowUnderHalfHourLabels() throws Exception {
        TestSupport.television();
        // Television mode selects the grid form. The 24-hour setting makes the half-hour labels
        // read as HH:mm.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, "24");
        LiveEpgActivity guide = allChannelsGuide();
        RecyclerView grid = guide.findViewById(R.id.live_vertical_grid);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Only attached rows are checked, which may be fewer than the six the adapter holds.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(guide.liveChannels.get(i).getLiveTVModel().getName(), text(grid.getChildAt(i), R.id.text_channel_name));
            assertEquals(nowOn(guide.liveChannels.get(i)), text(grid.getChildAt(i), R.id.text));
        }
        LocalTime hour = LocalTime.now().withMinute(0);
        assertEquals(hour.format(DateTimeFormatter.ofPattern("HH:mm")), text(guide.getWindow().getDecorView(), R.id.text1));
        assertEquals(hour.plusMinutes(30).format(DateTimeFormatter.ofPattern("HH:mm")), text(guide.getWindow().getDecorView(), R.id.text2));

        ((ViewGroup) grid.getChildAt(1).findViewById(R.id.horizontal_relative_view)).getChildAt(0).performClick();
        assertPlays(guide, 1);
    }

    @Test
    public void tvGuideRowFillsTheGapBeforeItsLastProgrammeAndNoneBetweenOverlappingOnes() throws Exception {
        TestSupport.television();
        TestSupport.loginAndSync("live");
        // hour is the start of the current hour in local time. Alpha runs from -30 to +30 minutes
        // and Bravo from +20 to +60, so they overlap by 10 minutes. Charlie starts at +90, leaving
        // a 30-minute gap from +60.
        long hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long minute = 60000;
        ArrayList<EPGModel> programmes = new ArrayList<>(List.of(
                programme(1, "Alpha", hour - 30 * minute, hour + 30 * minute),
                programme(2, "Bravo", hour + 20 * minute, hour + 60 * minute),
                programme(3, "Charlie", hour + 90 * minute, hour + 180 * minute)));
        // Replaces every stored programme with these three, all on the first channel's row.
        MasterMindsApp.realm.executeTransaction(new ReplaceAllTransaction(MasterMindsApp.realm.where(EPGModel.class).findAll(), programmes));

        LiveEpgActivity guide = openAllChannelsGuide().get();
        RecyclerView grid = guide.findViewById(R.id.live_vertical_grid);
        ViewGroup cells = grid.getChildAt(0).findViewById(R.id.horizontal_relative_view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < cells.getChildCount(); i++) {
            titles.add(text(cells.getChildAt(i), R.id.text));
        }
        assertEquals(List.of("Alpha", "Bravo", guide.getString(R.string.str_epg_no_programme), "Charlie"), titles);
        // The filler for the 30-minute gap must be half of getChannelWidth wide, and no filler
        // appears between the overlapping programmes.
        assertEquals(EpgTVAdapter.getChannelWidth(guide) / 2, cells.getChildAt(2).getLayoutParams().width);
    }

    @Test
    public void tvGuideNowLineStopsMovingOnceTheGuideIsClosed() throws Exception {
        TestSupport.television();
        TestSupport.loginAndSync("live");
        ActivityController<LiveEpgActivity> guide = openAllChannelsGuide();
        View line = guide.get().findViewById(R.id.current_time_view);
        guide.pause().stop().destroy();
        // After destroy, the test sets a known 5x5 size and runs two seconds of looper time. An
        // unchanged width shows that the now line's periodic update no longer runs.
        line.setLayoutParams(new RelativeLayout.LayoutParams(5, 5));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(5, line.getLayoutParams().width);
    }

    @Test
    public void optionsToggleTheFavouriteAndSearchPlaysTheChosenChannel() throws Exception {
        LiveEpgActivity guide = allChannelsGuide();
        EPG epg = guide.findViewById(R.id.epg_mobile);
        longPressOption(epg, SECOND_ROW_Y, 0);
        assertEquals("City News", MasterMindsApp.getFavChannels().get(0).getName());
        // Choosing the same option again removes City News from the favourites.
        longPressOption(epg, SECOND_ROW_Y, 0);
        assertTrue(MasterMindsApp.getFavChannels().isEmpty());

        longPressOption(epg, FIRST_ROW_Y, 1);
        View search = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.search_txt)).setText("city");
        ListView found = search.findViewById(R.id.search_list);
        // Idling lets the typed filter's result reach the list before it is counted.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(found.getChildAt(0), 0, 0);
        // Picking the only match selects City News in the guide and plays channel 1.
        assertEquals("citynews.us", epg.currentProgram.getEpg_channel_id());
        assertPlays(guide, 1);
    }

    @Test
    public void guideRecordingLeavesItsFile() throws Exception {
        // The recording is written to public storage, so the storage permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        LiveEpgActivity guide = allChannelsGuide();
        longPressOption(guide.findViewById(R.id.epg_mobile), SECOND_ROW_Y, 2);
        View record = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) record.findViewById(R.id.edtTime)).setText("1");
        record.findViewById(R.id.btnSave).performClick();
        // The files go under Downloads, in a folder named by the CUSTOMER string resource.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), guide.getString(R.string.CUSTOMER));
        TestSupport.waitFor(() -> new File(dir, "City News.ts.temp").length() > 0);
        // With a one-minute duration, the finished .ts file appears only after a minute of looper
        // time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        TestSupport.waitFor(() -> new File(dir, "City News.ts").length() > 0);
    }
}
