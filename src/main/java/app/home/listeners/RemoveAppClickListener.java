/*
 * Undoes an external app assignment made from the home activity's dialog. isMovie picks either the
 * movie or the series preference, and that preference is set to false. A matching success toast is
 * shown and the dialog is closed.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.HomeActivity;

import es.dmoral.toasty.Toasty;

public final class RemoveAppClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final boolean isMovie;

    @Override
    public final void onClick(View v) {
        HomeActivity homeActivity = this.activity;
        if (this.isMovie) {
            homeActivity.prefHelper.setSharedPreferenceExternalMovieAssignment(false);
            Toasty.success(homeActivity, homeActivity.getString(R.string.movie_app_removed), Toast.LENGTH_SHORT).show();
        } else {
            homeActivity.prefHelper.setSharedPreferenceExternalSeriesAssignment(false);
            Toasty.success(homeActivity, homeActivity.getString(R.string.series_app_removed), Toast.LENGTH_SHORT).show();
        }
        // The dialog field must already hold the open dialog; it is dismissed after either branch.
        homeActivity.dialog.dismiss();
    }

    public RemoveAppClickListener(HomeActivity homeActivity, boolean isMovie) {
        this.activity = homeActivity;
        this.isMovie = isMovie;
    }
}
