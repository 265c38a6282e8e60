/*
 * Receives the player API callbacks and runs a cached, chained download of the live, movie and
 * series catalogues into Realm. getLiveStreamData starts the chain. Each stage either skips the
 * fetch while the cache is still good, or requests categories and then streams through the
 * presenter, whose callbacks land in the methods here. With includeVod true, the live stage hands
 * on to the movie stage and that to the series stage; otherwise the chain ends with
 * onLiveFinished, onVodFinished or onSeriesFinished. The user, the includeVod flag and the
 * per-type changed flags are shared state that later stages read.
 */
package com.norlabex.cat.dog.player.apps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.interfaces.PlayerApiInterface;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.InfoSerie;
import com.norlabex.cat.dog.player.model.LiveCategory;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.MovieInfoResponse;
import com.norlabex.cat.dog.player.model.RSS;
import com.norlabex.cat.dog.player.model.ReplyEpg;
import com.norlabex.cat.dog.player.model.Series;
import com.norlabex.cat.dog.player.model.SeriesCategory;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.model.VodCategory;
import com.norlabex.cat.dog.player.presenter.PlayerApiPresenter;

import app.db.transactions.ChannelFavoriteTransaction;
import app.db.transactions.LiveCategorySyncTransaction;
import app.db.transactions.MovieFavoriteTransaction;
import app.db.transactions.SeriesCategorySyncTransaction;
import app.db.transactions.SeriesFavoriteTransaction;
import app.db.transactions.VodCategorySyncTransaction;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements PlayerApiInterface {

    public PlayerApiPresenter presenter;
    /**
     * Shared instance taken from MasterMindsApp; this class neither opens nor closes it.
     */
    public Realm realm;
    public SharedPreferenceHelper preferenceHelper;
    public static final int INITIAL_INDEX = 0;
    /**
     * Set when the stored user key for a media type differs from the current user's. Nothing in
     * this class clears these flags, so once one is true the matching stage refetches on every
     * later call.
     */
    public boolean liveChanged = false;
    public boolean vodChanged = false;
    public boolean seriesChanged = false;
    /**
     * Set by getLiveStreamData and read when each stage completes, to decide whether to continue
     * to the next media type instead of reporting finished.
     */
    public boolean includeVod = false;
    public User user;
    public List<LiveCategory> liveCategories = new ArrayList<>();
    public List<VodCategory> vodCategories = new ArrayList<>();
    public List<SeriesCategory> seriesCategories = new ArrayList<>();
    /**
     * Day-only pattern in the default locale: a fetch stored at 23:59 no longer matches at 00:01
     * the next day, so each catalogue is refetched at most once per calendar day unless the user
     * changes.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = MasterMindsApp.realm;
        presenter = new PlayerApiPresenter(this, this);
        preferenceHelper = new SharedPreferenceHelper(this);
    }

    public void onVodFinished(boolean isSuccessfully) {
    }

    public void onSeriesFinished(boolean isSuccessfully) {
    }

    public void onLiveFinished(boolean isSuccessfully) {
    }

    /**
     * Counts every stored row of the type; a count of INITIAL_INDEX (0) means no cached categories
     * and forces a fetch.
     */
    private int checkLiveCategorySize() {
        RealmQuery<LiveCategory> realmQuery = realm.where(LiveCategory.class);
        RealmResults<LiveCategory> realmResults = realmQuery.findAll();
        return realmResults.size();
    }

    private int checkVodCategorySize() {
        RealmQuery<VodCategory> realmQuery = realm.where(VodCategory.class);
        RealmResults<VodCategory> realmResults = realmQuery.findAll();
        return realmResults.size();
    }

    private int checkSeriesCategorySize() {
        RealmQuery<SeriesCategory> realmQuery = realm.where(SeriesCategory.class);
        RealmResults<SeriesCategory> realmResults = realmQuery.findAll();
        return realmResults.size();
    }

    /*********** XSTREAM CALLBACKS *****************/
    @Override
    public void getLiveCategories(List<LiveCategory> liveCategoryList) {
        // The received list itself is modified, so it must be mutable. After the inserts, Recently
        // Viewed (1000), All (2000) and Favorites (3000) sit at positions 0 to 2, and the server's
        // categories start at 3.
        liveCategories = liveCategoryList;
        liveCategories.add(0, new LiveCategory(Constants.RECENTLY_ID, Constants.RECENTLY_VIEWED));
        liveCategories.add(1, new LiveCategory(Constants.ALL_ID, Constants.ALL));
        liveCategories.add(2, new LiveCategory(Constants.FAVORITES_ID, Constants.FAVORITES));
        final ArrayList<Integer> xxxList = new ArrayList<>();
        // The sync transaction gets this activity and the empty xxxList. Whatever it leaves in the
        // list is saved to preferences afterwards, and only then are the streams requested.
        realm.executeTransaction(new LiveCategorySyncTransaction(this, xxxList));
        preferenceHelper.setSharedPreferenceLiveXXX(xxxList);
        presenter.getLiveStreams(user);
    }

    @Override
    public void getLiveCategoryFailed(String msg) {
        onLiveFinished(false);
    }

    @Override
    public void getLiveStreams(List<Channel> channelList) {
        List<String> favoriteList = preferenceHelper.getSharedPreferenceLiveFavorites();
        realm.executeTransaction(new ChannelFavoriteTransaction(favoriteList, channelList));
        // With includeVod the chain continues to movie categories, and the live stage never calls
        // onLiveFinished(true).
        if (includeVod)
            presenter.getVodCategories(user);
        else
            onLiveFinished(true);
    }

    @Override
    public void getVodCategories(List<VodCategory> vodCategoryList) {
        vodCategories = vodCategoryList;
        final ArrayList<Integer> xxxList = new ArrayList<>();
        // Movie lists put Recently Added rather than Recently Viewed at position 0.
        vodCategories.add(0, new VodCategory(Constants.RECENTLY_ID, Constants.RECENTLY_ADDED));
        vodCategories.add(1, new VodCategory(Constants.ALL_ID, Constants.ALL));
        vodCategories.add(2, new VodCategory(Constants.FAVORITES_ID, Constants.FAVORITES));
        realm.executeTransaction(new VodCategorySyncTransaction(this, xxxList));
        preferenceHelper.setSharedPreferenceVodXXX(xxxList);
        presenter.getVodStreams(user);
    }

    @Override
    public void getVodStreams(List<Movie> movieList) {
        List<String> favoriteList = preferenceHelper.getSharedPreferenceVodFavorite();
        realm.executeTransaction(new MovieFavoriteTransaction(favoriteList, movieList));
        // Reads the flag last set by getLiveStreamData; while it is false, this stage ends with
        // onVodFinished(true).
        if (includeVod)
            presenter.getSeriesCategories(user);
        else
            onVodFinished(true);
    }

    @Override
    public void getSeriesCategories(List<SeriesCategory> seriesCategoryList) {
        final ArrayList<Integer> xxxList = new ArrayList<>();
        seriesCategories = seriesCategoryList;
        seriesCategories.add(0, new SeriesCategory(Constants.RECENTLY_ID, Constants.RECENTLY_ADDED));
        seriesCategories.add(1, new SeriesCategory(Constants.ALL_ID, Constants.ALL));
        seriesCategories.add(2, new SeriesCategory(Constants.FAVORITES_ID, Constants.FAVORITES));
        realm.executeTransaction(new SeriesCategorySyncTransaction(this, xxxList));
        preferenceHelper.setSharedPreferenceSeriesXXX(xxxList);
        presenter.getSeriesStreams(user);
    }

    @Override
    public void getSeriesStreams(List<Series> seriesList) {
        List<String> favoriteList = preferenceHelper.getSharedPreferenceSeriesFavorite();
        realm.executeTransaction(new SeriesFavoriteTransaction(favoriteList, seriesList));
        // Last stage of the chain, and it always reports success here.
        onSeriesFinished(true);
    }

    /**
     * Every generic failure is reported as a failed live stage, whatever request produced it.
     */
    @Override
    public void onFailed(String msg) {
        onLiveFinished(false);
    }

    @Override
    public void atProcess() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void atStart() {

    }

    /**
     * Thin request wrappers: the reply arrives later through the matching callback, which forwards
     * to a show hook that is empty here.
     */
    public void getMovieInfo(User user, int vodId) {
        presenter.getMovieInfo(user, vodId);
    }

    @Override
    public void getVodInfoModel(MovieInfoResponse movieInfoResponse) {
        showVodInfo(movieInfoResponse);
    }

    public void showVodInfo(MovieInfoResponse response) {

    }

    @Override
    public void getVodInfoFailed(String msg) {
        onVodInfoFailed();
    }

    public void getSeriesInfo(User user, int vodId) {
        presenter.getSeriesInfo(user, vodId);
    }

    @Override
    public void getSeriesInfo(InfoSerie seriesDataModel) {
        showSeriesInfo(seriesDataModel);
    }

    @Override
    public void getSeriesNoInfo() {

    }

    public void getShortEpg(User user, String streamId) {
        presenter.getShortEpg(user, streamId);
    }

    @Override
    public void getShortEpg(ReplyEpg epgListings) {
        showShortEpg(epgListings);
    }

    @Override
    public void getShortEpgFailed(String msg) {
    }

    public void getFullEpg(User user, String streamId) {
        presenter.get_full_epg(user, streamId);
    }

    public void getRss(String url) {
        presenter.getRss(url);
    }

    @Override
    public void getRssFeed(RSS rssFeed) {
        showRssFeed(rssFeed);
    }

    @Override
    public void getRssFeedFailed(String msg) {

    }

    /************************ Stream Data Everything ******************************/
    public void getVodStreamData(User user) {
        // The user is kept so the category and stream callbacks can pass this.user on to the next
        // request.
        this.user = user;
        // The cache key is the user id plus "movie", so user 42 stores "42movie". A different key
        // sets vodChanged and saves the new key before the freshness check.
        if (!preferenceHelper.getSharedPreferenceUserVodID().equalsIgnoreCase(user.getUserId() + Constants.MEDIA_TYPE_MOVIE)) {
            vodChanged = true;
            preferenceHelper.setSharedPreferenceUserVodId(user.getUserId() + Constants.MEDIA_TYPE_MOVIE);
        }
        // Skips the download only when the user is unchanged, at least one category is cached, and
        // the last movie fetch date equals today's date string.
        if (!vodChanged && checkVodCategorySize() != INITIAL_INDEX
                && dateFormat.format(new Date()).equalsIgnoreCase(preferenceHelper.getSharedPreferenceLastVodDate())) {
            if (includeVod)
                getSeriesStreamData(user);
            else
                onVodFinished(true);
        } else {
            presenter.getVodCategories(user);
            // The date is stored when the request starts, not when it succeeds, so a failed fetch
            // still counts as today's.
            preferenceHelper.setSharedPreferenceLastVodDate(dateFormat.format(new Date()));
        }
    }

    public void getLiveStreamData(User user, boolean includeVod) {
        this.user = user;
        // Stored for the rest of the chain; the later stages read this field rather than a
        // parameter.
        this.includeVod = includeVod;
        if (!preferenceHelper.getSharedPreferenceUserLiveID().equalsIgnoreCase(user.getUserId() + Constants.MEDIA_TYPE_LIVE)) {
            liveChanged = true;
            preferenceHelper.setSharedPreferenceUserID(user.getUserId() + Constants.MEDIA_TYPE_LIVE);
        }
        if (!liveChanged && checkLiveCategorySize() != INITIAL_INDEX
                && dateFormat.format(new Date()).equalsIgnoreCase(preferenceHelper.getSharedPreferenceLastDate())) {
            if (includeVod)
                getVodStreamData(user);
            else
                onLiveFinished(true);
        } else {
            presenter.getLiveCategories(user);
            preferenceHelper.setSharedPreferenceLastLiveDate(dateFormat.format(new Date()));
        }
    }

    public void getSeriesStreamData(User user) {
        this.user = user;
        if (!preferenceHelper.getSharedPreferenceUserSeriesID().equalsIgnoreCase(user.getUserId() + Constants.MEDIA_TYPE_SERIES)) {
            seriesChanged = true;
            preferenceHelper.setSharedPreferenceUserSeriesId(user.getUserId() + Constants.MEDIA_TYPE_SERIES);
        }
        if (!seriesChanged && checkSeriesCategorySize() != INITIAL_INDEX
                && dateFormat.format(new Date()).equalsIgnoreCase(preferenceHelper.getSharedPreferenceLastSeriesDate())) {
            // Cached series data is current, so success is reported without a request.
            onSeriesFinished(true);
        } else {
            presenter.getSeriesCategories(user);
            preferenceHelper.setSharedPreferenceLastSeriesDate(dateFormat.format(new Date()));
        }
    }

    public void showRssFeed(RSS rssFeed) {

    }

    public void showSeriesInfo(InfoSerie seriesDataModel) {

    }

    public void showShortEpg(ReplyEpg epgListings) {

    }

    public void onVodInfoFailed() {

    }
}
