/*
 * Unassigns the external movie or series app in HomeTVActivity. The matching preference flag is
 * set to false, a removed toast is shown, and the activity's dialog is dismissed.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

import es.dmoral.toasty.Toasty;

public final class TvAppRemovedClickListener implements View.OnClickListener {
    public final HomeTVActivity activity;
    public final boolean isMovie;

    public TvAppRemovedClickListener(HomeTVActivity homeTVActivity, boolean isMovie) {
        this.activity = homeTVActivity;
        this.isMovie = isMovie;
    }

    @Override
    public final void onClick(View view) {
        HomeTVActivity activity = this.activity;
        // isMovie is fixed at construction, so each instance clears only the movie flag or only
        // the series flag.
        if (isMovie) {
            activity.preferenceHelper.setSharedPreferenceExternalMovieAssignment(false);
            Toasty.success(activity, activity.getString(R.string.movie_app_removed), Toast.LENGTH_SHORT).show();
        } else {
            activity.preferenceHelper.setSharedPreferenceExternalSeriesAssignment(false);
            Toasty.success(activity, activity.getString(R.string.series_app_removed), Toast.LENGTH_SHORT).show();
        }
        activity.dialog.dismiss();
    }
}
