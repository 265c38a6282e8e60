package app.listener;

import android.content.DialogInterface;

import com.norlabex.cat.dog.player.activity.settings.SettingsActivity;

public final class ThemeApplyListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    public ThemeApplyListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * changed is set only when the pick differs from the stored theme, so it is compared
     * before saving.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (activity.selectedFormat != activity.preferenceHelper.getShredPreferenceThemePos()) {
            activity.changed = true;
        }
        activity.preferenceHelper.setSharedPreferenceTheme(activity.selectedFormat);
    }
}
