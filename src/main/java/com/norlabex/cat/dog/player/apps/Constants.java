/*
 * Holds app-wide constant strings and ids, plus two small helpers: one builds the EPG time
 * formatter and one converts dp to pixels.
 */
package com.norlabex.cat.dog.player.apps;

import android.content.Context;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {

    /**
     * The MEDIA_TYPE_* values are appended to a user id in BaseActivity to key its per-type cache,
     * for example "42live" for user 42.
     */
    public static final String GOOGLE_URL = "https://www.google.com", WEATHER_API = "https://api.openweathermap.org/data/2.5/weather?zip=", WEATHER_KEY = "&appid=YOUR_OPENWEATHERMAP_API_KEY",
            RSS_URL = "https://panel.example/api/rss.php",
            XSTREAM_EPG_CONST_PART = "/xmltv.php?", MEDIA_TYPE_LIVE = "live", MEDIA_TYPE_MOVIE = "movie", MEDIA_TYPE_SERIES = "series", MEDIA_TYPE_EPG = "epg", MEDIA_DATA = "server"
            , ADULT = "adult", XXX = "xxx", ALL = "All", RECENTLY_ADDED = "Recently Added", FAVORITES = "Favorites", PORN = "porn";
    /**
     * Ids of the pseudo-categories that BaseActivity inserts at positions 0 to 2 of each category
     * list.
     */
    public static final int RECENTLY_ID = 1000, ALL_ID = 2000, FAVORITES_ID = 3000;
    public static final String MX_STORE = "market://details?id=", MX_PLAYER_PACKAGE = "com.mxtech.videoplayer.ad", VLC_PACKAGE = "org.videolan.vlc",
            UNLIMITED = "Unlimited", VIDEO_TYPE = "video/*", VIDEO_TITLE = "Complete action using",
            YOUTUBE_PACKAGE = "com.google.android.youtube", YOUTUBE_URL = "http://www.youtube.com/watch?v=", YOUTUBE_LUNCH_ACTIVITY = "com.google.android.youtube.PlayerActivity",
            RECENTLY_SERIES = "Recently Added Series", RECENTLY_MOVIES = "Recently Added Movies",STORE_PACKAGE = "com.aurora.store",STORE_URL = "https://panel.example/addons/aurora.apk",
            SETTING_APK_URL="https://panel.example/addons/settings.apk",
            OFFLINE_URL = "https://panel.example/images/offline.png",SETTING_PACKAGE = "com.sett.fos.settings",BANNER_URL = "https://panel.example/images/banner.png",
    FIRST_AD = "https://panel.example/images/ad1.png",GOOGLE_STORE_URL = "https://play.google.com/store/apps";

    public static final String YOUTUBE_COM = "https://www.youtube.com/";
    public static final String AMAZON = "amazon";

    /**
     * Returns a new instance on each call because SimpleDateFormat is not thread-safe; with
     * Locale.US and HH:mm, 9:05 pm prints as "21:05".
     */
    public static SimpleDateFormat getEPGTimeFormat(){
        return new SimpleDateFormat("HH:mm", Locale.US);
    }

    public static final String RECENTLY_VIEWED = "Recently Viewed", YOUTUBE_VND = "vnd.youtube:",SECOND_AD = "https://panel.example/images/ad2.png";

    /**
     * applyDimension multiplies dp by the display density and the cast truncates: 10 dp at density
     * 2.625 gives 26.25, returned as 26.
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    public static final int POST = 1111;
}
