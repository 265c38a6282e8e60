/*
 * Carries out the option picked in the recorded-file dialog: play the file in MX or VLC, open the
 * system chooser, or delete it. Each player branch falls back to the store page when the target
 * app cannot be started. Deletion works on activity.files at the stored position and keeps the
 * adapter in step with that list.
 */
package app.ui.recorded;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.record.RecordedActivity;

import app.util.TextBuilder;
import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;

public final class RecordedPlayerChoiceListener implements DialogInterface.OnClickListener {
    public final RecordedActivity activity;
    public final Uri uri;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, so it never stays open over the player or the store.
        dialog.dismiss();
        if (which == 0) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Pinning the package means startActivity throws if MX is not installed, and the
                // catch below opens its store page instead.
                intent.setPackage("com.mxtech.videoplayer.ad");
                intent.setData(uri);
                activity.startActivity(intent);
            } catch (Exception e) {
                // Any exception, usually ActivityNotFoundException, lands here; the new-task flag
                // lets the store open as its own task.
                Intent intent = TextBuilder.newIntent(Intent.ACTION_VIEW, Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"));
                activity.startActivity(intent);
            }
        } else if (which == 1) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("org.videolan.vlc");
                intent.setDataAndType(uri, "video/*");
                activity.startActivity(intent);
            } catch (Exception e) {
                Intent intent = TextBuilder.newIntent(Intent.ACTION_VIEW, Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=org.videolan.vlc"));
                activity.startActivity(intent);
            }
        } else if (which == 2) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "video/*");
            activity.startActivity(Intent.createChooser(intent, "Complete action using"));
        } else if (which == 3) {
            try {
                // The file is looked up again by position, so activity.files must not have shifted
                // since the dialog was built.
                File file = activity.files.get(position);
                file.delete();
                // Retry through the canonical path, then through the app's private files
                if (file.exists()) {
                    // getCanonicalFile resolves symlinks and relative parts, and it is the call
                    // that can throw the IOException caught below.
                    file.getCanonicalFile().delete();
                    if (file.exists()) {
                        // In this branch the entry stays in activity.files and no toast is shown.
                        activity.getApplicationContext().deleteFile(file.getName());
                    } else {
                        // The entry is removed before notifyDataSetChanged so that the list
                        // redraws without the deleted file.
                        activity.files.remove(position);
                        activity.fileAdapter.notifyDataSetChanged();
                        Toasty.success(activity, activity.getString(R.string.file_deleted)).show();
                    }
                } else {
                    activity.files.remove(position);
                    activity.fileAdapter.notifyDataSetChanged();
                    Toasty.success(activity, activity.getString(R.string.file_deleted)).show();
                }
            } catch (IOException e) {
                // Only the canonical-path lookup throws IOException; the error is printed and the
                // list is left unchanged.
                e.printStackTrace();
            }
        }
    }

    public RecordedPlayerChoiceListener(RecordedActivity activity, Uri uri, int position) {
        this.activity = activity;
        this.uri = uri;
        this.position = position;
    }
}
