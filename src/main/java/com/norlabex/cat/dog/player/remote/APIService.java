/*
 * Declares the Retrofit calls the player makes: player_api.php endpoints that each send the
 * account's username and password as query parameters with a fixed action, a per-customer
 * configuration endpoint, and free-URL fetches for stores, add-ons, RSS and a text payload. Each
 * method only builds a Call, which the caller runs with execute() or enqueue(). The base URL and
 * the response converters come from the Retrofit instance that creates this interface. A path
 * starting with "/" resolves from the host root of that base URL and replaces any path the base
 * URL carries.
 */
package com.norlabex.cat.dog.player.remote;

import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.InfoSerie;
import com.norlabex.cat.dog.player.model.LiveCategory;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.MovieInfoResponse;
import com.norlabex.cat.dog.player.model.PersonalStore;
import com.norlabex.cat.dog.player.model.RSS;
import com.norlabex.cat.dog.player.model.ReplyEpg;
import com.norlabex.cat.dog.player.model.Series;
import com.norlabex.cat.dog.player.model.SeriesCategory;
import com.norlabex.cat.dog.player.model.UserResponse;
import com.norlabex.cat.dog.player.model.VodCategory;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIService {

    /**
     * There is no action parameter, so this is the bare login request, and its reply is parsed as
     * a UserResponse.
     */
    @GET("/player_api.php?")
    Call<UserResponse> authentication(@Query("username") String username, @Query("password") String password);

    @GET("/player_api.php?action=get_live_categories")
    Call<List<LiveCategory>> get_live_categories(@Query("username") String username, @Query("password") String password);

    @GET("/player_api.php?action=get_vod_categories")
    Call<List<VodCategory>> get_vod_categories(@Query("username") String username, @Query("password") String password);

    @GET("/player_api.php?action=get_series_categories")
    Call<List<SeriesCategory>> get_series_categories(@Query("username") String username, @Query("password") String password);

    @GET("/player_api.php?action=get_live_streams")
    Call<List<Channel>> get_live_streams(@Query("username") String username, @Query("password") String password);

    @GET("/player_api.php?action=get_vod_streams")
    Call<List<Movie>> get_vod_streams(@Query("username") String username, @Query("password") String password);

    @GET("/player_api.php?action=get_series")
    Call<List<Series>> get_series(@Query("username") String username, @Query("password") String password);

    /**
     * vod_id here and series_id below are ints sent as decimal text, while stream_id in the two
     * EPG calls is sent exactly as given.
     */
    @GET("/player_api.php?action=get_vod_info")
    Call<MovieInfoResponse> get_vod_info(@Query("username") String username, @Query("password") String password, @Query("vod_id") int vod_id);

    @GET("/player_api.php?action=get_short_epg")
    Call<ReplyEpg> get_short_epg(@Query("username") String username, @Query("password") String password, @Query("stream_id") String stream_id);

    @GET("/player_api.php?action=get_simple_data_table")
    Call<ReplyEpg> get_simple_data_table(@Query("username") String username, @Query("password") String password, @Query("stream_id") String stream_id);

    @GET("/player_api.php?action=get_series_info")
    Call<InfoSerie> get_series_info(@Query("username") String username, @Query("password") String password, @Query("series_id") int series_id);

    /**
     * Retrofit substitutes customer into the path segment and URL-encodes it by default.
     */
    @GET("/config/{customer}/control.php")
    Call<Configuration> getConfiguration(@Path("customer") String customer);

    @GET
    Call<List<PersonalStore>> getStores(@Url String url);

    @GET
    Call<List<PersonalStore>> getAddons(@Url String url);

    @GET
    Call<RSS> getRSS(@Url String url);

    @GET
    Call<String> getZipWeather(@Url String url);
}
