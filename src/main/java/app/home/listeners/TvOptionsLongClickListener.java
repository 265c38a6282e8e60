/*
 * On a long press, the TV activity shows a dialog with stop and full screen items, handled by
 * TvChannelChoiceListener, under the visibility check noted below.
 */
package app.home.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

public final class TvOptionsLongClickListener implements View.OnLongClickListener {
    public final HomeTVActivity activity;

    @Override
    public final boolean onLongClick(View v) {
        HomeTVActivity homeTVActivity = this.activity;
        // The options dialog appears only while the live icon is hidden.
        if (homeTVActivity.liveIcon.getVisibility() == View.GONE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(homeTVActivity);
            builder.setTitle(homeTVActivity.getString(R.string.choose_option));
            // The array order sets the index passed to the choice listener: 0 is stop and 1 is
            // full screen.
            builder.setItems(new String[]{homeTVActivity.getString(R.string.stop), homeTVActivity.getString(R.string.full_screen)}, new TvChannelChoiceListener(homeTVActivity));
            builder.show();
        }
        // True is returned whether or not the dialog opened, so every long press is consumed.
        return true;
    }

    public TvOptionsLongClickListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }
}
