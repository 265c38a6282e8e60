/*
 * Click handler that blanks the saved last VOD date, opens ConnectingActivity with media_type set
 * to movie and finishes the categories screen.
 */
package app.movie.listeners;

import android.content.Intent;
import android.view.View;

import com.norlabex.cat.dog.player.activity.home.ConnectingActivity;
import com.norlabex.cat.dog.player.activity.movie.MovieCategoriesActivity;

public final class ClearVodDateClickListener implements View.OnClickListener {
   public final MovieCategoriesActivity activity;
   @Override
   public final void onClick(View view) {
      // The preference is cleared before the launch, so it is already empty when the new activity
      // starts.
      activity.preferences.setSharedPreferenceLastVodDate("");
      Intent intent = new Intent(activity, ConnectingActivity.class);
      intent.putExtra("media_type", "movie");
      activity.startActivity(intent);
      activity.finish();
   }
   public ClearVodDateClickListener(MovieCategoriesActivity activity) {
      this.activity = activity;
   }
}
