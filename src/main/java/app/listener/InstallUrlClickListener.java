/*
 * Click handler on the personal store screen that passes the typed URL, tagged "Store", to the
 * activity's install routine.
 */
package app.listener;

import android.view.View;
import android.widget.Toast;

import com.norlabex.cat.dog.player.activity.settings.PersonalStoreActivity;

public final class InstallUrlClickListener implements View.OnClickListener {

    public final PersonalStoreActivity activity;

    public InstallUrlClickListener(PersonalStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only an empty field is refused; text made only of spaces still goes on to install.
        if (activity.urlInput.getText().toString().isEmpty()) {
            Toast.makeText(activity, "Please put the app url", Toast.LENGTH_SHORT).show();
        } else {
            activity.install(activity.urlInput.getText().toString(), "Store");
        }
    }
}
