/*
 * Single-choice handler that records the tapped index in the settings activity's selectedFormat
 * without closing the dialog, so a later button handler can apply it.
 */
package app.listener;

import android.content.DialogInterface;

import com.norlabex.cat.dog.player.activity.settings.SettingsActivity;

public final class OptionChooseListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    public OptionChooseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedFormat = which;
    }
}
