/*
 * On a long press, builds and shows a dialog with two items, stop and full screen, whose selection
 * NewChannelChoiceListener handles; the dialog appears only under the visibility check noted
 * below.
 */
package app.home.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;

public final class HomeNewOptionsLongClickListener implements View.OnLongClickListener {
    public final HomeNewActivity activity;

    @Override
    public final boolean onLongClick(View v) {
        HomeNewActivity homeNewActivity = this.activity;
        // Options appear only while the start-live button is hidden.
        if (homeNewActivity.startLiveButton.getVisibility() == View.GONE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(homeNewActivity);
            builder.setTitle(homeNewActivity.getString(R.string.choose_option));
            // Array order fixes the index the choice listener receives: 0 means stop and 1 means
            // full screen.
            builder.setItems(new String[]{homeNewActivity.getString(R.string.stop), homeNewActivity.getString(R.string.full_screen)}, new NewChannelChoiceListener(homeNewActivity));
            builder.show();
        }
        // Returns true even when no dialog is shown, so every long press is consumed.
        return true;
    }

    public HomeNewOptionsLongClickListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }
}
