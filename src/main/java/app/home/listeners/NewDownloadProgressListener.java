/*
 * Shows download progress as a percentage on a ProgressDialog owned by the caller. Only progress
 * values are set here; showing and dismissing the dialog stay with its owner.
 */
package app.home.listeners;

import android.app.ProgressDialog;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

public final class NewDownloadProgressListener implements OnProgressListener {
    public final ProgressDialog dialog;

    public NewDownloadProgressListener(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public final void onProgress(Progress progress) {
        ProgressDialog progressDialog = this.dialog;
        // Example: 300 of 1200 bytes gives 25. With no known total the dialog stays indeterminate.
        if (progress.totalBytes > 0) {
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            // The multiplication is done in long before dividing, so fractions are not lost.
            // Dividing first would give 0 until the last byte arrives.
            progressDialog.setProgress((int) ((progress.currentBytes * 100L) / progress.totalBytes));
        }
    }
}
