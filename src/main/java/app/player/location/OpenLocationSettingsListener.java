/*
 * Opens the system location settings screen when a dialog button is clicked, starting it from the
 * LocationFinder's context.
 */
package app.player.location;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.norlabex.cat.dog.player.helper.LocationFinder;

import java.util.Objects;

public final class OpenLocationSettingsListener implements DialogInterface.OnClickListener {
    public final LocationFinder locationFinder;

    public OpenLocationSettingsListener(LocationFinder locationFinder) {
        this.locationFinder = locationFinder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Objects.requireNonNull(locationFinder);
        try {
            Intent intent = new Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Any exception from startActivity, such as ActivityNotFoundException when no activity
            // handles the intent, is discarded, and the click then has no visible effect.
            locationFinder.context
                    .startActivity(intent);
        } catch (Exception e) {
        } //do nothing
    }
}
