/*
 * PIN gate before playing a live channel from the list screen: on a matching code the click closes
 * the dialog, starts the channel in the player fragment, saves it as the selected channel and
 * updates the logo.
 */
package app.live.listeners;

import android.text.TextUtils;
import android.view.View;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.SelectedChannel;

import app.util.TextBuilder;
import es.dmoral.toasty.Toasty;

public final class ChannelPlayClickListener implements View.OnClickListener {
   public final ListChannelLiveActivity activity;
   public final Channel channel;
   @Override
   public final void onClick(View view) {
      // Empty input or a wrong code only shows a toast and keeps the dialog open.
      if (TextUtils.isEmpty(activity.pinEditText.getText())) {
         Toasty.warning(activity, activity.getString(R.string.enter_code)).show();
      } else {
         String pinCode = activity.pinCode;
         if (!TextBuilder.textEquals(activity.pinEditText, pinCode)) {
            Toasty.error(activity, activity.getString(R.string.error_code)).show();
         } else {
            activity.alertDialog.dismiss();
            activity.playerFragment.play(channel.getUrl(activity.user));
            // The saved record pairs the same user-specific URL with the current list position,
            // category, icon and stream id.
            activity.preferenceHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(channel.getUrl(activity.user), activity.lastPos, activity.selectedCategory, channel.getStream_icon(), channel.getStream_id()));
            activity.setIconLogo(channel);
         }
      }
   }
   public ChannelPlayClickListener(ListChannelLiveActivity activity, Channel channel) {
      this.activity = activity;
      this.channel = channel;
   }
}
