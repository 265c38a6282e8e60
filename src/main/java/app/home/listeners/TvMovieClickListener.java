/*
 * Picks the target of a movie tap. The external movie preference must be on and at least one
 * personal store must be configured. Then store 0 is launched if it is installed, or otherwise
 * installed from its URL. In every other case the TV activity's movie screen opens.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;
import com.norlabex.cat.dog.player.utils.Utils;

public final class TvMovieClickListener implements View.OnClickListener {
    public final HomeTVActivity activity;

    @Override
    public final void onClick(View v) {
        HomeTVActivity homeTVActivity = this.activity;
        if (homeTVActivity.preferenceHelper.getSharedPreferenceExternalMovieAssignment()) {
            // The size check guards get(0): an empty store list falls back to the in-app movie
            // screen even with the preference on.
            if (homeTVActivity.configuration.getPersonalStores().size() > 0) {
                if (Utils.isAppInstalled(homeTVActivity, homeTVActivity.configuration.getPersonalStores().get(0).getId(), homeTVActivity.configuration.getPersonalStores().get(0).getVersion_code())) {
                    Intent launchIntent = homeTVActivity.getPackageManager().getLaunchIntentForPackage(homeTVActivity.configuration.getPersonalStores().get(0).getId());
                    // An installed package that has no launch intent leaves the tap with no
                    // effect, and no install is attempted.
                    if (launchIntent != null) {
                        homeTVActivity.startActivity(launchIntent);
                    }
                    return;
                } else {
                    homeTVActivity.install(homeTVActivity.configuration.getPersonalStores().get(0).getUrl(), homeTVActivity.configuration.getPersonalStores().get(0).getName());
                    return;
                }
            } else {
                homeTVActivity.movie(null);
                return;
            }
        } else {
            homeTVActivity.movie(null);
        }
    }

    public TvMovieClickListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }
}
