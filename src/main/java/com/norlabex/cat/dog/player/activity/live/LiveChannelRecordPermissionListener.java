/*
 * Receives the outcome of the storage permission request made from the live channel options menu,
 * and opens the record dialog for the chosen channel only when access is granted.
 */
package com.norlabex.cat.dog.player.activity.live;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/*Create instance of permission listener for save record*/
public class LiveChannelRecordPermissionListener implements PermissionListener {
    public final LiveChannelNewActivity activity;
    public final int position;

    public LiveChannelRecordPermissionListener(final LiveChannelNewActivity activity, final int position) {
        this.activity = activity;
        // The channel row from the options menu, which is later used as the index into the
        // activity's current channel list.
        this.position = position;
    }

    @Override
    public void onPermissionGranted(final PermissionGrantedResponse permissionGrantedResponse) {
        activity.setRecord(position);
    }

    /**
     * Denial and the rationale prompt do nothing, so the record dialog never opens without access.
     */
    @Override
    public void onPermissionDenied(final PermissionDeniedResponse permissionDeniedResponse) {

    }

    @Override
    public void onPermissionRationaleShouldBeShown(final PermissionRequest permissionRequest, final PermissionToken permissionToken) {

    }
}
