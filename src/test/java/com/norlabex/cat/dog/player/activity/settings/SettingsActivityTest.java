/*
 * Exercises SettingsActivity's grid of tiles after a login and sync. A helper opens a tile's
 * choice dialog, picks a row, confirms it and idles the main looper. The tests then read the
 * stored value from preferenceHelper. Tiles 7 and 8 set the live format and the home theme, and
 * back starts HomeActivity. In television mode the grid has 12 tiles, and tile 10 opens a zip code
 * dialog that rejects an empty code.
 */
package com.norlabex.cat.dog.player.activity.settings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.TestSupport;
import com.norlabex.cat.dog.player.activity.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings menu: live format and home theme choices, and the television's zip code dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity settings() throws Exception {
        // Logs in before building, so each test starts with synced content.
        TestSupport.loginAndSync("live");
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Picks option number option in the dialog of tile number tile, confirms it, then idles the
     * main looper so the posted work has run before preferences are read.
     */
    private static void choose(SettingsActivity activity, int tile, int option) {
        activity.rvCategory.performItemClick(null, tile, tile);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, option, option);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void themeAndLiveFormatAreStoredAndBackStartsTheChosenHome() throws Exception {
        SettingsActivity activity = settings();
        shadowOf(getMainLooper()).idle();
        // Idling lets the grid lay out its children first. Each tile is 120dp high: at density 1.0
        // that is 120 pixels, and at 2.0 it is 240.
        assertEquals(Math.round(120 * activity.getResources().getDisplayMetrics().density), activity.rvCategory.getChildAt(0).getHeight());
        // Tile 7 is the live format choice; picking row 1 stores the value 1.
        choose(activity, 7, 1);
        assertEquals(1, activity.preferenceHelper.getSharedPreferenceLiveFormat());
        // Tile 8 is the home theme choice; picking row 2 stores position 2.
        choose(activity, 8, 2);
        assertEquals(2, activity.preferenceHelper.getShredPreferenceThemePos());
        // Back leaves settings by starting HomeActivity.
        activity.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void zipDialogRefusesAnEmptyZipAndStoresARealOne() throws Exception {
        // Television mode is set before settings() builds the activity. In that mode there are 12
        // tiles, and the zip code tile is at position 10.
        TestSupport.television();
        SettingsActivity activity = settings();
        assertEquals(12, activity.rvCategory.getAdapter().getCount());
        activity.rvCategory.performItemClick(null, 10, 10);
        // An empty zip gives a toast and leaves the stored zip empty. The tile is clicked again to
        // reopen the dialog for the valid zip.
        activity.zipInput.setText("");
        activity.okButton.performClick();
        assertEquals("Empty Zip Code!", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.preferenceHelper.getSharedPreferenceZipCode());
        activity.rvCategory.performItemClick(null, 10, 10);
        activity.zipInput.setText("75001");
        activity.okButton.performClick();
        assertFalse(activity.zipDialog.isShowing());
        assertEquals("75001", activity.preferenceHelper.getSharedPreferenceZipCode());
    }
}
