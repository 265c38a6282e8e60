/*
 * Orders channels by name with String.compareTo, so the order is case-sensitive and a null name
 * throws.
 */
package app.live.listeners;

import com.norlabex.cat.dog.player.model.Channel;

import java.util.Comparator;

public final class ListChannelNameComparator implements Comparator<Channel> {

    //region Static Fields

    public static final ListChannelNameComparator INSTANCE = new ListChannelNameComparator();

    //endregion

    //region Implemented Methods

    @Override
    public int compare(final Channel o1, final Channel o2) {
        // Uppercase sorts before lowercase, so "Zoo" comes before "apple".
        return o1.getName().compareTo(o2.getName());
    }

    //endregion
}
