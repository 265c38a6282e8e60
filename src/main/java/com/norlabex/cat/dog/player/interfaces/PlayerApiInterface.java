/*
 * Extends the base callbacks with result callbacks for live channels, VOD movies, series, an RSS
 * feed and a short EPG. Despite the get prefix, every method here returns void and receives its
 * data as an argument, so an implementer is handed the parsed lists or models rather than asked
 * for them. Some results have a paired Failed callback that takes a String message instead of the
 * result.
 */
package com.norlabex.cat.dog.player.interfaces;

import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.InfoSerie;
import com.norlabex.cat.dog.player.model.LiveCategory;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.MovieInfoResponse;
import com.norlabex.cat.dog.player.model.RSS;
import com.norlabex.cat.dog.player.model.ReplyEpg;
import com.norlabex.cat.dog.player.model.Series;
import com.norlabex.cat.dog.player.model.SeriesCategory;
import com.norlabex.cat.dog.player.model.VodCategory;

import java.util.List;

public interface PlayerApiInterface extends BaseInterface {
    void getLiveCategories(List<LiveCategory> list);

    void getLiveCategoryFailed(String message);

    void getLiveStreams(List<Channel> list);

    void getRssFeed(RSS rss);

    void getRssFeedFailed(String message);

    void getSeriesCategories(List<SeriesCategory> list);

    void getSeriesInfo(InfoSerie infoSerie);

    /**
     * Takes no argument, unlike getSeriesInfo, so it reports an outcome that has no InfoSerie to
     * pass along.
     */
    void getSeriesNoInfo();

    void getSeriesStreams(List<Series> list);

    void getShortEpg(ReplyEpg replyEpg);

    void getShortEpgFailed(String message);

    void getVodCategories(List<VodCategory> list);

    void getVodInfoFailed(String message);

    void getVodInfoModel(MovieInfoResponse movieInfoResponse);

    void getVodStreams(List<Movie> list);
}
