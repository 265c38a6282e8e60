/*
 * Reports a failed download on the EPG screen: onError shows an error toast with the record_error
 * message over the given activity, while a completed download gives no feedback.
 */
package com.norlabex.cat.dog.player.activity.epg;

import com.downloader.OnDownloadListener;
import com.norlabex.cat.dog.player.R;

import es.dmoral.toasty.Toasty;

public class DownloadErrorListener implements OnDownloadListener {
    public final LiveEpgActivity activity;

    public DownloadErrorListener(LiveEpgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadComplete() { }

    @Override
    public void onError(com.downloader.Error error) {
        Toasty.error(this.activity, this.activity.getString(R.string.record_error)).show();
    }
}
