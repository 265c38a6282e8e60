package app.home.listeners;

import android.app.ProgressDialog;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

/**
 * Shows download progress as a whole percentage on a dialog. While the total size is unknown (zero
 * or less), the dialog is left exactly as it was.
 */
public final class TvDownloadProgressListener implements OnProgressListener {
    public final ProgressDialog progressDialog;

    @Override
    public final void onProgress(Progress progress) {
        ProgressDialog progressDialog = this.progressDialog;
        // Switches the dialog from a spinner to a bar so the percentage shows, once the total is
        // known.
        if (progress.totalBytes > 0) {
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            // Scales bytes to a 0..100 percentage; 512 of 2048 bytes gives (512*100)/2048 = 25.
            // Integer division truncates.
            progressDialog.setProgress((int) ((progress.currentBytes * 100) / progress.totalBytes));
        }
    }

    public TvDownloadProgressListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }
}
