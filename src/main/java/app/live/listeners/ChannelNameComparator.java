package app.live.listeners;

import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;
import com.norlabex.cat.dog.player.model.Channel;

import java.util.Comparator;

/**
 * Orders channels by name, case-sensitive; a null name throws.
 */
public final class ChannelNameComparator implements Comparator {
   public static final ChannelNameComparator instance = new ChannelNameComparator();
   @Override
   public final int compare(Object object, Object object2) {
      // The casts throw ClassCastException if anything but Channel is sorted.
      Channel channel1 = (Channel) object;
      Channel channel2 = (Channel) object2;
      int zeroValue = ListChannelLiveActivity.ZERO_VALUE;
      return channel1.getName().compareTo(channel2.getName());
   }
}
