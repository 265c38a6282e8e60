/*
 * Pairs a Channel with its guide events through plain setters and getters; both fields stay null
 * until their setters are called.
 */
package com.norlabex.cat.dog.player.model;

import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;

import java.util.List;

/**
 * A live channel together with its guide events.
 */
public class LiveChannelWithEpgModel {
    private List<EPGEvent> epg_list;
    private Channel liveTVModel;

    public List<EPGEvent> getEpg_list() {
        return this.epg_list;
    }

    public Channel getLiveTVModel() {
        return this.liveTVModel;
    }

    public void setEpg_list(List<EPGEvent> epg_list) {
        this.epg_list = epg_list;
    }

    public void setLiveTVModel(Channel liveTVModel) {
        this.liveTVModel = liveTVModel;
    }
}
