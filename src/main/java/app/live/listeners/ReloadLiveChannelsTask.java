/*
 * Runnable that calls getLiveChannels(false) on the list screen when run, so a channel reload can
 * be scheduled on a handler or thread.
 */
package app.live.listeners;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class ReloadLiveChannelsTask implements Runnable {
   public final ListChannelLiveActivity activity;
   @Override
   public final void run() {
      activity.getLiveChannels(false);
   }
   public ReloadLiveChannelsTask(ListChannelLiveActivity activity) {
      this.activity = activity;
   }
}
