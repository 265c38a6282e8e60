/*
 * Callbacks for key-driven guide navigation, reporting a selected, clicked or first-clicked event
 * together with its channel and event positions.
 */
package com.norlabex.cat.dog.player.activity.epg.epg_mobile;

import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;

public interface EpgKeypadListener {

    void onEpgSelected(EPGEvent epgEvent, int channelPosition, int eventPosition);

    void onEpgClicked(EPGEvent epgEvent, int channelPosition, int eventPosition);

    void onEpgFirstClicked(EPGEvent epgEvent, int channelPosition, int eventPosition);

}
