/*
 * Cancel action for the movie category PIN dialog: it dismisses pinDialog and does nothing else,
 * so no category screen is opened.
 */
package app.movie.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.movie.MovieCategoriesActivity;

public final class DismissMovieCategoryDialogListener implements View.OnClickListener {
   public final MovieCategoriesActivity activity;
   @Override
   public final void onClick(View view) {
      activity.pinDialog.dismiss();
   }
   public DismissMovieCategoryDialogListener(MovieCategoriesActivity activity) {
      this.activity = activity;
   }
}
