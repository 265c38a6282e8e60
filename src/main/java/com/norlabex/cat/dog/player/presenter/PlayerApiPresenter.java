/*
 * Fetches catalog data for a media player from a user's server and hands each result to a single
 * PlayerApiInterface listener. Each account request method builds an API service from the User's
 * host URL, sends the username and password, and enqueues the call asynchronously, so it returns
 * at once and the listener hears back later. A reply with a body goes to a type-specific success
 * method. A missing body or a transport failure goes to onFinish and, in most paths, onFailed;
 * some methods first call a type-specific failure method. The stored Context is used only to look
 * up failure strings inside these callbacks.
 */
package com.norlabex.cat.dog.player.presenter;

import android.content.Context;

import com.norlabex.cat.dog.player.R;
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
import com.norlabex.cat.dog.player.remote.RetroClass;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * No request state is kept between calls: each public method starts its own request, so several
 * can be in flight at once and their callbacks may arrive in any order.
 */
public class PlayerApiPresenter {
    /**
     * Receives every outcome, because the request methods return nothing and report only through
     * this listener.
     */
    private PlayerApiInterface playerApiInterface;
    /**
     * Read only inside callbacks, to turn the failed and invalid-request resource ids into text.
     */
    private Context context;

    /**
     * Both references are stored as given and shared by every callback this presenter enqueues.
     */
    public PlayerApiPresenter(Context context, PlayerApiInterface playerApiInterface) {
        this.context = context;
        this.playerApiInterface = playerApiInterface;
    }
    //Get Series Categories
    public void getSeriesCategories(User xui) {
                // Builds the service for this user's host and enqueues the category request with
                // the account credentials; enqueue returns immediately and the outcome arrives in
                // exactly one of the two callbacks below.
                RetroClass.getAPIService(xui.getHost_url())
                        .get_series_categories(xui.getUsername(), xui.getPassword())
                        .enqueue(new Callback<List<SeriesCategory>>() {
                            @Override
                            public void onResponse(Call<List<SeriesCategory>> call, Response<List<SeriesCategory>> response) {
                                // Retrofit leaves body() null for a non-2xx status, so this branch
                                // needs a 2xx reply with a parsed body. An empty list still counts
                                // as success and is passed on. This branch does not call onFinish,
                                // so the listener's success method has to end any loading state
                                // itself.
                                if (response.body() != null && response.isSuccessful()) {
                                    playerApiInterface.getSeriesCategories(response.body());
                                } else if (response.body() == null) {
                                    // Reached when body() is null, which covers HTTP error
                                    // statuses as well as a 2xx reply with nothing parsed.
                                    // onFinish runs before onFailed, so the listener sees loading
                                    // end before it gets the message.
                                    playerApiInterface.onFinish();
                                    if (context != null){
                                        // The invalid-request text is sent only when a Context is
                                        // present; without one the listener gets onFinish alone.
                                        playerApiInterface.onFailed(context.getResources().getString(R.string.invalid_request));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<List<SeriesCategory>> call, Throwable t) {
                                // Called for network or conversion failures where no usable
                                // response exists. getMessage() can be null, and that value goes
                                // to onFailed unchanged.
                                playerApiInterface.onFinish();
                                playerApiInterface.onFailed(t.getMessage());
                            }
                        });
    }
    //Get Vod Categories
    public void getVodCategories(User xui) {
                // Same flow as the series category request, using the VOD category endpoint and
                // the getVodCategories success method.
                RetroClass.getAPIService(xui.getHost_url())
                        .get_vod_categories(xui.getUsername(), xui.getPassword())
                        .enqueue(new Callback<List<VodCategory>>() {
                            @Override
                            public void onResponse(Call<List<VodCategory>> call, Response<List<VodCategory>> response) {
                                if (response.body() != null && response.isSuccessful()) {
                                    playerApiInterface.getVodCategories(response.body());
                                } else if (response.body() == null) {
                                    playerApiInterface.onFinish();
                                    if (context != null){
                                        playerApiInterface.onFailed(context.getResources().getString(R.string.invalid_request));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<List<VodCategory>> call, Throwable t) {
                                playerApiInterface.onFinish();
                                playerApiInterface.onFailed(t.getMessage());
                            }
                        });
    }
    //Get Vod Streams
    public void getVodStreams(User xui) {
                // Requests the whole VOD stream list for the account in one call; no paging,
                // category or filter argument is sent.
                RetroClass.getAPIService(xui.getHost_url())
                        .get_vod_streams(xui.getUsername(), xui.getPassword())
                        .enqueue(new Callback<List<Movie>>() {
                            @Override
                            public void onResponse(Call<List<Movie>> call, Response<List<Movie>> response) {
                                if (response.body() != null && response.isSuccessful()) {
                                    playerApiInterface.getVodStreams(response.body());
                                } else if (response.body() == null) {
                                    playerApiInterface.onFinish();
                                    if (context != null){
                                        playerApiInterface.onFailed(context.getResources().getString(R.string.invalid_request));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<List<Movie>> call, Throwable t) {
                                playerApiInterface.onFinish();
                                playerApiInterface.onFailed(t.getMessage());
                            }
                        });
    }
    //Get Series
    public void getSeriesStreams(User xui) {
                // Requests the series list; results go to getSeriesStreams, and failures take the
                // same onFinish-then-onFailed path as the other list requests.
                RetroClass.getAPIService(xui.getHost_url())
                        .get_series(xui.getUsername(), xui.getPassword())
                        .enqueue(new Callback<List<Series>>() {
                            @Override
                            public void onResponse(Call<List<Series>> call, Response<List<Series>> response) {
                                if (response.body() != null && response.isSuccessful()) {
                                    playerApiInterface.getSeriesStreams(response.body());
                                } else if (response.body() == null) {
                                    playerApiInterface.onFinish();
                                    if (context != null){
                                        playerApiInterface.onFailed(context.getResources().getString(R.string.invalid_request));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<List<Series>> call, Throwable t) {
                                playerApiInterface.onFinish();
                                playerApiInterface.onFailed(t.getMessage());
                            }
                        });
    }
    //Get Series Info
    public void getSeriesInfo(User xui, int series_id) {
                // series_id is sent as given, with no range check, and the reply is a single
                // InfoSerie rather than a list.
                RetroClass.getAPIService(xui.getHost_url())
                        .get_series_info(xui.getUsername(), xui.getPassword(), series_id)
                        .enqueue(new Callback<InfoSerie>() {
                            @Override
                            public void onResponse(Call<InfoSerie> call, Response<InfoSerie> response) {
                                if (response.body() != null && response.isSuccessful()) {
                                    playerApiInterface.getSeriesInfo(response.body());
                                } else if (response.body() == null) {
                                    // getSeriesNoInfo runs first, then onFinish and the optional
                                    // invalid-request message, so the listener can clear series
                                    // details before loading ends.
                                    playerApiInterface.getSeriesNoInfo();
                                    playerApiInterface.onFinish();
                                    if (context != null){
                                        playerApiInterface.onFailed(context.getResources().getString(R.string.invalid_request));
                                    }
                                }
                            }
                            @Override
                            public void onFailure(Call<InfoSerie> call, Throwable t) {
                                // On transport failure only onFinish and then getSeriesNoInfo run,
                                // the reverse of the null-body order above; no error text reaches
                                // onFailed from this path.
                                playerApiInterface.onFinish();
                                playerApiInterface.getSeriesNoInfo();
                            }
                        });
    }

    //Get Live Categories
    public void getLiveCategories(User xui) {
                // Live categories add a type-specific failure method to the shared pattern, so
                // failures here make up to three listener calls instead of two.
                RetroClass.getAPIService(xui.getHost_url())
                        .get_live_categories(xui.getUsername(), xui.getPassword())
                        .enqueue(new Callback<List<LiveCategory>>() {
                            @Override
                            public void onResponse(Call<List<LiveCategory>> call, Response<List<LiveCategory>> response) {
                                if (response.body() != null && response.isSuccessful()) {
                                    playerApiInterface.getLiveCategories(response.body());
                                } else if (response.body() == null) {
                                    // The type-specific failure gets the generic failed string,
                                    // while onFailed below gets the invalid-request string, so the
                                    // two messages differ.
                                    playerApiInterface.getLiveCategoryFailed(context.getResources().getString(R.string.failed));
                                    playerApiInterface.onFinish();
                                    if (context != null){
                                        playerApiInterface.onFailed(context.getResources().getString(R.string.invalid_request));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<List<LiveCategory>> call, Throwable t) {
                                // A transport failure calls getLiveCategoryFailed, then onFinish,
                                // then onFailed with the exception message, in that order.
                                playerApiInterface.getLiveCategoryFailed(context.getResources().getString(R.string.failed));
                                playerApiInterface.onFinish();
                                playerApiInterface.onFailed(t.getMessage());
                            }
                        });
    }

    //Get Live Streams
    public void getLiveStreams(User xui){
                // Same two-step failure path as the VOD and series lists; there is no
                // live-stream-specific failure method.
                RetroClass.getAPIService(xui.getHost_url())
                        .get_live_streams(xui.getUsername(), xui.getPassword())
                        .enqueue(new Callback<List<Channel>>(){

                            @Override
                            public void onResponse(Call<List<Channel>> call, Response<List<Channel>> response) {
                                if (response.body() != null && response.isSuccessful()) {
                                    playerApiInterface.getLiveStreams(response.body());
                                } else if (response.body() == null) {
                                    playerApiInterface.onFinish();
                                    if (context != null){
                                        playerApiInterface.onFailed(context.getResources().getString(R.string.invalid_request));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<List<Channel>> call, Throwable t) {
                                playerApiInterface.onFinish();
                                playerApiInterface.onFailed(t.getMessage());
                            }
                        });
    }

    //Get Full Program Guide table
    public void get_full_epg(User xui, String stream_id) {
                // The EPG table reply goes to the same getShortEpg and getShortEpgFailed methods
                // as the short EPG request, so a listener that starts both cannot tell which
                // request a ReplyEpg came from.
                RetroClass.getAPIService(xui.getHost_url())
                        .get_simple_data_table(xui.getUsername(), xui.getPassword(), stream_id)
                        .enqueue(new Callback<ReplyEpg>() {
                            @Override
                            public void onResponse(Call<ReplyEpg> call, Response<ReplyEpg> response) {
                                if (response.body() != null && response.isSuccessful()) {
                                    playerApiInterface.getShortEpg(response.body());
                                } else if (response.body() == null) {
                                    // As in the other EPG paths, the listener hears
                                    // getShortEpgFailed, then onFinish, then the optional
                                    // invalid-request message.
                                    playerApiInterface.getShortEpgFailed(context.getResources().getString(R.string.failed));
                                    playerApiInterface.onFinish();
                                    if (context != null){
                                        playerApiInterface.onFailed(context.getResources().getString(R.string.invalid_request));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ReplyEpg> call, Throwable t) {
                                playerApiInterface.getShortEpgFailed(context.getResources().getString(R.string.failed));
                                playerApiInterface.onFinish();
                                playerApiInterface.onFailed(t.getMessage());
                            }
                        });
    }
    //Get Movie Info
    public void getMovieInfo(User xui, int vod_id) {
                // vod_id is sent unchecked; on success the whole MovieInfoResponse is passed to
                // getVodInfoModel without being unpacked here.
                RetroClass.getAPIService(xui.getHost_url())
                        .get_vod_info(xui.getUsername(), xui.getPassword(), vod_id)
                        .enqueue(new Callback<MovieInfoResponse>() {
                            @Override
                            public void onResponse(Call<MovieInfoResponse> call, Response<MovieInfoResponse> response) {
                                if (response.body() != null && response.isSuccessful()) {
                                    playerApiInterface.getVodInfoModel(response.body());
                                } else if (response.body() == null) {
                                    // The generic failed string goes to getVodInfoFailed first;
                                    // the invalid-request string follows only if a Context is
                                    // present.
                                    playerApiInterface.getVodInfoFailed(context.getResources().getString(R.string.failed));
                                    playerApiInterface.onFinish();
                                    if (context != null){
                                        playerApiInterface.onFailed(context.getResources().getString(R.string.invalid_request));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<MovieInfoResponse> call, Throwable t) {
                                // Transport failure repeats the three-call order of the null-body
                                // branch but ends with the exception message instead of the
                                // invalid-request text.
                                playerApiInterface.getVodInfoFailed(context.getResources().getString(R.string.failed));
                                playerApiInterface.onFinish();
                                playerApiInterface.onFailed(t.getMessage());
                            }
                        });
    }
    //Get Short EPG for Selected Channel
    public void getShortEpg(User xui, String stream_id) {
                // stream_id is a String here and passed straight to the endpoint, while the info
                // requests take int ids.
                RetroClass.getAPIService(xui.getHost_url())
                        .get_short_epg(xui.getUsername(), xui.getPassword(), stream_id)
                        .enqueue(new Callback<ReplyEpg>() {
                            @Override
                            public void onResponse(Call<ReplyEpg> call, Response<ReplyEpg> response) {
                                if (response.body() != null && response.isSuccessful()) {
                                    // Uses the same success method as the full EPG table request
                                    // above.
                                    playerApiInterface.getShortEpg(response.body());
                                } else if (response.body() == null) {
                                    playerApiInterface.getShortEpgFailed(context.getResources().getString(R.string.failed));
                                    playerApiInterface.onFinish();
                                    if (context != null){
                                        playerApiInterface.onFailed(context.getResources().getString(R.string.invalid_request));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ReplyEpg> call, Throwable t) {
                                playerApiInterface.getShortEpgFailed(context.getResources().getString(R.string.failed));
                                playerApiInterface.onFinish();
                                playerApiInterface.onFailed(t.getMessage());
                            }
                        });
    }
    //Get RSS Feed
    public void getRss(String rssUrl){
            // Uses a fixed base URL rather than a user's host and sends no credentials; the feed
            // address is the only request argument.
            RetroClass.getAPIService("https://www.google.com")
                    .getRSS(rssUrl)
                    .enqueue(new Callback<RSS>() {
                    @Override
                    public void onResponse(retrofit2.Call<RSS> call, Response<RSS> response) {
                        if (response.body() != null && response.isSuccessful()) {
                            playerApiInterface.getRssFeed(response.body());
                        } else if (response.body() == null) {
                            // RSS failures follow the three-step path used by live categories:
                            // getRssFeedFailed, onFinish, then the optional invalid-request
                            // message.
                            playerApiInterface.getRssFeedFailed(context.getResources().getString(R.string.failed));
                            playerApiInterface.onFinish();
                            if (context != null){
                                playerApiInterface.onFailed(context.getResources().getString(R.string.invalid_request));
                            }
                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<RSS> call, Throwable t) {
                        // Transport failure ends with onFailed carrying the exception message,
                        // which may be null.
                        playerApiInterface.getRssFeedFailed(context.getResources().getString(R.string.failed));
                        playerApiInterface.onFinish();
                        playerApiInterface.onFailed(t.getMessage());
                    }
                });

    }

}
