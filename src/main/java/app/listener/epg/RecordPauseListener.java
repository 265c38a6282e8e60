/*
 * Finishes a recording when its download is paused: the file in dirPath with a .temp suffix is
 * renamed to fileName, and a "finished" message is shown.
 */
package app.listener.epg;

import com.downloader.OnPauseListener;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.epg.LiveEpgActivity;

import es.dmoral.toasty.Toasty;

import java.io.File;

public final class RecordPauseListener implements OnPauseListener {

	public final LiveEpgActivity activity;
	public final String dirPath;
	public final String fileName;

	public RecordPauseListener(LiveEpgActivity activity, String dirPath, String fileName) {
		this.activity = activity;
		this.dirPath = dirPath;
		this.fileName = fileName;
	}

	public final void onPause() {
		File tempFile = new File(dirPath, fileName + ".temp");
		File recordFile = new File(dirPath, fileName);

		// renameTo reports failure only by returning false, and the message is shown either way.
		tempFile.renameTo(recordFile);

		Toasty.info(activity, activity.getString(R.string.record_finish)).show();
	}
}
