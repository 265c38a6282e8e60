/*
 * Handles a pick from the player list built by PlayerChooserClickListener: the clicked index
 * decides whether the movie opens in the in-app player, one of two fixed external player packages,
 * or a system chooser.
 */
package app.movie.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.norlabex.cat.dog.player.activity.movie.DetailsMovieActivity;
import com.norlabex.cat.dog.player.activity.movie.MoviePlayerActivity;

import app.util.TextBuilder;

import java.util.Objects;

public final class PlayerChoiceClickListener implements DialogInterface.OnClickListener {
   public final DetailsMovieActivity activity;
   @Override
   public final void onClick(DialogInterface dialogInfo, int id) {
      Objects.requireNonNull(activity);
      // The dialog is closed before any launch, so it is gone whether or not the chosen player
      // starts.
      dialogInfo.dismiss();
      switch (id) {
         // Indexes follow the order of the items array in PlayerChooserClickListener, so
         // reordering that array changes which branch runs.
         case 0: {
            Intent intent = new Intent(activity, MoviePlayerActivity.class);
            intent.putExtra("category_id", activity.categoryId);
            activity.startActivity(intent);
            break;
         }
         case 1:
            // If the named package cannot take the intent, startActivity throws and the catch
            // opens the store details page for that package instead.
            try {
               Intent mxPlayer = new Intent(Intent.ACTION_VIEW);
               mxPlayer.setPackage("com.mxtech.videoplayer.ad");
               mxPlayer.setData(Uri.parse(activity.movie.getUrl(activity.user)));
               activity.startActivity(mxPlayer);
            } catch (Exception e) {
               Intent intent = TextBuilder.newIntent(Intent.ACTION_VIEW, Intent.FLAG_ACTIVITY_NEW_TASK);
               intent.setData(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"));
               activity.startActivity(intent);
            }
         break;
         case 2:
            try {
               Intent vlc = new Intent(Intent.ACTION_VIEW);
               vlc.setPackage("org.videolan.vlc");
               // Unlike index 1, this branch sets a video MIME type along with the URL.
               vlc.setDataAndType(Uri.parse(activity.movie.getUrl(activity.user)), "video/*");
               activity.startActivity(vlc);
            } catch (Exception e) {
               Intent intent = TextBuilder.newIntent(Intent.ACTION_VIEW, Intent.FLAG_ACTIVITY_NEW_TASK);
               intent.setData(Uri.parse("market://details?id=org.videolan.vlc"));
               activity.startActivity(intent);
            }
         break;
         // Index 3 sets no package, so the chooser lists installed apps that can view the video.
         case 3:
            Intent other = new Intent(Intent.ACTION_VIEW);
            other.setDataAndType(Uri.parse(activity.movie.getUrl(activity.user)), "video/*");
            activity.startActivity(Intent.createChooser(other, "Complete action using"));
         break;
      }
   }
   public PlayerChoiceClickListener(DetailsMovieActivity activity) {
      this.activity = activity;
   }
}
