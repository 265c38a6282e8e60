/*
 * Carries out the option chosen in a live channel's options dialog for the channel at position in
 * liveChannels, then closes the dialog. The which values 0 to 5 call, in order, setFavoris,
 * showSearchDlg, a storage-permission check before recording, two fixed external player packages,
 * and removeRecentChannel. Any other value only dismisses the dialog.
 */
package app.listener.epg;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norlabex.cat.dog.player.activity.epg.LiveEpgActivity;
import com.norlabex.cat.dog.player.activity.epg.RecordPermissionListener;
import com.karumi.dexter.Dexter;

public final class EpgOptionsDialogListener implements DialogInterface.OnClickListener {

	public final LiveEpgActivity activity;
	public final int position;

	public EpgOptionsDialogListener(LiveEpgActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
			case 0:
				activity.setFavoris(position);
				break;
			case 1:
				activity.showSearchDlg();
				break;
			case 2:
				// Recording writes to external storage, so Dexter first checks
				// WRITE_EXTERNAL_STORAGE and hands the result to RecordPermissionListener with the
				// same position.
				Dexter.withActivity(activity)
						.withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
						.withListener(new RecordPermissionListener(activity, position))
						.check();
				break;
			case 3:
				// The in-app player is released before the stream is handed to another app, so the
				// two do not play at once.
				activity.playerFragment.releasePlayer();

				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setPackage("com.mxtech.videoplayer.ad");
					intent.setData(Uri.parse(activity.liveChannels.get(position).getLiveTVModel().getUrl(activity.user)));
					activity.startActivity(intent);
				} catch (Exception e) {
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("market://details?id=" + "com.mxtech.videoplayer.ad"));
					activity.startActivity(intent);
				}
				break;
			case 4:
				activity.playerFragment.releasePlayer();

				try {
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setPackage("org.videolan.vlc");
					intent.setDataAndType(Uri.parse(activity.liveChannels.get(position).getLiveTVModel().getUrl(activity.user)), "video/*");
					activity.startActivity(intent);
				} catch (Exception e) {
					final Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("market://details?id=" + "org.videolan.vlc"));
					activity.startActivity(intent);
				}
				break;
			case 5:
				LiveEpgActivity.removeRecentChannel(activity, position);
				break;
		}

		dialog.dismiss();
	}
}
