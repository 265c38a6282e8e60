/*
 * Runnable that hides only the live screen's EPG layout and EPG list; search, category and channel
 * views keep whatever visibility they had.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;

public final class HideLiveControlsTask implements Runnable {
   public final LiveChannelNewActivity activity;
   @Override
   public final void run() {
      activity.epgScreenLayout.setVisibility(View.GONE);
      activity.epgScreenList.setVisibility(View.GONE);
   }
   public HideLiveControlsTask(LiveChannelNewActivity activity) {
      this.activity = activity;
   }
}
