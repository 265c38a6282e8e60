/*
 * Pauses the download with the given id when run; RecordClickListener posts it with a delay to end
 * a recording.
 */
package app.listener.epg;

import com.downloader.PRDownloader;

public final class PauseDownloadRunnable implements Runnable {

	public final int downloadId;

	public PauseDownloadRunnable(int downloadId) {
		this.downloadId = downloadId;
	}

	public final void run() {
		PRDownloader.pause(downloadId);
	}
}
