/*
 * Takes a one-time location snapshot when constructed and offers a dialog that leads to the system
 * location settings. The constructor reads the last known fix of each enabled provider, and the
 * getters return those cached values without refreshing them. showSettingsAlert also records in
 * shared preferences that the prompt was shown.
 */
package com.norlabex.cat.dog.player.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.player.location.CancelClickListener;
import app.player.location.OpenLocationSettingsListener;

public class LocationFinder {
    public static int defaultStatus;

    public final Context context;
    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public LocationFinder(Context context) {
        this.context = context;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // If there is no location service, or neither location permission is granted, the
        // constructor returns early with canGetLocation false and both coordinates at 0.0.
        if (manager == null || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        // The network provider is read first and GPS second, so if both have a fix the GPS values
        // overwrite the network ones.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                // This is set for an enabled provider even when it has no last known fix, so the
                // coordinates can still be 0.0.
                canGetLocation = true;
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("Location")
                .setMessage("Location is off. Open the location settings?")
                .setPositiveButton("Settings", new OpenLocationSettingsListener(this))
                .setNegativeButton(android.R.string.cancel, CancelClickListener.INSTANCE)
                .show();
        // The preference is written as soon as the dialog appears, whichever button is then
        // pressed.
        new SharedPreferenceHelper(context).setSharedPreferenceLocationSetting(true);
    }
}
