/*
 * Handles the choice of an external movie or series app in HomeNewActivity. An installed personal
 * store app at its version code gets a success toast; a missing one is handed to the activity's
 * install with its url and name. Either way the matching assignment flag is set to true in
 * preferences, and externalAppDialog is dismissed last. NewAppRemovedClickListener sets the same
 * flags back to false.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;
import com.norlabex.cat.dog.player.utils.Utils;

import es.dmoral.toasty.Toasty;

public final class NewAppInstallClickListener implements View.OnClickListener {
    public final HomeNewActivity activity;
    /**
     * Chosen at construction; true selects the first personal store and the movie flag, false the
     * second store and the series flag.
     */
    public final boolean isMovie;

    public NewAppInstallClickListener(HomeNewActivity homeNewActivity, boolean isMovie) {
        this.activity = homeNewActivity;
        this.isMovie = isMovie;
    }

    @Override
    public final void onClick(View view) {
        // The list must hold at least one store for movies and two for series. Otherwise get
        // throws IndexOutOfBoundsException and the dialog stays open.
        HomeNewActivity activity = this.activity;
        // The first personal store holds the movie app, the second the series app
        if (isMovie) {
            if (Utils.isAppInstalled(activity, activity.configuration.getPersonalStores().get(0).getId(),
                    activity.configuration.getPersonalStores().get(0).getVersion_code())) {
                Toasty.success(activity, activity.getString(R.string.movie_app_installed), Toast.LENGTH_SHORT).show();
            } else {
                activity.install(activity.configuration.getPersonalStores().get(0).getUrl(),
                        activity.configuration.getPersonalStores().get(0).getName());
            }
            // Set even when only an install has been started, not completed.
            activity.preferenceHelper.setSharedPreferenceExternalMovieAssignment(true);
        } else {
            if (Utils.isAppInstalled(activity, activity.configuration.getPersonalStores().get(1).getId(),
                    activity.configuration.getPersonalStores().get(1).getVersion_code())) {
                Toasty.success(activity, activity.getString(R.string.series_app_installed), Toast.LENGTH_SHORT).show();
            } else {
                activity.install(activity.configuration.getPersonalStores().get(1).getUrl(),
                        activity.configuration.getPersonalStores().get(1).getName());
            }
            activity.preferenceHelper.setSharedPreferenceExternalSeriesAssignment(true);
        }
        activity.externalAppDialog.dismiss();
    }
}
