/*
 * Completes a screen mode choice for HomeActivity. It dismisses the dialog, adds a num_screen
 * extra derived from the activity's selectedScreenMode to an intent built by the caller, and
 * starts that intent.
 */
package app.home.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;

public final class HomeStartScreenIntentListener implements DialogInterface.OnClickListener {
    public final HomeActivity activity;
    public final Intent intent;

    public HomeStartScreenIntentListener(HomeActivity homeActivity, Intent intent) {
        this.activity = homeActivity;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeActivity activity = this.activity;
        Intent intent = this.intent;
        dialogInterface.dismiss();
        // Maps the selected screen mode to the number of screens
        int screenMode = activity.selectedScreenMode;
        // Mode 0 gives 2 screens, 1 gives 3, 2 gives 4 and 3 gives 6. Any other mode starts the
        // intent without a num_screen extra.
        if (screenMode != 0) {
            if (screenMode != 1) {
                if (screenMode != 2) {
                    if (screenMode == 3) {
                        intent.putExtra("num_screen", 6);
                    }
                } else {
                    intent.putExtra("num_screen", 4);
                }
            } else {
                intent.putExtra("num_screen", 3);
            }
        } else {
            intent.putExtra("num_screen", 2);
        }
        activity.startActivity(intent);
    }
}
