/*
 * Robolectric tests that walk the series screens in order: categories, list, details, seasons,
 * episodes, then the built-in EpisodePlayerActivity or an outside player. Each helper builds on
 * the previous one and uses TestSupport.next to pick up the activity that was just started.
 * Seasons are fetched from the panel after the details screen, so the helpers poll before using
 * them. The player tests check the next button, the resume prompt, Home and return, recreation,
 * and a failing host.
 */
package com.norlabex.cat.dog.player.activity.series;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.model.Series;
import com.norlabex.cat.dog.player.model.User;

import static com.norlabex.cat.dog.player.TestSupport.next;
import static com.norlabex.cat.dog.player.TestSupport.row;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

/** Series: categories, list, details, seasons and episodes from the panel stand-in, and the episode player. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest {


    private static SeriesCategoriesActivity categories() throws IOException {
        TestSupport.loginAndSync("server");
        return Robolectric.buildActivity(SeriesCategoriesActivity.class).setup().get();
    }

    /** Recently added, searched for "ocean", tapped: Ocean Worlds' details. */
    private static DetailsSeriesActivity oceanWorlds() throws IOException {
        SeriesCategoriesActivity categories = categories();
        // Row 0 is Recently Added, which holds all three series.
        categories.categoryGrid.performItemClick(null, 0, 0);
        ListSeriesActivity list = next(categories, ListSeriesActivity.class);
        // The search narrows the grid to Ocean Worlds, which sits at row 0.
        list.searchField.setText("ocean");
        list.seriesGrid.performItemClick(null, 0, 0);
        return next(list, DetailsSeriesActivity.class);
    }

    private static ListSeasonsActivity seasons() throws IOException {
        DetailsSeriesActivity details = oceanWorlds();
        details.seasonButton.performClick();
        ListSeasonsActivity seasons = next(details, ListSeasonsActivity.class);
        // The season adapter is set only after the fetch returns, so the test polls for it before
        // returning.
        TestSupport.waitFor(() -> seasons.seasonGrid.getAdapter() != null);
        return seasons;
    }

    private static ListEpisodeActivity episodes() throws IOException {
        ListSeasonsActivity seasons = seasons();
        // Row 1 is "Season 2", so the episode list holds S02E01 and S02E02.
        seasons.seasonGrid.performItemClick(null, 1, 1);
        return next(seasons, ListEpisodeActivity.class);
    }

    /**
     * Tapping an episode opens the player list. Index 0 starts EpisodePlayerActivity, and index 2
     * starts an outside activity that is given the stream URL.
     */
    private static void choosePlayer(ListEpisodeActivity episodes, int episode, int player) {
        episodes.episodeGrid.performItemClick(null, episode, episode);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, player, player);
    }

    @Test
    public void categoriesCountTheirSeries() throws Exception {
        SeriesCategoriesActivity screen = categories();
        // Drama 2 plus Documentary 1 gives the 3 shown for All and Recently Added.
        String[] rows = {"Recently Added[ 3 ]", "All[ 3 ]", "Favorites[ 0 ]", "Drama[ 2 ]", "Documentary[ 1 ]"};
        for (int i = 0; i < rows.length; i++) assertEquals(rows[i], row(screen.categoryGrid, i));
    }

    @Test
    public void listSortsSearchesAndTogglesFavourites() throws Exception {
        SeriesCategoriesActivity categories = categories();
        categories.categoryGrid.performItemClick(null, 0, 0);
        ListSeriesActivity list = next(categories, ListSeriesActivity.class);
        // In Recently Added, "Courtroom Nine" is first and "Ocean Worlds" third.
        assertEquals("Courtroom Nine", row(list.seriesGrid, 0));
        assertEquals("Ocean Worlds", row(list.seriesGrid, 2));

        // The uppercase "NORTH" still matches "Northern Lights", so the search ignores case.
        list.searchField.setText("NORTH");
        assertEquals(1, list.seriesGrid.getAdapter().getCount());
        // The first long-press adds the series, with series id 301. The second long-press on the
        // same row removes it again.
        list.seriesGrid.getOnItemLongClickListener().onItemLongClick(list.seriesGrid, null, 0, 0);
        assertEquals("Northern Lights is added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Northern Lights"), list.sharedPreferenceHelper.getSharedPreferenceSeriesFavorite());
        assertEquals(301, MasterMindsApp.getFavSeries().get(0).getSeries_id());
        list.seriesGrid.getOnItemLongClickListener().onItemLongClick(list.seriesGrid, null, 0, 0);
        assertTrue(MasterMindsApp.getFavSeries().isEmpty());
    }

    @Test
    public void recycledRowShowsTheErrorIconForAnEmptyCover() throws Exception {
        SeriesCategoriesActivity categories = categories();
        // insertOrUpdate on series_id 301 overwrites that series inside one Realm transaction, so
        // the list now loads it with an empty cover.
        Series blank = new Gson().fromJson("{\"series_id\": 301, \"name\": \"Northern Lights\", \"cover\": \"\", \"category_id\": 20, \"last_modified\": \"1719000000\"}", Series.class);
        MasterMindsApp.realm.executeTransaction(realm -> realm.insertOrUpdate(Collections.singletonList(blank)));
        categories.categoryGrid.performItemClick(null, 0, 0);
        ListSeriesActivity list = next(categories, ListSeriesActivity.class);
        // Row 0 is built fresh, and the test waits for its cover image to load. The same view is
        // then passed back as convertView for position 1.
        View row = list.seriesGrid.getAdapter().getView(0, null, list.seriesGrid);
        ImageView cover = row.findViewById(R.id.icon);
        TestSupport.waitFor(() -> cover.getDrawable() != null);
        list.seriesGrid.getAdapter().getView(1, row, list.seriesGrid);
        assertEquals("Northern Lights", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        // The reused row must show icon_picture for the empty cover and not keep position 0's
        // image.
        assertEquals(R.drawable.icon_picture, shadowOf(cover.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void detailsShowThePickedSeries() throws Exception {
        DetailsSeriesActivity details = oceanWorlds();
        assertEquals("Ocean Worlds", details.nameView.getText().toString());
        assertEquals("Documentary", details.genreView.getText().toString());
        assertEquals("Life in the deep sea, one ocean at a time.", details.descriptionView.getText().toString());
        assertEquals("Narrated by Claire Dunn", details.castView.getText().toString());
    }

    @Test
    public void seasonsWithEpisodesComeFromThePanel() throws Exception {
        ListSeasonsActivity seasons = seasons();
        // The seasons are requested with "series_id=303" only once the season button is clicked.
        assertTrue(TestSupport.requested("series_id=303"));
        assertEquals(2, seasons.seasonGrid.getAdapter().getCount());
        assertEquals("Season 2", row(seasons.seasonGrid, 1));
    }

    @Test
    public void episodesOfTheSeasonPlayInAnyPlayer() throws Exception {
        ListEpisodeActivity episodes = episodes();
        assertEquals(2, episodes.episodeGrid.getAdapter().getCount());
        // Episode titles follow "Name SxxEyy", so the second episode of Season 2 is "Ocean Worlds
        // S02E02".
        assertEquals("Ocean Worlds S02E02", row(episodes.episodeGrid, 1));
        choosePlayer(episodes, 1, 2);
        // The outside player's data is the full stream URL on the panel for episode 4012.
        assertEquals(TestSupport.panel().base() + "/series/demo/demo123/4012.mp4", shadowOf(episodes).getNextStartedActivity().getDataString());
    }

    @Test
    public void playerPlaysThePickedEpisodeThenTheNext() throws Exception {
        ListEpisodeActivity episodes = episodes();
        // Episode 0 in the built-in player requests stream 4011. The next button moves to 4012 and
        // updates the title.
        choosePlayer(episodes, 0, 0);
        EpisodePlayerActivity player = next(episodes, EpisodePlayerActivity.class);
        TestSupport.waitFor(() -> TestSupport.requested("/series/demo/demo123/4011.mp4"));
        player.image_next.performClick();
        TestSupport.waitFor(() -> TestSupport.requested("/series/demo/demo123/4012.mp4"));
        assertEquals("Ocean Worlds S02E02", player.txt_name.getText().toString());
    }

    @Test
    public void playerWaitsForTheResumeChoiceAndResumesAfterHome() throws Exception {
        ListEpisodeActivity episodes = episodes();
        // The position is saved before the player opens, so the resume prompt appears and delays
        // playback.
        TestSupport.savePosition("Ocean Worlds S02E01", 600000);
        choosePlayer(episodes, 0, 0);
        // The started intent is rebuilt through a controller, so the test can drive the lifecycle
        // steps below.
        ActivityController<EpisodePlayerActivity> screen = Robolectric.buildActivity(EpisodePlayerActivity.class, shadowOf(episodes).getNextStartedActivity()).setup();
        EpisodePlayerActivity player = screen.get();
        assertNull(player.playerView.getPlayer());
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_update_now_btn).performClick();
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));

        // After Home and return, the player is at the saved 600000 ms and the time-update task is
        // posted again. Twelve idle seconds later the play overlay is hidden.
        screen.userLeaving().pause().stop().restart().resume();
        assertEquals(600000, EpisodePlayerActivity.getPlayer(player).getCurrentPosition());
        assertTrue(player.handler.hasCallbacks(EpisodePlayerActivity.getUpdateTimeTask(player)));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(View.GONE, player.image_play.getVisibility());
    }

    @Test
    public void playerSurvivesRecreationAndAPlaybackError() throws Exception {
        ListEpisodeActivity episodes = episodes();
        User user = episodes.sharedPreferenceHelper.getSharedPreferenceUser();
        // The "/gone" host makes the stream fail. The built player is recreated and then polled in
        // 500 ms looper steps until its ExoPlayer is released and set to null.
        user.setHost_url(user.getHost_url() + "/gone");
        episodes.sharedPreferenceHelper.setSharedPreferenceUser(user);
        choosePlayer(episodes, 0, 0);
        ActivityController<EpisodePlayerActivity> screen = Robolectric.buildActivity(EpisodePlayerActivity.class, shadowOf(episodes).getNextStartedActivity()).setup();
        screen.recreate();
        EpisodePlayerActivity player = screen.get();
        TestSupport.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return EpisodePlayerActivity.getPlayer(player) == null;
        });
        // With no player the controls still respond, and the audio button shows the "No Audio"
        // toast.
        player.image_play.performClick();
        player.image_audio.performClick();
        assertEquals("No Audio", ShadowToast.getTextOfLatestToast());
    }
}
