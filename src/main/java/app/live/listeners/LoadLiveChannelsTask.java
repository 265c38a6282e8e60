/*
 * Runnable that calls getLiveChannels(false) on the list screen, letting a channel load be queued
 * for later execution.
 */
package app.live.listeners;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class LoadLiveChannelsTask implements Runnable {
   public final ListChannelLiveActivity activity;
   @Override
   public final void run() {
      activity.getLiveChannels(false);
   }
   public LoadLiveChannelsTask(ListChannelLiveActivity activity) {
      this.activity = activity;
   }
}
