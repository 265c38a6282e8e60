/*
 * Click handler that builds and shows a dialog listing four playback options from string
 * resources, with PlayerChoiceClickListener receiving the picked index.
 */
package app.movie.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.movie.DetailsMovieActivity;

import java.util.Objects;

public final class PlayerChooserClickListener implements View.OnClickListener {
   public final DetailsMovieActivity activity;
   @Override
   public final void onClick(View view) {
      Objects.requireNonNull(activity);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(activity.getString(R.string.choose_player));
      // The array order defines the indexes 0 to 3 that PlayerChoiceClickListener switches on, so
      // both must change together.
      String[] items = {activity.getString(R.string.default_player),
         activity.getString(R.string.mx_player),
         activity.getString(R.string.vlc_player),
         activity.getString(R.string.other)};
      // A new choice handler is created on each click, bound to the same activity.
      builder.setItems(items, new PlayerChoiceClickListener(activity));
      builder.show();
   }
   public PlayerChooserClickListener(DetailsMovieActivity activity) {
      this.activity = activity;
   }
}
