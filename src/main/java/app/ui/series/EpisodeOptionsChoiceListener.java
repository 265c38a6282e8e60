/*
 * Plays the tapped episode in the player picked from the dialog. The in-app player gets the whole
 * episode list as JSON and the position through shared preferences. MX, VLC and the chooser each
 * get the stream URL built from the adapter item and activity.user, and the MX and VLC branches
 * open the store page if the app cannot be started.
 */
package app.ui.series;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norlabex.cat.dog.player.activity.series.EpisodePlayerActivity;
import com.norlabex.cat.dog.player.activity.series.ListEpisodeActivity;
import com.norlabex.cat.dog.player.model.Episode;

import app.util.TextBuilder;

public final class EpisodeOptionsChoiceListener implements DialogInterface.OnClickListener {
    public final ListEpisodeActivity activity;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            Intent intent = new Intent(activity, EpisodePlayerActivity.class);
            // The position goes to shared preferences, not to an intent extra; only the episode
            // list is put in the intent.
            activity.sharedPreferenceHelper.setSharedPreferenceSeriesPosition(position);
            // Episode.toJson serializes the full activity.episodes list, not only the tapped item.
            intent.putExtra("episodes", Episode.toJson(activity.episodes));
            activity.startActivity(intent);
        } else if (which == 1) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.mxtech.videoplayer.ad");
                // The stream URL is built from the adapter item and the user, so the adapter must
                // still hold that position.
                intent.setData(Uri.parse(activity.episodeAdapter.getItem(position).getUrl(activity.user)));
                activity.startActivity(intent);
            } catch (Exception e) {
                // The store page opens when MX is not installed.
                Intent intent = TextBuilder.newIntent(Intent.ACTION_VIEW, Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"));
                activity.startActivity(intent);
            }
        } else if (which == 2) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("org.videolan.vlc");
                intent.setDataAndType(Uri.parse(activity.episodeAdapter.getItem(position).getUrl(activity.user)), "video/*");
                activity.startActivity(intent);
            } catch (Exception e) {
                // Reached when VLC is missing or fails to start; the new-task flag opens the store
                // listing as its own task.
                Intent intent = TextBuilder.newIntent(Intent.ACTION_VIEW, Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=org.videolan.vlc"));
                activity.startActivity(intent);
            }
        } else if (which == 3) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(activity.episodeAdapter.getItem(position).getUrl(activity.user)), "video/*");
            activity.startActivity(Intent.createChooser(intent, "Complete action using"));
        }
    }

    public EpisodeOptionsChoiceListener(ListEpisodeActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
}
