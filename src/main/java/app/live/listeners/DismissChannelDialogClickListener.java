/*
 * Cancel action for the channel PIN dialog: the click only dismisses the activity's alert dialog,
 * so nothing is played and the entered code is not checked.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;

public final class DismissChannelDialogClickListener implements View.OnClickListener {
   public final ListChannelLiveActivity activity;
   @Override
   public final void onClick(View view) {
      activity.alertDialog.dismiss();
   }
   public DismissChannelDialogClickListener(ListChannelLiveActivity activity) {
      this.activity = activity;
   }
}
