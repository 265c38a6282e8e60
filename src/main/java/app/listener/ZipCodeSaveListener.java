/*
 * Save handler of the zip-code dialog. It closes the dialog, then stores the typed code in
 * preferences or shows an error toast when the field is empty.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import com.norlabex.cat.dog.player.activity.settings.SettingsActivity;

import es.dmoral.toasty.Toasty;

public final class ZipCodeSaveListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public ZipCodeSaveListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the check, so an empty entry cannot be corrected in place.
        activity.zipDialog.dismiss();
        if (activity.zipInput.getText().toString().isEmpty()) {
            Toasty.error(activity, "Empty Zip Code!", Toast.LENGTH_SHORT).show();
        } else {
            activity.preferenceHelper.setSharedPreferenceZipCode(activity.zipInput.getText().toString());
        }
    }
}
