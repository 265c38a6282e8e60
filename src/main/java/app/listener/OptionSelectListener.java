/*
 * Single-choice handler that writes the tapped index to the settings activity's selectedFormat,
 * keeping the dialog open until a button handler applies the choice.
 */
package app.listener;

import android.content.DialogInterface;

import com.norlabex.cat.dog.player.activity.settings.SettingsActivity;

public final class OptionSelectListener implements DialogInterface.OnClickListener {

    public final SettingsActivity activity;

    public OptionSelectListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedFormat = which;
    }
}
