/*
 * Orders channels by name with String.compareTo, so the order is case-sensitive and a null name
 * throws.
 */
package app.live.listeners;

import com.norlabex.cat.dog.player.model.Channel;

import java.util.Comparator;

public final class LiveChannelNameOrderComparator implements Comparator<Channel> {

    //region Static Fields

    public static final LiveChannelNameOrderComparator INSTANCE = new LiveChannelNameOrderComparator();

    //endregion

    //region Implemented Methods

    @Override
    public int compare(Channel o1, Channel o2) {
        // Uppercase sorts before lowercase, so "Zoo" comes before "apple".
        return o1.getName().compareTo(o2.getName());
    }

    //endregion
}
