/*
 * Reports the outcome of a recording download to the live screen: an error shows a toast with the
 * record_error string, and completion does nothing.
 */
package com.norlabex.cat.dog.player.activity.live;

import com.downloader.OnDownloadListener;
import com.norlabex.cat.dog.player.R;

import es.dmoral.toasty.Toasty;

public class RecordDownloadListener implements OnDownloadListener {
    public final ListChannelLiveActivity activity;

    public RecordDownloadListener(ListChannelLiveActivity listChannelLiveActivity) {
        this.activity = listChannelLiveActivity;
    }

    @Override
    public void onDownloadComplete() {
    }

    @Override
    public void onError(com.downloader.Error error) {
        Toasty.error(this.activity, this.activity.getString(R.string.record_error)).show();
    }
}
