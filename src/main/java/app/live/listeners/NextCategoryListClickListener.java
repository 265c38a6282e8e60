/*
 * Click handler for the list screen's next-category button; it only forwards to nextCategoryLive,
 * so all stepping logic stays in the activity.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class NextCategoryListClickListener implements View.OnClickListener {
   public final ListChannelLiveActivity activity;
   @Override
   public final void onClick(View view) {
      activity.nextCategoryLive();
   }
   public NextCategoryListClickListener(ListChannelLiveActivity activity) {
      this.activity = activity;
   }
}
