/*
 * Click handler on the live screen that forwards to prevCategoryLive, keeping the
 * category-step-back logic in LiveChannelNewActivity rather than here.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;

public final class PrevCategoryLiveClickListener implements View.OnClickListener {
   public final LiveChannelNewActivity activity;
   @Override
   public final void onClick(View view) {
      activity.prevCategoryLive();
   }
   public PrevCategoryLiveClickListener(LiveChannelNewActivity activity) {
      this.activity = activity;
   }
}
