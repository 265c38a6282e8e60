/*
 * Handles a tap in the TV activity's app-assignment dialog. isMovie selects personal store 0 for
 * movies or store 1 for series. If that app is already installed a success toast reports it,
 * otherwise an install from its URL is started. The matching external-assignment preference is
 * then set to true and the dialog is dismissed.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;
import com.norlabex.cat.dog.player.utils.Utils;

import es.dmoral.toasty.Toasty;

public final class InstallAppClickListener implements View.OnClickListener {
    public final HomeTVActivity activity;
    public final boolean isMovie;

    @Override
    public final void onClick(View v) {
        HomeTVActivity homeTVActivity = this.activity;
        // No size check is made here, so the configuration must already list at least one store
        // for the movie branch and two for the series branch.
        if (this.isMovie) {
            if (Utils.isAppInstalled(homeTVActivity, homeTVActivity.configuration.getPersonalStores().get(0).getId(), homeTVActivity.configuration.getPersonalStores().get(0).getVersion_code())) {
                Toasty.success(homeTVActivity, homeTVActivity.getString(R.string.movie_app_installed), Toast.LENGTH_SHORT).show();
            } else {
                homeTVActivity.install(homeTVActivity.configuration.getPersonalStores().get(0).getUrl(), homeTVActivity.configuration.getPersonalStores().get(0).getName());
            }
            // The preference is set whether or not the app was already installed, so
            // TvMovieClickListener then takes its external-app path.
            homeTVActivity.preferenceHelper.setSharedPreferenceExternalMovieAssignment(true);
        } else {
            if (Utils.isAppInstalled(homeTVActivity, homeTVActivity.configuration.getPersonalStores().get(1).getId(), homeTVActivity.configuration.getPersonalStores().get(1).getVersion_code())) {
                Toasty.success(homeTVActivity, homeTVActivity.getString(R.string.series_app_installed), Toast.LENGTH_SHORT).show();
            } else {
                homeTVActivity.install(homeTVActivity.configuration.getPersonalStores().get(1).getUrl(), homeTVActivity.configuration.getPersonalStores().get(1).getName());
            }
            homeTVActivity.preferenceHelper.setSharedPreferenceExternalSeriesAssignment(true);
        }
        // Dismissal comes last in both branches, after the toast or the install request.
        homeTVActivity.dialog.dismiss();
    }

    public InstallAppClickListener(HomeTVActivity homeTVActivity, boolean isMovie) {
        this.activity = homeTVActivity;
        this.isMovie = isMovie;
    }
}
