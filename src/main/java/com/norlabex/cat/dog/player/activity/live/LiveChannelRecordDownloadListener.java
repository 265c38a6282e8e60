/*
 * Reports a failed recording download to the user as an error toast on the live channel activity;
 * completion is ignored.
 */
package com.norlabex.cat.dog.player.activity.live;

import com.downloader.OnDownloadListener;
import com.norlabex.cat.dog.player.R;

import es.dmoral.toasty.Toasty;

/*Listener for stream downloads*/
public class LiveChannelRecordDownloadListener implements OnDownloadListener {
    public final LiveChannelNewActivity activity;

    public LiveChannelRecordDownloadListener(final LiveChannelNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadComplete() {

    }

    @Override
    public void onError(final com.downloader.Error error) {
        // Shows only a generic message, so the error details are not displayed.
        Toasty.error(activity, activity.getString(R.string.record_error)).show();
    }
}
