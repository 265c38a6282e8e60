/*
 * Android Application subclass that opens one shared Realm database at startup and offers static
 * query and update helpers over it. The helpers cover channels, movies, series, their categories
 * and EPG programmes. onCreate must run before any static helper, because each one reads the
 * static realm field that onCreate sets; getHomeCategories also needs the instance field set
 * there. Read helpers copy Realm query results into new ArrayLists. Write helpers look a record up
 * by its id and pass it to a transaction object run through realm.executeTransaction.
 */
package com.norlabex.cat.dog.player.apps;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Category;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.EPGModel;
import com.norlabex.cat.dog.player.model.LiveCategory;
import com.norlabex.cat.dog.player.model.LiveChannelWithEpgModel;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.Series;
import com.norlabex.cat.dog.player.model.SeriesCategory;
import com.norlabex.cat.dog.player.model.VodCategory;

import app.db.transactions.ChannelFavoriteStateTransaction;
import app.db.transactions.ChannelSelectTransaction;
import app.db.transactions.MovieFavoriteStateTransaction;
import app.db.transactions.SeriesFavoriteStateTransaction;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import masterclient.ApiClient;
import masterclient.Masterclient;

public class MasterMindsApp extends Application {

    /**
     * Set in onCreate to the running Application and null before then. getHomeCategories passes it
     * to SharedPreferenceHelper as its Context.
     */
    public static MasterMindsApp instance;

    /**
     * Realm opened in onCreate, and every static helper here goes through this one instance. Realm
     * instances are confined to the thread that opened them, so these helpers belong on the main
     * thread that ran onCreate.
     */
    public static Realm realm;
    /**
     * Empty until loadVersion copies the installed package's versionName into it.
     */
    public static String version_name = "";

    public static final String ACCESS_COARSE_LOCATION = "ACCESS_COARSE_LOCATION";
    public static final String ACCESS_FINE_LOCATION = "ACCESS_FINE_LOCATION";

    public static final String APPLICATION_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    public static final String DUPLICATE = "duplicate";

