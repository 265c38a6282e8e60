/*
 * Dialog button handler that turns the option stored in selectedFormat into a screen-count extra
 * on the supplied intent and then starts it.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.norlabex.cat.dog.player.activity.settings.SettingsActivity;

public final class ScreenLaunchListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;
    public final Intent intent;

    public ScreenLaunchListener(SettingsActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Indexes 0 to 3 map to 2, 3, 4 and 6 screens; for example, a pick of 3 adds num_screen 6.
        switch (activity.selectedFormat) {
            case 0:
                intent.putExtra("num_screen", 2);
                break;
            case 1:
                intent.putExtra("num_screen", 3);
                break;
            case 2:
                intent.putExtra("num_screen", 4);
                break;
            case 3:
                intent.putExtra("num_screen", 6);
                break;
        }
        // Any other index adds no extra, but the intent still starts.
        activity.startActivity(intent);
    }
}
