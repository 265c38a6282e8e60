/*
 * Drives ParentalControlActivity through its PIN flow and its category grid, after TestSupport
 * logs in and syncs live content. The PIN is kept in preferences between activities, so the steps
 * of the first test depend on their order. The first activity sets the PIN, and every later one
 * finds it already set and asks for it. The second test follows a grid tap to
 * ParentalCategoryActivity and checks that locking a category there removes it from
 * MasterMindsApp's active list.
 */
package com.norlabex.cat.dog.player.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.model.LiveCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Parental control: the PIN that guards it, and the category locks its grid opens. */
@RunWith(RobolectricTestRunner.class)
public class ParentalControlActivityTest {

    /**
     * Each call builds and sets up a new activity, so each one rereads the stored PIN.
     */
    private static ParentalControlActivity parental() {
        return Robolectric.buildActivity(ParentalControlActivity.class).setup().get();
    }

    @Test
    public void pinIsSetRefusedWhenWrongAcceptedAndChanged() throws Exception {
        TestSupport.loginAndSync("live");
        // No PIN is stored yet, so saving matching values in the PIN and confirmation fields sets
        // it.
        ParentalControlActivity first = parental();
        first.pinEdit.setText("1234");
        first.pinConfirmEdit.setText("1234");
        first.saveButton.performClick();
        assertEquals("1234", first.preferenceHelper.getSharedPreferencePinCode());

        // A PIN now exists, so this activity shows pinDialog. saveButton checks pinEdit against
        // the stored PIN: 9999 gives the error_code toast and keeps the dialog open, and 1234
        // closes it.
        ParentalControlActivity guarded = parental();
        guarded.pinEdit.setText("9999");
        guarded.saveButton.performClick();
        assertEquals(guarded.getString(R.string.error_code), ShadowToast.getTextOfLatestToast());
        assertTrue(guarded.pinDialog.isShowing());
        guarded.pinEdit.setText("1234");
        guarded.saveButton.performClick();
        assertFalse(guarded.pinDialog.isShowing());

        // Position 3 opens the form with OldPinEdit. The new PIN is saved only when the old one
        // matches, so 0000 is refused and 1234 stays stored.
        guarded.rvCategory.performItemClick(null, 3, 3);
        guarded.OldPinEdit.setText("0000");
        guarded.pinEdit.setText("5678");
        guarded.pinConfirmEdit.setText("5678");
        guarded.saveButton.performClick();
        assertEquals(guarded.getString(R.string.error_code), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", guarded.preferenceHelper.getSharedPreferencePinCode());
        // The new PIN and confirmation fields still hold 5678, so only the old PIN changes before
        // the second save.
        guarded.OldPinEdit.setText("1234");
        guarded.saveButton.performClick();
        assertEquals("5678", guarded.preferenceHelper.getSharedPreferencePinCode());

        ParentalControlActivity cancelled = parental();
        // Cancelling instead of entering the PIN finishes the activity.
        cancelled.cancelButton.performClick();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void categoryLockHidesItFromTheLiveCategories() throws Exception {
        TestSupport.loginAndSync("live");
        ParentalControlActivity control = parental();
        // Position 0 starts the live category lock screen. The started intent is taken from the
        // shadow and the activity is built from it by hand.
        control.rvCategory.performItemClick(null, 0, 0);
        Intent live = shadowOf(control).getNextStartedActivity();
        ParentalCategoryActivity locks = Robolectric.buildActivity(ParentalCategoryActivity.class, live).setup().get();
        LiveCategory category = (LiveCategory) locks.categoryGrid.getAdapter().getItem(0);
        // Taken before the tap, so the next assertion shows that exactly one category leaves the
        // active list.
        int before = MasterMindsApp.getLiveCategories().size();
        // After the tap, the category object the adapter returned reports itself inactive, and
        // getLiveCategories no longer lists it.
        locks.categoryGrid.performItemClick(null, 0, 0);
        assertFalse(category.getActive());
        assertEquals(before - 1, MasterMindsApp.getLiveCategories().size());
        assertFalse(MasterMindsApp.getLiveCategories().contains(category));
        // A new row view is built for position 0, so the lock icon shows the state after the tap.
        View row = locks.categoryGrid.getAdapter().getView(0, null, locks.categoryGrid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgLock).getVisibility());
    }
}
