/*
 * Long-press handler for the movies list that passes the pressed row's adapter position to
 * setFavoris and returns true, consuming the press so no item click follows.
 */
package app.movie.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.norlabex.cat.dog.player.activity.movie.ListMoviesActivity;

public final class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {
   public final ListMoviesActivity activity;
   @Override
   public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
      activity.setFavoris(position);
      return true;
   }
   public FavoriteLongClickListener(ListMoviesActivity activity) {
      this.activity = activity;
   }
}
