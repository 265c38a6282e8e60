/*
 * Sorts channels by name via String.compareTo, so the order is case-sensitive and a null name
 * throws.
 */
package app.live.listeners;

import com.norlabex.cat.dog.player.model.Channel;

import java.util.Comparator;

public final class ChannelNameComparator implements Comparator<Channel> {
   public static final ChannelNameComparator instance = new ChannelNameComparator();
   @Override
   public final int compare(Channel channel1, Channel channel2) {
      return channel1.getName().compareTo(channel2.getName());
   }
}
