/*
 * Clears the stored last series date and restarts the connection screen with media_type "series".
 * It then finishes the categories screen so that screen is rebuilt after the reload.
 */
package app.ui.series;

import android.content.Intent;
import android.view.View;

import com.norlabex.cat.dog.player.activity.home.ConnectingActivity;
import com.norlabex.cat.dog.player.activity.series.SeriesCategoriesActivity;

public final class ResetSeriesDateClickListener implements View.OnClickListener {
    public final SeriesCategoriesActivity activity;

    @Override
    public final void onClick(View view) {
        // The stored date is overwritten with an empty string before ConnectingActivity starts.
        activity.preferenceHelper.setSharedPreferenceLastSeriesDate("");
        Intent intent = new Intent(activity, ConnectingActivity.class);
        intent.putExtra("media_type", "series");
        activity.startActivity(intent);
        // Finishing here keeps the old category list off the back stack.
        activity.finish();
    }

    public ResetSeriesDateClickListener(SeriesCategoriesActivity activity) {
        this.activity = activity;
    }
}
