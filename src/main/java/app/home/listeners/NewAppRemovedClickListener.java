/*
 * Unassigns the external movie or series app in HomeNewActivity. The matching preference flag is
 * set to false, a removed toast confirms it, and externalAppDialog is dismissed.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;

import es.dmoral.toasty.Toasty;

public final class NewAppRemovedClickListener implements View.OnClickListener {
    public final HomeNewActivity activity;
    public final boolean isMovie;

    public NewAppRemovedClickListener(HomeNewActivity homeNewActivity, boolean isMovie) {
        this.activity = homeNewActivity;
        this.isMovie = isMovie;
    }

    @Override
    public final void onClick(View view) {
        HomeNewActivity activity = this.activity;
        // isMovie is fixed at construction, so one instance clears only one of the two flags.
        // Separate instances are needed for the movie and series buttons.
        if (isMovie) {
            activity.preferenceHelper.setSharedPreferenceExternalMovieAssignment(false);
            Toasty.success(activity, activity.getString(R.string.movie_app_removed), Toast.LENGTH_SHORT).show();
        } else {
            activity.preferenceHelper.setSharedPreferenceExternalSeriesAssignment(false);
            Toasty.success(activity, activity.getString(R.string.series_app_removed), Toast.LENGTH_SHORT).show();
        }
        activity.externalAppDialog.dismiss();
    }
}
