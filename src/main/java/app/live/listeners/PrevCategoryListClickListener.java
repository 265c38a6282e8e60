/*
 * Click handler for the list screen's previous-category button; it only forwards to
 * prevCategoryLive, so all stepping logic stays in the activity.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class PrevCategoryListClickListener implements View.OnClickListener {
   public final ListChannelLiveActivity activity;
   @Override
   public final void onClick(View view) {
      activity.prevCategoryLive();
   }
   public PrevCategoryListClickListener(ListChannelLiveActivity activity) {
      this.activity = activity;
   }
}
