/*
 * Stores the index of the tapped dialog item in the home activity's selectedScreenMode, so the
 * chosen screen mode is there for the activity to read later.
 */
package app.home.listeners;

import android.content.DialogInterface;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;

public final class DialogSelectListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.selectedScreenMode = which;
    }

    public DialogSelectListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
