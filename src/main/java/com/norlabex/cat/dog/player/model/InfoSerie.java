/*
 * Groups a series' seasons with its episode container in one Serializable object, with both fields
 * public and pre-filled with empty values. Serialization only succeeds if Season and ListEpisode
 * are serializable too.
 */
package com.norlabex.cat.dog.player.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InfoSerie implements Serializable {
    /**
     * Starts as an empty list, so readers get an empty list rather than null unless setSeasons was
     * given null.
     */
    public List<Season> seasons = new ArrayList<>();
    public ListEpisode episodes = new ListEpisode();

    public ListEpisode getEpisodes() {
        return episodes;
    }

    public List<Season> getSeasons() {
        return seasons;
    }

    public void setEpisodes(ListEpisode episodes) {
        this.episodes = episodes;
    }

    public void setSeasons(List<Season> seasons) {
        this.seasons = seasons;
    }

    @Override
    public String toString() {
        // Nothing separates the two parts, so two empty parts print with no comma between them, as
        // seasons=[]episodes=.
        return "InfoSerie{" +
                "seasons=" + seasons +
                "episodes=" + episodes +
                '}';
    }
}
