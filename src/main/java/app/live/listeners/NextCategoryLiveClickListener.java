/*
 * Click handler on the live screen that forwards to nextCategoryLive, keeping the category-advance
 * logic in LiveChannelNewActivity rather than here.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;

public final class NextCategoryLiveClickListener implements View.OnClickListener {
   public final LiveChannelNewActivity activity;
   @Override
   public final void onClick(View view) {
      activity.nextCategoryLive();
   }
   public NextCategoryLiveClickListener(LiveChannelNewActivity activity) {
      this.activity = activity;
   }
}
