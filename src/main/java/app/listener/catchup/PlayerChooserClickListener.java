/*
 * Shows a player picker when a catch-up programme row is tapped; PlayerChoiceListener handles the
 * chosen option.
 */
package app.listener.catchup;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.catchup.CatchupChannelActivity;

public final class PlayerChooserClickListener implements AdapterView.OnItemClickListener {

	public final CatchupChannelActivity activity;

	public PlayerChooserClickListener(CatchupChannelActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.choose_player));

		// The order of this array fixes the which values 0 to 3 that PlayerChoiceListener switches
		// on, so reordering it changes which player opens.
		final String[] players = {activity.getString(R.string.default_player), activity.getString(R.string.mx_player), activity.getString(R.string.vlc_player), activity.getString(R.string.other)};
		builder.setItems(players, new PlayerChoiceListener(activity, pos));
		builder.show();
	}
}
