/*
 * Picks the first screen after startup and replaces MainActivity with it. A stored configuration
 * plus a non-null user go to ConnectingActivity; otherwise a television device goes to
 * HomeTVActivity, and anything else goes to MultiDnsActivity.
 */
package app.launch;

import android.content.Intent;

import com.norlabex.cat.dog.player.MainActivity;
import com.norlabex.cat.dog.player.activity.MultiDnsActivity;
import com.norlabex.cat.dog.player.activity.home.ConnectingActivity;
import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.utils.Utils;

public final class Launcher implements Runnable {

	public final MainActivity mainActivity;
	public final User user;

	public Launcher(MainActivity mainActivity, User user) {
		this.mainActivity = mainActivity;
		this.user = user;
	}

	public final void run() {

		Intent launchActivity;

		if (mainActivity.configuration != null && user != null) {
			launchActivity = new Intent(mainActivity, ConnectingActivity.class);

			// Only theme position 3 sends media_type "server"; every other position sends "live".
			if (mainActivity.preferenceHelper.getShredPreferenceThemePos() == 3) {
				launchActivity.putExtra("media_type", "server");
			} else {
				launchActivity.putExtra("media_type", "live");
			}
		} else if (Utils.checkIsTelevision(mainActivity)) {
			launchActivity = new Intent(mainActivity, HomeTVActivity.class);
		} else {
			launchActivity = new Intent(mainActivity, MultiDnsActivity.class);
		}

		mainActivity.startActivity(launchActivity);
		// Finishing after the start removes MainActivity from the back stack, so Back does not
		// return to it.
		mainActivity.finish();
	}
}