    /**
     * Chooses a channel query by id. RECENTLY_ID gives channels with is_selected true, ALL_ID
     * gives every channel, FAVORITES_ID gives channels with is_favorite true, and any other value
     * is matched as a real category_id. Each Channel is wrapped, in query order, in a new
     * LiveChannelWithEpgModel that has only its live model set. An id that matches no channel
     * gives an empty list.
     */
    public static List<LiveChannelWithEpgModel> getLiveChannelByCategory(int categoryId) {
        List<Channel> data;
        if (categoryId == Constants.RECENTLY_ID) {
            data = getRecentChannels();
        } else if (categoryId == Constants.ALL_ID) {
            data = getLiveChannels();
        } else if (categoryId == Constants.FAVORITES_ID) {
            data = getFavChannels();
        } else {
            data = getChannelsByCategory(categoryId);
        }
        List<LiveChannelWithEpgModel> models = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            LiveChannelWithEpgModel model = new LiveChannelWithEpgModel();
            model.setLiveTVModel(data.get(i));
            models.add(model);
        }
        return models;
    }

    /**
     * Returns the channel's programmes sorted by start_time from earliest to latest, copying each
     * stored row field by field into a new EPGEvent. A null channel, or a null or empty
     * epg_channel_id, returns an empty list without querying Realm.
     */
    public static List<EPGEvent> getEpgEvents(Channel channel) {
        List<EPGEvent> data = new ArrayList<>();
        if (channel == null || channel.getEpg_channel_id() == null || channel.getEpg_channel_id().isEmpty()) {
            return data;
        }
        // Only the lower-cased form of the channel's id is matched, and equalTo is case-sensitive
        // by default. For a channel id "News.One", rows stored as "news.one" are found, but rows
        // stored as "News.One" are not.
        RealmResults<EPGModel> results = realm.where(EPGModel.class).equalTo("epg_channel_id", channel.getEpg_channel_id().toLowerCase()).sort("start_time", Sort.ASCENDING).findAll();
        List<EPGModel> epg = new ArrayList<>(results);
        for (int i = 0; i < epg.size(); i++) {
            EPGModel e = epg.get(i);
            EPGEvent event = new EPGEvent();
            event.setUid(e.getUid());
            event.setConnection_id(e.getConnection_id());
            event.setEpg_channel_id(e.getEpg_channel_id());
            event.setProgramme_desc(e.getProgramme_desc());
            event.setProgramme_title(e.getProgramme_title());
            event.setStart_time(e.getStart_time());
            event.setEnd_time(e.getEnd_time());
            data.add(event);
        }
        return data;
    }

    /**
     * Names come back in the order getFavChannels returns them. Two favourites with the same name
     * both appear.
     */
    public static List<String> getFavChannelNames() {
        List<String> names = new ArrayList<>();
        List<Channel> fav_channels = getFavChannels();
        for (Channel channel : fav_channels) {
            names.add(channel.getName());
        }
        return names;
    }

    /**
     * Same as getFavChannelNames, but over movies flagged is_favorite.
     */
    public static List<String> getFavMovieNames() {
        List<String> names = new ArrayList<>();
        List<Movie> fav_movies = getFavMovies();
        for (Movie movie : fav_movies) {
            names.add(movie.getName());
        }
        return names;
    }

    /**
     * Same as getFavChannelNames, but over series flagged is_favorite.
     */
    public static List<String> getFavSeriesNames() {
        List<String> names = new ArrayList<>();
        List<Series> fav_series = getFavSeries();
        for (Series series : fav_series) {
            names.add(series.getName());
        }
        return names;
    }

    /**
     * No sort is applied, so the order is whatever Realm returns. The same unsorted rule holds for
     * the other list queries below, except getEpgEvents.
     */
    public static List<Channel> getFavChannels() {
        RealmResults<Channel> results = realm.where(Channel.class).equalTo("is_favorite", true).findAll();
        return new ArrayList<>(results);
    }

    public static List<Movie> getFavMovies() {
        RealmResults<Movie> results = realm.where(Movie.class).equalTo("is_favorite", true).findAll();
        return new ArrayList<>(results);
    }

    public static List<Series> getFavSeries() {
        RealmResults<Series> results = realm.where(Series.class).equalTo("is_favorite", true).findAll();
        return new ArrayList<>(results);
    }

    /**
     * Only categories whose isActive is true. getAllLiveCategories below ignores that flag.
     */
    public static List<LiveCategory> getLiveCategories() {
        RealmResults<LiveCategory> results = realm.where(LiveCategory.class).equalTo("isActive", true).findAll();
        return new ArrayList<>(results);
    }

    public static List<LiveCategory> getAllLiveCategories() {
        RealmResults<LiveCategory> results = realm.where(LiveCategory.class).findAll();
        return new ArrayList<>(results);
    }

    /**
     * Channels whose tv_archive equals exactly 1; rows with 0 or any other value are left out.
     */
    public static List<Channel> getCatchUpChannels() {
        RealmResults<Channel> results = realm.where(Channel.class).equalTo("tv_archive", 1).findAll();
        return new ArrayList<>(results);
    }

    public static List<Channel> getLiveChannels() {
        RealmResults<Channel> results = realm.where(Channel.class).findAll();
        return new ArrayList<>(results);
    }

    /**
     * Exact category_id match. The special ids handled by getLiveChannelByCategory get no special
     * meaning here, so passing one of them just matches that literal value.
     */
    public static List<Channel> getChannelsByCategory(int category_id) {
        RealmResults<Channel> results = realm.where(Channel.class).equalTo("category_id", category_id).findAll();
        return new ArrayList<>(results);
    }

    public static List<Movie> getMovies() {
        RealmResults<Movie> results = realm.where(Movie.class).findAll();
        return new ArrayList<>(results);
    }

    public static List<Movie> getMovieByCategory(int category_id) {
        RealmResults<Movie> results = realm.where(Movie.class).equalTo("category_id", category_id).findAll();
        return new ArrayList<>(results);
    }

    /**
     * Active VOD categories only; getAllVodCategories returns them regardless of isActive.
     */
    public static List<VodCategory> getVodCategories() {
        RealmResults<VodCategory> results = realm.where(VodCategory.class).equalTo("isActive", true).findAll();
        return new ArrayList<>(results);
    }

    public static List<VodCategory> getAllVodCategories() {
        RealmResults<VodCategory> results = realm.where(VodCategory.class).findAll();
        return new ArrayList<>(results);
    }

    public static List<Series> getSeries() {
        RealmResults<Series> results = realm.where(Series.class).findAll();
        return new ArrayList<>(results);
    }

    /**
     * Keyed on category_id, like getMovieByCategory; an id with no series gives an empty list.
     */
    public static List<Series> getSeriesByCategoryId(int category_id) {
        RealmResults<Series> results = realm.where(Series.class).equalTo("category_id", category_id).findAll();
        return new ArrayList<>(results);
    }

    public static List<SeriesCategory> getSeriesCategories() {
        RealmResults<SeriesCategory> results = realm.where(SeriesCategory.class).equalTo("isActive", true).findAll();
        return new ArrayList<>(results);
    }

    public static List<SeriesCategory> getAllSeriesCategories() {
        RealmResults<SeriesCategory> results = realm.where(SeriesCategory.class).findAll();
        return new ArrayList<>(results);
    }

    /**
     * Recent channels are those whose is_selected field is true. This is the flag that
     * setChannelSelected passes a value for.
     */
    public static List<Channel> getRecentChannels() {
        RealmResults<Channel> results = realm.where(Channel.class).equalTo("is_selected", true).findAll();
        return new ArrayList<>(results);
    }

    /**
     * Runs ChannelSelectTransaction synchronously on the shared realm, for the first Channel whose
     * stream_id matches. findFirst returns null when no channel has that id, and that null is what
     * the transaction receives.
     */
    public static void setChannelSelected(int stream_id, boolean isSelected) {
        Channel model = realm.where(Channel.class).equalTo("stream_id", stream_id).findFirst();
        realm.executeTransaction(new ChannelSelectTransaction(model, isSelected));
    }

    /**
     * Same lookup as setChannelSelected, by stream_id, but the isFav value goes to
     * ChannelFavoriteStateTransaction.
     */
    public static void setChannelFavorite(int stream_id, boolean isFav) {
        Channel model = realm.where(Channel.class).equalTo("stream_id", stream_id).findFirst();
        realm.executeTransaction(new ChannelFavoriteStateTransaction(model, isFav));
    }

    /**
     * Movies are looked up by stream_id, like channels.
     */
    public static void setMovieFavorite(int streamId, boolean isFav) {
        Movie model = realm.where(Movie.class).equalTo("stream_id", streamId).findFirst();
        realm.executeTransaction(new MovieFavoriteStateTransaction(model, isFav));
    }

    /**
     * Series are keyed by series_id, not stream_id, so a stream id passed here would find the
     * wrong record or none.
     */
    public static void setSeriesFavorite(int series_id, boolean isFav) {
        Series model = realm.where(Series.class).equalTo("series_id", series_id).findFirst();
        realm.executeTransaction(new SeriesFavoriteStateTransaction(model, isFav));
    }

    /**
     * Builds six fixed home tiles in display order. Each tile pairs a bundled drawable with an
     * image taken from the stored Configuration's icons. config.getIcons() is dereferenced for
     * every tile, so a stored configuration with icons must be present.
     */
    public static List<Category> getHomeCategories() {
        SharedPreferenceHelper pref = new SharedPreferenceHelper(MasterMindsApp.instance);
        Configuration config = pref.getConfiguration();
        List<Category> models = new ArrayList<>();

        Category extra = new Category();
        extra.setIcon(R.drawable.extra);
        extra.setName("Extra");
        // The Extra tile takes its image from getSettings, while the Setting tile below uses
        // getSettings2.
        extra.setImage(config.getIcons().getSettings());
        models.add(extra);

        Category netflix = new Category();
        netflix.setName("Netflix");
        netflix.setIcon(R.drawable.netflix_icon);
        netflix.setImage(config.getIcons().getNetflix());
        models.add(netflix);


        Category youtube = new Category();
        youtube.setName("Youtube");
        youtube.setIcon(R.drawable.youtube_icon);
        youtube.setImage(config.getIcons().getYoutube());
        models.add(youtube);

        Category store = new Category();
        store.setName("Store");
        store.setIcon(R.drawable.store_icon);
        store.setImage(config.getIcons().getPlaystore());
        models.add(store);

        Category setting = new Category();
        setting.setName("Setting");
        setting.setIcon(R.drawable.setting_icon);
        setting.setImage(config.getIcons().getSettings2());
        models.add(setting);

        Category apps = new Category();
        apps.setName("Apps");
        apps.setIcon(R.drawable.apps_icon);
        apps.setImage(config.getIcons().getAppdrawer());
        models.add(apps);

        return models;
    }

    /**
     * Created once in onCreate by Masterclient.newApiClient; getIptvclient returns null before
     * then.
     */
    private ApiClient iptvclient;

    public ApiClient getIptvclient() {
        return iptvclient;
    }

    /**
     * Looks up this app's own package with flags 0, which asks for no optional details, and stores
     * its versionName in the static version_name.
     */
    public void loadVersion() {
        PackageInfo pinfo = null;
        try {
            pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        version_name = pinfo.versionName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A VmPolicy built with no detect options replaces any process-wide StrictMode checks with
        // a policy that detects nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        instance = MasterMindsApp.this;
        iptvclient = Masterclient.newApiClient();
        // Realm.init must come before a RealmConfiguration is built or a Realm is opened.
        Realm.init(this);
        // Data lives in FatCatDog.realm at schema version 1. If the stored schema needs a
        // migration, the file is deleted and recreated, so saved channels, favourites and
        // selections are lost. Writes on the UI thread are allowed so that the executeTransaction
        // calls above can run on the main thread.
        RealmConfiguration config = new RealmConfiguration.Builder().name("FatCatDog.realm").schemaVersion(1).deleteRealmIfMigrationNeeded().allowWritesOnUiThread(true).build();
        // Makes this configuration the default, so Realm.getDefaultInstance() elsewhere opens the
        // same file with the same settings.
        Realm.setDefaultConfiguration(config);
        realm = Realm.getInstance(config);
    }

    /**
     * Relaxes the thread policy so that network and disk work on the calling thread do not trip
     * StrictMode.
     */
    public void relaxThreadPolicy() {
        // Thread policies apply per thread, so permitAll affects only the thread that calls this
        // method.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }
}
