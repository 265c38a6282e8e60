/*
 * Decides where HomeActivity's movie tile leads. If an external movie app is assigned in
 * preferences and a first personal store exists, an installed app at its version code is launched
 * and a missing one is passed to the activity's install. With no assignment or no stores, the
 * built-in movie(null) screen opens instead.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;
import com.norlabex.cat.dog.player.utils.Utils;

public final class HomeMovieClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeMovieClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity activity = this.activity;
        // Opens the assigned external movie app if there is one, else the built-in movie screen
        if (activity.preferenceHelper.getSharedPreferenceExternalMovieAssignment()) {
            // Checking the size guards every get(0) call below. An empty store list falls back to
            // the built-in screen even when the assignment flag is true.
            if (activity.configuration.getPersonalStores().size() > 0) {
                if (Utils.isAppInstalled(activity, activity.configuration.getPersonalStores().get(0).getId(),
                        activity.configuration.getPersonalStores().get(0).getVersion_code())) {
                    // An installed package without a launcher entry has no launch intent, and
                    // then nothing is started.
                    Intent launchIntent = activity.getPackageManager()
                            .getLaunchIntentForPackage(activity.configuration.getPersonalStores().get(0)
                            .getId());
                    if (launchIntent != null) {
                        activity.startActivity(launchIntent);
                    }
                } else {
                    // The app is absent or does not match the version code, so the store's url and
                    // name are handed to install. The built-in screen does not open in this case.
                    activity.install(activity.configuration.getPersonalStores().get(0).getUrl(),
                            activity.configuration.getPersonalStores().get(0).getName());
                }
            } else {
                activity.movie(null);
            }
        } else {
            activity.movie(null);
        }
    }
}
