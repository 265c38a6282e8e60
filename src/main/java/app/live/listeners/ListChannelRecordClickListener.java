/*
 * Records the channel at a fixed position by downloading its stream URL into a folder under public
 * Downloads, then pauses the download after the entered number of minutes. The pause fires
 * RenameOnPauseListener, which gives the file its final name. Input is checked first: the file
 * name must be non-empty and the duration must be 1 to 9 digits.
 */
package app.live.listeners;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;
import com.norlabex.cat.dog.player.activity.live.RecordDownloadListener;

import es.dmoral.toasty.Toasty;

public final class ListChannelRecordClickListener implements View.OnClickListener {

    //region Fields

    public final int position;
    public final ListChannelLiveActivity activity;

    //endregion

    //region Constructors

    public ListChannelRecordClickListener(final ListChannelLiveActivity activity, final int position) {
        this.activity = activity;
        // position indexes activity.channels when the click happens, not when the listener is
        // built, so the list must still hold that channel then.
        this.position = position;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void onClick(View view) {
        // Needs both a file name and a duration of whole minutes before anything starts.
        if (TextUtils.isEmpty(activity.recordFileNameText.getText())) {
            Toasty.warning(activity, activity.getString(R.string.enter_file_name)).show();
        }
        else if (!activity.recordTimeText.getText().toString().matches("[0-9]{1,9}")) {
            Toasty.error(activity, activity.getString(R.string.error_duration)).show();
        }
        else {
            Toasty.success(activity, activity.getString(R.string.record_started)).show();
            String videoUrl = activity.channels.get(position).getUrl(activity.user);
            // The typed name gets a .ts extension, so typing news saves news.ts.
            String fileName = activity.recordFileNameText.getText().toString() + ".ts";
            // The files go into a subfolder of public Downloads named by the CUSTOMER string.
            String rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + activity.getString(R.string.CUSTOMER);
            // Minutes to ms: 10 gives 600000. At most 9 digits, in a long, so the product fits.
            long durationMillis = Long.parseLong(activity.recordTimeText.getText().toString()) * 1000 * 60;
            PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                    .setReadTimeout(30_000)
                    .setConnectTimeout(30_000)
                    .build();
            // The downloader is initialized again on every record start, with 30-second read and
            // connect timeouts.
            PRDownloader.initialize(activity.getApplicationContext(), config);
            int downloadId = PRDownloader.download(videoUrl, rootDir, fileName)
                    .build()
                    .setOnStartOrResumeListener(DownloadStartListener.instance)
                    .setOnPauseListener(new RenameOnPauseListener(activity, rootDir, fileName))
                    .setOnCancelListener(EmptyCancelListener.INSTANCE)
                    .setOnProgressListener(EmptyProgressListener.INSTANCE)
                    .start(new RecordDownloadListener(activity));
            // new Handler() uses the calling thread's looper, which is the UI thread for a click.
            // After durationMillis the task pauses the download, and that pause is what ends the
            // recording.
            new Handler().postDelayed(new DownloadPauseTask(downloadId), durationMillis);
            activity.alertDialog.dismiss();
        }
    }

    //endregion
}
