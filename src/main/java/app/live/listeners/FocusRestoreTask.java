/*
 * Runnable that puts focus and selection back on the saved row of the live screen, using the
 * channel list when it is visible and the search results otherwise.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;

import java.util.Objects;

public final class FocusRestoreTask implements Runnable {
   public final LiveChannelNewActivity activity;
   @Override
   public final void run() {
      Objects.requireNonNull(activity);
      try {
         // A lastPos of -1 marks no saved position, so nothing is focused.
         if (activity.lastPos != -1) {
            // When the channel list is hidden, the search results get the position.
            if (activity.channelList.getVisibility() == View.VISIBLE) {
               activity.channelList.requestFocus();
               activity.channelList.setSelection(activity.lastPos);
               activity.channelList.setItemChecked(activity.lastPos, true);
            } else {
               activity.searchResultList.requestFocus();
               activity.searchResultList.setSelection(activity.lastPos);
            }
         }
      } catch (Exception e) {
         // Any exception is printed and swallowed rather than passed on to whoever runs the task.
         e.printStackTrace();
      }
   }
   public FocusRestoreTask(LiveChannelNewActivity activity) {
      this.activity = activity;
   }
}
