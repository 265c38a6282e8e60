package com.norlabex.cat.dog.player.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The panel's "episodes" object of a series: the episodes of each season under its season number,
 * as in {"1": [...], "2": [...]}.
 */
public class ListEpisode extends HashMap<String, List<Episode>> {

    public List<Episode> getEpisodesBySaison(int season) {
        // Seasons are keyed by their number as a string. An absent season gives a fresh empty
        // list, never null, and changes to that list are not stored.
        List<Episode> episodes = get(String.valueOf(season));
        return episodes != null ? episodes : new ArrayList<>();
    }

    /**
     * The seasons, in the given order, that have at least one episode.
     */
    public List<Season> getListSerieDisp(List<Season> seasons) {
        List<Season> result = new ArrayList<>();
        for (Season season : seasons) {
            if (!getEpisodesBySaison(season.getSeason_number()).isEmpty()) {
                result.add(season);
            }
        }
        return result;
    }
}
