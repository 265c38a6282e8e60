/*
 * Dialog button handler that closes the dialog and saves the activity's selectedFormat as the live
 * theme. It relies on an option listener having stored the last picked index there.
 */
package app.listener;

import android.content.DialogInterface;

import com.norlabex.cat.dog.player.activity.settings.SettingsActivity;

public final class LiveThemeApplyListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    public LiveThemeApplyListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.preferenceHelper.setSharedPreferenceLiveTheme(activity.selectedFormat);
    }
}
