/*
 * Read access to guide rows: channels by position, each channel's event list, single events by
 * channel and event position, plus a scroll hook and selection clearing.
 */
package com.norlabex.cat.dog.player.activity.epg.epg_mobile;

import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.model.Channel;

import java.util.List;

public interface EPGData {

    Channel getChannel(int position);

    int getChannelCount();

    EPGEvent getEvent(int channelPosition, int eventPosition);

    List<EPGEvent> getEvents(int channelPosition);

    boolean hasData();

    void onVerticallyScroll(int position);

    void cleanSelection();

}
