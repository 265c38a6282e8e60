/*
 * Callback contract for touches in the programme guide: channel taps, event taps and selections
 * keyed by channel and event position, long presses, and a reset button.
 */
package com.norlabex.cat.dog.player.activity.epg.epg_mobile;

import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.model.Channel;

public interface EPGClickListener {

    void onChannelClicked(int channelPosition, Channel channel);

    void onEventClicked(int channelPosition, int eventPosition, EPGEvent event);

    void onResetButtonClicked();

    void onLongClicked(int position);

    void onEventSelected(int channelPosition, int eventPosition, EPGEvent event);
}
