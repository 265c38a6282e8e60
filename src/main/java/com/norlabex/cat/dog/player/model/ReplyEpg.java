/*
 * Wraps the list of Epg programmes found under epg_listings.
 */
package com.norlabex.cat.dog.player.model;

import java.util.List;

public class ReplyEpg {
    private List<Epg> epg_listings;

    public List<Epg> getEpg_listings() {
        return this.epg_listings;
    }
}
