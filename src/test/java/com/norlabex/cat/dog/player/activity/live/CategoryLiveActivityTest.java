/*
 * Robolectric tests for the live category grid after a login and live sync. They cover the
 * name-and-count labels, tapping a category to start ListChannelLiveActivity with that grid
 * position as category_pos, refresh starting ConnectingActivity for "live", and the PIN check on a
 * locked category. Grid taps pass the child view at the same position, along with the position and
 * id.
 */
package com.norlabex.cat.dog.player.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;
import com.norlabex.cat.dog.player.activity.home.ConnectingActivity;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Live categories: counts, opening a category, the PIN of a locked one, refresh. */
@RunWith(RobolectricTestRunner.class)
public class CategoryLiveActivityTest {

    private static CategoryLiveActivity open() throws Exception {
        TestSupport.loginAndSync("live");
        return Robolectric.buildActivity(CategoryLiveActivity.class).setup().get();
    }

    private static void tap(CategoryLiveActivity activity, int position) {
        // Passes the laid-out child at the position as the clicked view, with the position also
        // used as the item id.
        activity.categoryGrid.performItemClick(activity.categoryGrid.getChildAt(position), position, position);
    }

    @Test
    public void categoriesShowTheirChannelCountsAndOpenTheirChannels() throws Exception {
        CategoryLiveActivity activity = open();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++)
            rows.add(((TextView) activity.adapter.getView(i, null, activity.categoryGrid).findViewById(R.id.txtName)).getText().toString());
        // Labels follow the form "Name [ count ] " with a trailing space. Positions run 0 Recently
        // Viewed, 1 All, 2 Favorites, 3 News, 4 Sports, 5 Adult Night.
        assertEquals(List.of("Recently Viewed [ 0 ] ", "All [ 6 ] ", "Favorites [ 0 ] ", "News [ 2 ] ", "Sports [ 3 ] ", "Adult Night [ 1 ] "), rows);

        tap(activity, 4);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListChannelLiveActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(4, list.getIntExtra("category_pos", -1));

        activity.refreshButton.performClick();
        Intent refresh = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectingActivity.class.getName(), refresh.getComponent().getClassName());
        assertEquals("live", refresh.getStringExtra("media_type"));
    }

    @Test
    public void categoriesAndTheirChannelsOpenWithoutASavedConfiguration() throws Exception {
        TestSupport.loginAndSync("live");
        // Removes the saved configuration after the sync. The grid must still show 6 categories,
        // and the list opened from Sports must still hold its 3 channels.
        new SharedPreferenceHelper(RuntimeEnvironment.getApplication()).setConfiguration(null);
        CategoryLiveActivity activity = Robolectric.buildActivity(CategoryLiveActivity.class).setup().get();
        assertEquals(6, activity.categoryGrid.getCount());
        tap(activity, 4);
        assertEquals(3, TestSupport.next(activity, ListChannelLiveActivity.class).channels.size());
    }

    @Test
    public void lockedCategoryRefusesAWrongPinAndOpensWithTheRightOne() throws Exception {
        CategoryLiveActivity activity = open();
        // Position 5 is the locked category. A wrong PIN shows the error_code toast and starts
        // nothing, and the accepted PIN then opens category_pos 5.
        tap(activity, 5);
        activity.pinEditText.setText("1234");
        activity.saveButton.performClick();
        assertEquals(activity.getString(R.string.error_code), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.pinEditText.setText("0000");
        activity.saveButton.performClick();
        assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("category_pos", -1));
    }
}
