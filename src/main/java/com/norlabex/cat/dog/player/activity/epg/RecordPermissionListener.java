/*
 * Bridges a Dexter single-permission request to the record dialog: once the permission is granted,
 * it calls LiveEpgActivity.setRecord for the stored channel position. A denial or a rationale
 * request leaves the screen unchanged.
 */
package com.norlabex.cat.dog.player.activity.epg;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public class RecordPermissionListener implements PermissionListener {
    public final LiveEpgActivity activity;
    /**
     * Index into the activity's liveChannels, fixed when the request is made.
     */
    public final int position;

    public RecordPermissionListener(LiveEpgActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        this.activity.setRecord(this.position);
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) { }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) { }
}
