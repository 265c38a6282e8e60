package app.listener.epg;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.epg.LiveEpgActivity;
import com.norlabex.cat.dog.player.activity.epg.DownloadErrorListener;

import es.dmoral.toasty.Toasty;

/**
 * Validates the record dialog and starts a timed recording of a live channel.
 */
public final class RecordClickListener implements View.OnClickListener {

	public final LiveEpgActivity activity;
	public final EditText nameInput;
	public final EditText durationInput;
	public final int position;

	public RecordClickListener(LiveEpgActivity activity, EditText nameInput, EditText durationInput, int position) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.durationInput = durationInput;
		this.position = position;
	}

	public final void onClick(View v) {
		// Name is checked first, then a duration of whole minutes; only the first missing field
		// is reported.
		if (TextUtils.isEmpty(nameInput.getText())) {
			Toasty.warning(activity, activity.getString(R.string.enter_file_name)).show();
		} else if (!durationInput.getText().toString().matches("[0-9]{1,9}")) {
			Toasty.error(activity, activity.getString(R.string.error_duration)).show();
		} else {
			Toasty.success(activity, activity.getString(R.string.record_started)).show();

			final String videoURL = activity.liveChannels.get(position).getLiveTVModel().getUrl(activity.user);
			// The recording is saved with a ".ts" extension.
			final String fileName = nameInput.getText().toString() + ".ts";
			// Files go under the public Downloads folder in a subfolder named by the CUSTOMER
			// string.
			final String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
					.getAbsolutePath() + "/" + activity.getString(R.string.CUSTOMER);

			// Duration is in minutes, e.g. 5 gives 300000 ms. At most 9 digits, in a long, so the
			// product fits.
			final long interval = Long.parseLong(durationInput.getText().toString()) * 1000 * 60;

			PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
					.setReadTimeout(30_000)
					.setConnectTimeout(30_000)
					.build();

			// The downloader is initialised on every recording, with 30 second read and connect
			// timeouts.
			PRDownloader.initialize(activity.getApplicationContext(), config);

			final int downloadId = PRDownloader.download(videoURL, dirPath, fileName)
					.build()
					.setOnStartOrResumeListener(NoOpStartOrResumeListener.instance)
					.setOnPauseListener(new RecordPauseListener(activity, dirPath, fileName))
					.setOnCancelListener(NoOpCancelListener.instance)
					.setOnProgressListener(NoOpProgressListener.instance)
					.start(new DownloadErrorListener(activity));

			// pausing the download ends the recording after the chosen duration
			// Recording lasts until this delayed pause, which then fires RecordPauseListener.
			new Handler().postDelayed(new PauseDownloadRunnable(downloadId), interval);
			// The dialog closes only once the recording has started.
			activity.recordDialog.dismiss();
		}
	}
}
