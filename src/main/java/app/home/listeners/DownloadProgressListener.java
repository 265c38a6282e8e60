package app.home.listeners;

import android.app.ProgressDialog;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.norlabex.cat.dog.player.activity.home.HomeActivity;

/**
 * Shows download progress as a whole-number percentage.
 */
public final class DownloadProgressListener implements OnProgressListener {
    public final ProgressDialog dialog;

    public DownloadProgressListener(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public final void onProgress(Progress progress) {
        ProgressDialog progressDialog = this.dialog;
        int i = HomeActivity.zeroConstant;
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        // Example: 250 of 1000 bytes gives 25. The total must be non-zero, or the division throws.
        progressDialog.setProgress((int) ((progress.currentBytes * 100L) / progress.totalBytes));
    }
}
