/*
 * PIN gate for opening a movie category: the click checks the PIN field against the activity's
 * pinCode and, on a match, dismisses pinDialog and starts the Intent captured at construction.
 */
package app.movie.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.movie.MovieCategoriesActivity;

import app.util.TextBuilder;
import es.dmoral.toasty.Toasty;

public final class MovieCategoriesLaunchClickListener implements View.OnClickListener {
   public final MovieCategoriesActivity activity;
   public final Intent intent;
   @Override
   public final void onClick(View view) {
      // An empty field warns and a wrong code shows an error; either way the dialog stays open and
      // nothing is launched.
      if (TextUtils.isEmpty(activity.pinEditText.getText())) {
         Toasty.warning(activity, activity.getString(R.string.enter_code)).show();
      } else {
         if (!TextBuilder.textEquals(activity.pinEditText, activity.pinCode)) {
            Toasty.error(activity, activity.getString(R.string.error_code)).show();
         } else {
            activity.pinDialog.dismiss();
            activity.startActivity(intent);
         }
      }
   }
   public MovieCategoriesLaunchClickListener(MovieCategoriesActivity activity, Intent intent) {
      this.activity = activity;
      this.intent = intent;
   }
}
