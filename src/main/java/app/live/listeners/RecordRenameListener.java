package app.live.listeners;

import com.downloader.OnPauseListener;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;

import app.util.TextBuilder;
import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.Objects;

/**
 * Gives a finished recording its final name when the download pauses; the recording is
 * "<fileName>.temp" in the same directory.
 */
public final class RecordRenameListener implements OnPauseListener {
   public final LiveChannelNewActivity activity;
   public final String directory;
   public final String fileName;
   @Override
   public final void onPause() {
      Objects.requireNonNull(activity);
      // the recording is written under a ".temp" name; give it its final name
      File tempFile = new File(directory, TextBuilder.concat(fileName, ".temp"));
      File realFile = new File(directory, fileName);
      // A failed rename leaves the ".temp" name and is reported as a failed recording.
      if (tempFile.renameTo(realFile)) {
         Toasty.info(activity, activity.getString(R.string.record_finish)).show();
      } else {
         Toasty.error(activity, activity.getString(R.string.record_error)).show();
      }
   }
   public RecordRenameListener(LiveChannelNewActivity activity, String directory, String fileName) {
      this.activity = activity;
      this.directory = directory;
      this.fileName = fileName;
   }
}
