/*
 * Handles the choice of an external movie or series app in HomeActivity. If the matching personal
 * store app is installed at its version code, a success toast appears; otherwise the activity's
 * install is started with the store's url and name. In both cases the assignment flag is set in
 * preferences and the activity's dialog is dismissed. HomeMovieClickListener later reads the movie
 * flag to choose where the movie tile leads.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.HomeActivity;
import com.norlabex.cat.dog.player.utils.Utils;

import es.dmoral.toasty.Toasty;

public final class HomeAppInstallClickListener implements View.OnClickListener {

    public final HomeActivity activity;
    /**
     * Fixed at construction, so one instance serves only the movie choice or only the series
     * choice.
     */
    public final boolean isMovie;

    public HomeAppInstallClickListener(HomeActivity homeActivity, boolean isMovie) {
        this.activity = homeActivity;
        this.isMovie = isMovie;
    }

    @Override
    public final void onClick(View view) {
        // The movie branch needs at least one personal store and the series branch at least two. A
        // shorter list makes get throw IndexOutOfBoundsException before the dialog is dismissed.
        HomeActivity activity = this.activity;
        // The first personal store holds the movie app, the second the series app
        if (isMovie) {
            if (Utils.isAppInstalled(activity, activity.configuration.getPersonalStores().get(0).getId(),
                    activity.configuration.getPersonalStores().get(0).getVersion_code())) {
                Toasty.success(activity, activity.getString(R.string.movie_app_installed), Toast.LENGTH_SHORT).show();
            } else {
                activity.install(activity.configuration.getPersonalStores().get(0).getUrl(),
                        activity.configuration.getPersonalStores().get(0).getName());
            }
            // The flag is set as soon as an install is started, whether or not it finishes.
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
        activity.dialog.dismiss();
    }
}
