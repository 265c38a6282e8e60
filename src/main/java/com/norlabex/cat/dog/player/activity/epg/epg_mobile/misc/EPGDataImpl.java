/*
 * Serves guide rows from a list of channel-with-EPG models, reading channels and events straight
 * from it. When a channel has no events, getEvents builds one-hour placeholders and stores them
 * back into that model, so later calls and cleanSelection see the same list.
 */
package com.norlabex.cat.dog.player.activity.epg.epg_mobile.misc;

import com.norlabex.cat.dog.player.activity.epg.epg_mobile.EPGData;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.LiveChannelWithEpgModel;
import com.google.common.collect.Lists;

import java.util.List;

public class EPGDataImpl implements EPGData {

    /**
     * Held by reference, not copied; getEvents writes placeholder lists into its elements.
     */
    private List<LiveChannelWithEpgModel> channel_list;

    public EPGDataImpl(List<LiveChannelWithEpgModel> channel_list) {
        this.channel_list = channel_list;
    }

    @Override
    public Channel getChannel(int position) {
        return channel_list.get(position).getLiveTVModel();
    }

    @Override
    public int getChannelCount() {
        return channel_list.size();
    }

    @Override
    public EPGEvent getEvent(int channelPosition, int eventPosition) {
        // Reads the stored list without building placeholders, so for an empty channel it only
        // works after getEvents has run for that channel position.
        return channel_list.get(channelPosition).getEpg_list().get(eventPosition);
    }

    @Override
    public List<EPGEvent> getEvents(int channelPosition) {
        List<EPGEvent> epg_list = channel_list.get(channelPosition).getEpg_list();
        if(epg_list==null || epg_list.size()==0){
            epg_list = createEvents(channel_list.get(channelPosition).getLiveTVModel());
            channel_list.get(channelPosition).setEpg_list(epg_list);
        }
        return epg_list;
    }

    // Fills two days before and after now with one-hour placeholder events
    private static List<EPGEvent> createEvents(Channel channel) {
        List<EPGEvent> events = Lists.newArrayList();
        final long now = System.currentTimeMillis();
        // Covers 48 hours back to 48 hours ahead; because the loop runs while start is at most
        // endOfWorld, it makes 97 events, the last ending 49 hours after now.
        long start = now - 172800000L;
        final long endOfWorld = now + 172800000L;
        while (start <= endOfWorld) {
            long end = getEventEnd(start);
            EPGEvent event = new EPGEvent();
            event.setProgramme_title("No Programme Found.");
            event.setStart_time(start);
            event.setEnd_time(end);
            event.setEpg_channel_id(channel.getEpg_channel_id());
            events.add(event);
            start = end;
        }
        return events;
    }

    private static long getEventEnd(long start) {
        return start + 3600000L;
    }

    @Override
    public boolean hasData() {
        // True with at least one channel, even if no channel has events.
        return !channel_list.isEmpty();
    }

    @Override
    public void onVerticallyScroll(int position) {

    }

    @Override
    public void cleanSelection() {
        // Walks each channel's stored event list, as getEvents left it.
        for (int i=0;i<channel_list.size();i++){
            List<EPGEvent> epg_list = channel_list.get(i).getEpg_list();
            for (int ii=0;ii<epg_list.size();ii++){
                EPGEvent epgEvent = epg_list.get(ii);
                if(epgEvent.isSelected()){
                    epgEvent.setSelected(false);
                }
            }
        }
    }
}
