/*
 * Handles the pick from the player dialog built by PlayerChooserClickListener and launches the
 * stream URL of the chosen EPG item. The which index follows that dialog's array: 0 is the in-app
 * catch-up player, 1 and 2 are each a fixed external player package, and 3 is a system chooser.
 * Any other index only dismisses the dialog.
 */
package app.listener.catchup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norlabex.cat.dog.player.activity.catchup.CatchupChannelActivity;
import com.norlabex.cat.dog.player.activity.catchup.PlayerCatchupExoActivity;

public final class PlayerChoiceListener implements DialogInterface.OnClickListener {

	public final CatchupChannelActivity activity;
	/**
	 * Index of the EPG adapter item whose URL is played, taken from the tapped list row.
	 */
	public final int position;

	public PlayerChoiceListener(CatchupChannelActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Intent intent;

		switch (which) {
			case 0:
				intent = new Intent(activity, PlayerCatchupExoActivity.class);
				intent.putExtra("path", activity.epgAdapter.getItem(position).getUrl(activity.user, activity.channel));
				activity.startActivity(intent);
				break;
			case 1:
				// If the package is not installed, startActivity throws, and the catch block opens
				// the package's store page through the market: scheme instead.
				try {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setPackage("com.mxtech.videoplayer.ad");
					intent.setData(Uri.parse(activity.epgAdapter.getItem(position).getUrl(activity.user, activity.channel)));
					activity.startActivity(intent);
				} catch (Exception e) {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("market://details?id=" + "com.mxtech.videoplayer.ad"));
					activity.startActivity(intent);
				}
				break;
			case 2:
				try {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.setPackage("org.videolan.vlc");
					intent.setDataAndType(Uri.parse(activity.epgAdapter.getItem(position).getUrl(activity.user, activity.channel)), "video/*");
					activity.startActivity(intent);
				} catch (Exception e) {
					intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("market://details?id=" + "org.videolan.vlc"));
					activity.startActivity(intent);
				}
				break;
			case 3:
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(activity.epgAdapter.getItem(position).getUrl(activity.user, activity.channel)), "video/*");
				activity.startActivity(Intent.createChooser(intent, "Complete action using"));
				break;
		}
	}
}
