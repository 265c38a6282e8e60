/*
 * Robolectric tests that walk the movie screens in order: categories, list, details, then the
 * built-in player or an outside one. Each helper builds on the one before it, and TestSupport.next
 * picks up the activity that the previous screen started. The tests cover category counts, list
 * order, search, favourite toggling, details that load late, the player picker, and
 * MoviePlayerActivity. For the player they check the next button, the resume prompt, Home and
 * return, recreation, and a failing stream. Each player test writes 0 with
 * setSharedPreferenceMoviePosition before opening the player with a "category_id" extra.
 */
package com.norlabex.cat.dog.player.activity.movie;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.dlg.ExitDlg;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.User;

import static com.norlabex.cat.dog.player.TestSupport.next;
import static com.norlabex.cat.dog.player.TestSupport.row;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

/** Movies: categories, list, details from the panel stand-in, and the movie player. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {


    /**
     * Every test that goes through this helper gets its data from loginAndSync("server"). The
     * player tests call loginAndSync themselves.
     */
    private static MovieCategoriesActivity categories() throws IOException {
        TestSupport.loginAndSync("server");
        return Robolectric.buildActivity(MovieCategoriesActivity.class).setup().get();
    }

    private static ListMoviesActivity allMovies() throws IOException {
        MovieCategoriesActivity categories = categories();
        // Grid position 1 is the "All[ 5 ]" row, so the list that opens holds all five movies.
        categories.categoryGrid.performItemClick(null, 1, 1);
        return next(categories, ListMoviesActivity.class);
    }

    /**
     * The play button opens a dialog listing players, and the index picks one. Index 0 opens
     * MoviePlayerActivity, and index 2 starts an outside activity that is given the stream URL.
     */
    private static void choosePlayer(DetailsMovieActivity details, int player) {
        details.playButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, player, player);
    }

    @Test
    public void categoriesCountTheirMovies() throws Exception {
        MovieCategoriesActivity screen = categories();
        // Each row reads "Name[ count ]". Action 3 plus Comedy 2 gives the 5 shown for All and
        // Recently Added, and Favorites is 0 because nothing has been favourited yet.
        String[] rows = {"Recently Added[ 5 ]", "All[ 5 ]", "Favorites[ 0 ]", "Action[ 3 ]", "Comedy[ 2 ]"};
        for (int i = 0; i < rows.length; i++) assertEquals(rows[i], row(screen.categoryGrid, i));
    }

    @Test
    public void listSortsSearchesAndTogglesFavourites() throws Exception {
        ListMoviesActivity list = allMovies();
        // Row 0 and row 4 are the first and last of the five movies in the list's default order.
        assertEquals("Office Goats", row(list.movieGrid, 0));
        assertEquals("Harbour Chase", row(list.movieGrid, 4));

        // Setting the text filters the grid at once. The uppercase "RUN" still matches "Desert
        // Run", so the match ignores case.
        list.searchBox.setText("RUN");
        assertEquals(1, list.movieGrid.getAdapter().getCount());
        // The first long-press adds the movie. Preferences keep its name, and MasterMindsApp keeps
        // the movie itself, with stream id 202.
        list.movieGrid.getOnItemLongClickListener().onItemLongClick(list.movieGrid, null, 0, 0);
        assertEquals("Desert Run is added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Desert Run"), list.preferences.getSharedPreferenceVodFavorite());
        assertEquals(202, MasterMindsApp.getFavMovies().get(0).getStream_id());
        // A second long-press on the same row removes the movie again.
        list.movieGrid.getOnItemLongClickListener().onItemLongClick(list.movieGrid, null, 0, 0);
        assertTrue(MasterMindsApp.getFavMovies().isEmpty());
    }

    @Test
    public void detailsShowThePanelInfoAndPlayThePickedMovie() throws Exception {
        ListMoviesActivity list = allMovies();
        list.searchBox.setText("run");
        list.movieGrid.performItemClick(null, 0, 0);
        DetailsMovieActivity details = next(list, DetailsMovieActivity.class);
        // The genre arrives after an asynchronous fetch, so the test polls until "Action" shows
        // before reading the other fields.
        TestSupport.waitFor(() -> details.genreView.getText().toString().equals("Action"));
        assertEquals("Desert Run", details.nameView.getText().toString());
        assertEquals("Omar Haddad, Lea Fox", details.castView.getText().toString());

        // The outside player's intent data is the full stream URL on the panel for movie 202,
        // which is the path the built-in player requests at index 0.
        choosePlayer(details, 2);
        assertEquals(TestSupport.panel().base() + "/movie/demo/demo123/202.mkv", shadowOf(details).getNextStartedActivity().getDataString());
        choosePlayer(details, 0);
        next(details, MoviePlayerActivity.class);
        TestSupport.waitFor(() -> TestSupport.requested("/movie/demo/demo123/202.mkv"));
    }

    @Test
    public void playerPlaysNextAndOffersToResume() throws Exception {
        TestSupport.loginAndSync("server");
        SharedPreferenceHelper preferences = new SharedPreferenceHelper(RuntimeEnvironment.getApplication());
        // With position 0 and category 11, the player starts on stream 204, as the first request
        // shows.
        preferences.setSharedPreferenceMoviePosition(0);
        Intent comedy = new Intent().putExtra("category_id", 11);
        MoviePlayerActivity player = Robolectric.buildActivity(MoviePlayerActivity.class, comedy).setup().get();
        TestSupport.waitFor(() -> TestSupport.requested("/movie/demo/demo123/204.mp4"));
        // No position has been saved yet, so no ExitDlg resume prompt appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ExitDlg);
        // The next button moves to stream 205 and updates the title to "Office Goats".
        player.image_next.performClick();
        TestSupport.waitFor(() -> TestSupport.requested("/movie/demo/demo123/205.mp4"));
        assertEquals("Office Goats", player.txt_name.getText().toString());

        // The value is in milliseconds, since the player later reports 600000 as its position.
        // With a saved position, a fresh player on the same category opens the ExitDlg.
        TestSupport.savePosition("Office Goats", 600000);
        Robolectric.buildActivity(MoviePlayerActivity.class, comedy).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDlg);
    }

    @Test
    public void playerWaitsForTheResumeChoiceAndResumesAfterHome() throws Exception {
        TestSupport.loginAndSync("server");
        SharedPreferenceHelper preferences = new SharedPreferenceHelper(RuntimeEnvironment.getApplication());
        preferences.setSharedPreferenceMoviePosition(0);
        TestSupport.savePosition("The Wrong Wedding", 600000);
        ActivityController<MoviePlayerActivity> screen = Robolectric.buildActivity(MoviePlayerActivity.class, new Intent().putExtra("category_id", 11)).setup();
        MoviePlayerActivity player = screen.get();
        // No ExoPlayer is attached while the resume prompt is waiting for an answer.
        assertNull(player.playerView.getPlayer());
        // The dialog button is clicked and DPAD_CENTER is sent, and only then is playback
        // expected.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_update_now_btn).performClick();
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));

        // Simulates leaving with Home and coming back. After resume the player is at the saved
        // 600000 and the time-update task is posted again.
        screen.userLeaving().pause().stop().restart().resume();
        assertEquals(600000, MoviePlayerActivity.getPlayer(player).getCurrentPosition());
        assertTrue(player.handler.hasCallbacks(MoviePlayerActivity.getUpdateTimeTask(player)));
        // After 12 idle seconds the play overlay is hidden again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(View.GONE, player.image_play.getVisibility());
    }

    @Test
    public void playerSurvivesRecreationAndAPlaybackError() throws Exception {
        TestSupport.loginAndSync("server");
        SharedPreferenceHelper preferences = new SharedPreferenceHelper(RuntimeEnvironment.getApplication());
        preferences.setSharedPreferenceMoviePosition(0);
        User user = preferences.getSharedPreferenceUser();
        // Adding "/gone" to the host URL makes the stream request fail, so the player ends up
        // released and set to null.
        user.setHost_url(user.getHost_url() + "/gone");
        preferences.setSharedPreferenceUser(user);
        ActivityController<MoviePlayerActivity> screen = Robolectric.buildActivity(MoviePlayerActivity.class, new Intent().putExtra("category_id", 11)).setup();
        screen.recreate();
        MoviePlayerActivity player = screen.get();
        // Each poll idles the looper for 500 ms, so the error callbacks get a chance to run.
        TestSupport.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
            return MoviePlayerActivity.getPlayer(player) == null;
        });
        // The controls still respond with no player. The audio button shows the "No Audio" toast.
        player.image_play.performClick();
        player.image_audio.performClick();
        assertEquals("No Audio", ShadowToast.getTextOfLatestToast());
    }
}
