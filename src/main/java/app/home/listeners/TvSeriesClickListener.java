/*
 * Routes a series tap on the TV home screen. The external series preference must be on and at
 * least two personal stores must be configured. Then store 1 is launched if it is installed, or
 * otherwise installed from its URL. In every other case the TV activity's serie screen opens.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;
import com.norlabex.cat.dog.player.utils.Utils;

public final class TvSeriesClickListener implements View.OnClickListener {
    public final HomeTVActivity activity;

    @Override
    public final void onClick(View v) {
        HomeTVActivity homeTVActivity = this.activity;
        if (homeTVActivity.preferenceHelper.getSharedPreferenceExternalSeriesAssignment()) {
            // The size check guards get(1): with fewer than two stores, the in-app series screen
            // opens even though the preference is on.
            if (homeTVActivity.configuration.getPersonalStores().size() > 1) {
                if (Utils.isAppInstalled(homeTVActivity, homeTVActivity.configuration.getPersonalStores().get(1).getId(), homeTVActivity.configuration.getPersonalStores().get(1).getVersion_code())) {
                    Intent launchIntent = homeTVActivity.getPackageManager().getLaunchIntentForPackage(homeTVActivity.configuration.getPersonalStores().get(1).getId());
                    // An installed package that has no launch intent makes the tap do nothing, and
                    // no install is attempted.
                    if (launchIntent != null) {
                        homeTVActivity.startActivity(launchIntent);
                    }
                    return;
                } else {
                    homeTVActivity.install(homeTVActivity.configuration.getPersonalStores().get(1).getUrl(), homeTVActivity.configuration.getPersonalStores().get(1).getName());
                    return;
                }
            } else {
                homeTVActivity.serie(null);
                return;
            }
        } else {
            homeTVActivity.serie(null);
        }
    }

    public TvSeriesClickListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }
}
