package app.live.listeners;

import com.downloader.OnPauseListener;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

import app.util.TextBuilder;
import es.dmoral.toasty.Toasty;

import java.io.File;

/**
 * Gives a finished recording its final name once the timed pause stops it.
 */
public final class RenameOnPauseListener implements OnPauseListener {

    //region Fields

    public final ListChannelLiveActivity activity;
    public final String directory;
    public final String fileName;

    //endregion

    //region Constructors

    public RenameOnPauseListener(final ListChannelLiveActivity activity, final String directory, final String fileName) {
        this.activity = activity;
        this.directory = directory;
        this.fileName = fileName;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void onPause() {
        // The download is written to a ".temp" file; give it its final name, or report a failure
        if (new File(directory, TextBuilder.concat(fileName, ".temp")).renameTo(new File(directory, fileName))) {
            Toasty.info(activity, activity.getString(R.string.record_finish)).show();
        }
        else {
            Toasty.error(activity, activity.getString(R.string.record_error)).show();
        }
    }

    //endregion
}
