package app.listener;

import android.app.ProgressDialog;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

/**
 * Turns byte counts into a 0 to 100 percentage on the progress dialog.
 */
public final class DownloadProgressListener implements OnProgressListener {

    public final ProgressDialog dialog;

    public DownloadProgressListener(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(Progress progress) {
        // Multiplying before dividing keeps precision, e.g. 512 of 2048 bytes gives 25; with no
        // known total the dialog stays indeterminate.
        if (progress.totalBytes > 0) {
            dialog.setIndeterminate(false);
            dialog.setMax(100);
            dialog.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
        }
    }
}
