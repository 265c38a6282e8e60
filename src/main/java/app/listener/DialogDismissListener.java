/*
 * Click handler that closes the zip-code dialog held by the settings screen; the activity must
 * have created zipDialog before this click fires.
 */
package app.listener;

import android.view.View;

import com.norlabex.cat.dog.player.activity.settings.SettingsActivity;

public final class DialogDismissListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public DialogDismissListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.zipDialog.dismiss();
    }
}
