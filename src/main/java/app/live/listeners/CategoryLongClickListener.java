/*
 * Long-press handler for the live screen: only while full-screen mode is on, it hides the guide
 * layout and list, clears the typed channel number, and shows search and categories with focus on
 * the search results.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;

public final class CategoryLongClickListener implements View.OnLongClickListener {
   public final LiveChannelNewActivity activity;
   @Override
   public final boolean onLongClick(View view) {
      if (activity.fullScreen) {
         activity.epgScreenLayout.setVisibility(View.GONE);
         activity.epgScreenList.setVisibility(View.GONE);
         activity.numberInput.setText("");
         activity.searchResultList.setVisibility(View.VISIBLE);
         activity.searchInput.setVisibility(View.VISIBLE);
         activity.categoriesLayout.setVisibility(View.VISIBLE);
         activity.searchResultList.setFocusable(true);
         activity.searchResultList.requestFocus();
      }
      // Returning true consumes the long press even when nothing changed.
      return true;
   }
   public CategoryLongClickListener(LiveChannelNewActivity activity) {
      this.activity = activity;
   }
}
