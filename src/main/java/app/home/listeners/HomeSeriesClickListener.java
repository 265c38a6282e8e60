/*
 * Decides where a series tap goes. The external series preference must be on and the configuration
 * must list at least two personal stores. Then store index 1 is launched if it is installed, or
 * otherwise installed from its URL. In every other case the activity's own serie screen opens.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;
import com.norlabex.cat.dog.player.utils.Utils;

public final class HomeSeriesClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public final void onClick(View v) {
        HomeActivity homeActivity = this.activity;
        if (homeActivity.prefHelper.getSharedPreferenceExternalSeriesAssignment()) {
            // The size check guards get(1): with zero or one store, the in-app series screen opens
            // even though the preference is on.
            if (homeActivity.configuration.getPersonalStores().size() > 1) {
                // The installed check receives both the package id and the version code of store
                // 1.
                if (Utils.isAppInstalled(homeActivity, homeActivity.configuration.getPersonalStores().get(1).getId(), homeActivity.configuration.getPersonalStores().get(1).getVersion_code())) {
                    // Launches the installed app, when it has a launcher entry; otherwise the next
                    // branch installs it from the store URL.
                    Intent launchIntent = homeActivity.getPackageManager().getLaunchIntentForPackage(homeActivity.configuration.getPersonalStores().get(1).getId());
                    if (launchIntent != null) {
                        homeActivity.startActivity(launchIntent);
                    }
                    return;
                } else {
                    homeActivity.install(homeActivity.configuration.getPersonalStores().get(1).getUrl(), homeActivity.configuration.getPersonalStores().get(1).getName());
                    return;
                }
            } else {
                homeActivity.serie(null);
                return;
            }
        } else {
            // This is the path when the preference is off; serie is given null rather than the
            // tapped view.
            homeActivity.serie(null);
        }
    }

    public HomeSeriesClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
