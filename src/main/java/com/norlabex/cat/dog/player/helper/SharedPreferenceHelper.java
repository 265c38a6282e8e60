/*
 * Persists app settings and cached data in one private SharedPreferences file. Plain values are
 * kept as native ints, booleans and strings, while objects and lists are stored as Gson JSON text.
 * Each getter reads one key and falls back to a default (null, empty string, empty list, 0, false,
 * -1 or "0000") when the key is absent or empty; most getters also swallow any exception and
 * return that default. Favorites and the integer lists for live, VOD and series are stored per
 * account: each key is the matching stored user ID followed by a fixed suffix, so the ID setters
 * must run before those lists are read or written. The selected channel is spread over six keys
 * that are written and removed together.
 */
package com.norlabex.cat.dog.player.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.PositionModel;
import com.norlabex.cat.dog.player.model.SelectedChannel;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.model.UserInfoModel;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances hold nothing but the preferences handle and a Gson instance, so several helpers built
 * from any Context share the same file. Every setter starts a new editor, and apply() updates the
 * in-memory values at once, so a getter called right after a setter already sees the new value.
 */
public class SharedPreferenceHelper {

    /**
     * Name of the private preferences file that holds every key below; changing it makes all
     * previously saved values invisible to this class.
     */
    private final String PREF_FILE = "PREF";
    private final String PREF_KEY_USER = "user";
    private final String CUSTOMER = "customer";
    /**
     * The three user ID keys hold the prefixes for the per-account lists; USER_LIVE_ID is written
     * by setSharedPreferenceUserID, and the other two by their matching VOD and series setters.
     */
    private final String USER_LIVE_ID = "user_id";
    private final String USER_VOD_ID = "user_vod_id";
    private final String USER_SERIES_ID = "user_series_id";
    private final String PREF_KEY_CONFIGURATION = "configuration";
    /**
     * The six channel keys describe one selected channel and are always written or removed
     * together; PREF_KEY_CHANNEL_URL alone decides whether a channel counts as saved.
     */
    private final String PREF_KEY_CHANNEL_URL = "channel_url";
    private final String PREF_KEY_CHANNEL_M3U8_URL = "channel_m3u8_url";
    private final String PREF_KEY_CHANNEL_POS = "channel_pos";
    private final String PREF_KEY_CATEGORY_POS = "category_pos";
    private final String PREF_KEY_CHANNEL_LOGO = "channel_logo";
    private final String PREF_KEY_CHANNEL_ID = "channel_id";
    private final String PREF_KEY_PIN_CODE = "pin_code";
    private final String PREF_THEME = "pref_theme";
    /**
     * The stored key text is "last_xml_date", not "last_live_date"; changing this value would lose
     * any date already saved under the old key.
     */
    private final String LAST_LIVE_DATE = "last_xml_date";
    private final String LAST_EPG_DATE = "last_epg_date";
    private final String LAST_VOD_DATE = "last_vod_date";
    private final String LAST_SERIES_DATE = "last_series_date";
    private final String POSITION_MODEL = "position_model";
    private final String USER_INFO_MODEL = "user_info_models";
    private final String USER_MODEL_POSITION = "user_model_position";
    private final String LOCATION_SETTING = "location_setting";
    private final String ZIP_CODE = "zip_code";
    private final String FAVORITE_APPS = "favorite_apps";
    private final String EXTERNAL_MOVIE_ASSIGNMENT = "external_movie_assignment";
    private final String EXTERNAL_SERIES_ASSIGNMENT = "external_series_assignment";
    /**
     * Written by setSharedPreferenceLiveTheme and read by getSharedPreferenceLiveFormat.
     */
    private final String LIVE_TV_FORMAT = "live_tv_format";
    private final String MOVIE_POS = "movie_pos";
    private final String SERIES_POS = "series_pos";
    /**
     * These six values are suffixes, not whole keys: each is appended to the live, VOD or series
     * user ID. For example, a live ID of "42" gives the key "42live_favorite", and an unset ID
     * gives just "live_favorite".
     */
    private final String LIVE_FAVORITE = "live_favorite";
    private final String VOD_FAVORITE = "vod_favorite";
    private final String SERIES_FAVORITE = "series_favorite";
    private final String LIVE_XXX = "live_xxx";
    private final String VOD_XXX = "vod_xxx";
    private final String SERIES_XXX = "series_xxx";
    /**
     * Single handle used for every read and write; it is set once in the constructor and never
     * replaced.
     */
    private SharedPreferences settings;
    /**
     * Reused for all JSON conversion in this class; it is public, so other code can reach the same
     * instance.
     */
    public Gson gson = new Gson();

    /**
     * Opens the file in MODE_PRIVATE, so only this app can read it; the context is used only here
     * and is not kept.
     */
    public SharedPreferenceHelper(Context context) {
        settings = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, the user IDs included, so afterwards the per-account lists
     * are read and written under the bare suffix keys until new IDs are stored.
     */
    public void clearAll() {
        SharedPreferences.Editor edit = settings.edit();
        edit.clear();
        edit.apply();
    }

    /**
     * Returns null when nothing was saved or the text is empty. A JsonSyntaxException from parsing
     * is printed and also yields null; only that exception type is caught.
     */
    public Configuration getConfiguration() {
        Configuration result = null;

        try {
            String json = settings.getString(PREF_KEY_CONFIGURATION, "");
            if (!json.equalsIgnoreCase("")) {
                result = gson.fromJson(json, Configuration.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the list saved by setSharedPreferencePositionModel; the TypeToken keeps the generic
     * element type, so Gson builds PositionModel objects instead of generic maps. Any failure
     * returns the empty list created first, but a list saved as null comes back as null, because
     * Gson writes it as the text null.
     */
    public List<PositionModel> getPositionModel() {
        List<PositionModel> result = new ArrayList<>();
        try {
            String positionModels = settings.getString(POSITION_MODEL, "");
            if (!positionModels.equalsIgnoreCase("")) {
                Type type = new TypeToken<List<PositionModel>>() {
                }.getType();
                result = gson.fromJson(positionModels, type);
            }
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }

    /**
     * Pairs with setSharedPreferenceFavAppNames and returns an empty list when nothing is stored
     * or the JSON cannot be read.
     */
    public List<String> getSharedPreferenceAppNames() {
        List<String> result = new ArrayList<>();

        try {
            String json = settings.getString(FAVORITE_APPS, "");
            if (!json.equalsIgnoreCase("")) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                result = gson.fromJson(json, type);
            }
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }

    /**
     * Returns null rather than "" when no customer is stored, so callers must null-check; a stored
     * empty string is also reported as null.
     */
    public String getSharedPreferenceCUSTOMER() {
        String result = null;
        try {
            String customer = settings.getString(CUSTOMER, "");
            if (!customer.equalsIgnoreCase("")) {
                result = customer;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Defaults to false both when the key is missing and when reading throws, for example a
     * ClassCastException when the key holds another type.
     */
    public boolean getSharedPreferenceExternalMovieAssignment() {
        try {
            return settings.getBoolean(EXTERNAL_MOVIE_ASSIGNMENT, false);
        } catch (Exception e) {
            //do nothing
        }
        return false;
    }

    public boolean getSharedPreferenceExternalSeriesAssignment() {
        try {
            return settings.getBoolean(EXTERNAL_SERIES_ASSIGNMENT, false);
        } catch (Exception e) {
            //do nothing
        }
        return false;
    }

    /**
     * Reads the date written by setSharedPreferenceLastLiveDate; a missing date and an empty one
     * both give "".
     */
    public String getSharedPreferenceLastDate() {
        String result = "";
        try {
            String lastDate = settings.getString(LAST_LIVE_DATE, "");
            if (!lastDate.equalsIgnoreCase("")) {
                result = lastDate;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The date comes back as the raw string that was stored, with no parsing, and any exception
     * yields "".
     */
    public String getSharedPreferenceLastEpgDate() {
        String result = "";
        try {
            String lastDate = settings.getString(LAST_EPG_DATE, "");
            if (!lastDate.equalsIgnoreCase("")) {
                result = lastDate;
            }
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }

    /**
     * Counterpart of setSharedPreferenceLastSeriesDate; "" means no series date has been saved.
     */
    public String getSharedPreferenceLastSeriesDate() {
        String result = "";
        try {
            String lastDate = settings.getString(LAST_SERIES_DATE, "");
            if (!lastDate.equalsIgnoreCase("")) {
                result = lastDate;
            }
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }

    /**
     * Counterpart of setSharedPreferenceLastVodDate; "" means no VOD date has been saved.
     */
    public String getSharedPreferenceLastVodDate() {
        String result = "";
        try {
            String lastDate = settings.getString(LAST_VOD_DATE, "");
            if (!lastDate.equalsIgnoreCase("")) {
                result = lastDate;
            }
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }

    /**
     * Reads the live user ID first and appends LIVE_FAVORITE, so changing the ID changes which
     * list is returned. For example, ID "7" reads the key "7live_favorite", and with no ID stored
     * it reads "live_favorite".
     */
    public List<String> getSharedPreferenceLiveFavorites() {
        List<String> result = new ArrayList<>();
        try {
            String json = settings.getString(getSharedPreferenceUserLiveID() + LIVE_FAVORITE, "");
            Type type = new TypeToken<List<String>>() {
            }.getType();
            if (json != null && !json.isEmpty()) {
                result = gson.fromJson(json, type);
            }
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }

    /**
     * 0 is returned both when no format was set and when reading fails, so 0 also serves as the
     * default format.
     */
    public int getSharedPreferenceLiveFormat() {
        int res = 0;
        try {
            res = settings.getInt(LIVE_TV_FORMAT, 0);
        } catch (Exception e) {
            //do nothing
        }
        return res;
    }

    /**
     * Uses the same per-account key scheme as the live favorites, but the JSON holds integers; the
     * TypeToken makes Gson return Integer elements rather than Double.
     */
    public List<Integer> getSharedPreferenceLiveXXX() {
        List<Integer> result = new ArrayList<>();
        try {
            String value = settings.getString(getSharedPreferenceUserLiveID() + LIVE_XXX, "");
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            if (value != null && !value.isEmpty()) {
                result = gson.fromJson(value, type);
            }
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }

    /**
     * Defaults to false until setSharedPreferenceLocationSetting stores a value.
     */
    public boolean getSharedPreferenceLocationSetting() {
        try {
            return settings.getBoolean(LOCATION_SETTING, false);
        } catch (Exception e) {
            //do nothing
        }
        return false;
    }


    /**
     * Defaults to 0, the same value returned when reading fails.
     */
    public int getSharedPreferenceMoviePosition() {
        int res = 0;
        try {
            res = settings.getInt(MOVIE_POS, 0);
        } catch (Exception e) {
            //do nothing
        }
        return res;
    }

    /**
     * Falls back to "0000" when no PIN was saved; any stored value, even an empty string, is
     * returned as it is.
     */
    public String getSharedPreferencePinCode() {
        try {
            return settings.getString(PREF_KEY_PIN_CODE, "0000");
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return "0000";
    }

    /**
     * Rebuilds a SelectedChannel only when the stored URL is non-empty; otherwise it returns null,
     * even if the other five keys still hold values. Missing ints default to 0, and the logo and
     * m3u8 URL default to "".
     */
    public SelectedChannel getSharedPreferenceSelectedChannel() {
        try {
            String url = settings.getString(PREF_KEY_CHANNEL_URL, "");
            if (!url.equalsIgnoreCase("")) {
                String urlM3u = settings.getString(PREF_KEY_CHANNEL_M3U8_URL, "");
                int posChannel = settings.getInt(PREF_KEY_CHANNEL_POS, 0);
                int posCategory = settings.getInt(PREF_KEY_CATEGORY_POS, 0);
                String channelLogo = settings.getString(PREF_KEY_CHANNEL_LOGO, "");
                int channelID = settings.getInt(PREF_KEY_CHANNEL_ID, 0);
                // Fields are copied one by one, so a new SelectedChannel field survives a restart
                // only if it gets its own key here and in setSharedPreferenceSelectedChannel.
                SelectedChannel selectedChannel = new SelectedChannel();
                selectedChannel.setUrl(url);
                selectedChannel.setM3u_url(urlM3u);
                selectedChannel.setPosChannel(posChannel);
                selectedChannel.setPosCategoryLive(posCategory);
                selectedChannel.setLogo(channelLogo);
                selectedChannel.setStream_idl(channelID);
                return selectedChannel;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the series user ID as the prefix; for example, ID "5" gives the key "5series_favorite".
     */
    public List<String> getSharedPreferenceSeriesFavorite() {
        List<String> result = new ArrayList<>();
        try {
            String json = settings.getString(getSharedPreferenceUserSeriesID() + SERIES_FAVORITE, "");
            Type type = new TypeToken<List<String>>() {
            }.getType();
            if (json != null && !json.isEmpty()) {
                result = gson.fromJson(json, type);
            }
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }

    /**
     * Paired with setSharedPreferenceSeriesPosition and returns 0 when unset.
     */
    public int getSharedPreferenceSeriesPosition() {
        int res = 0;
        try {
            res = settings.getInt(SERIES_POS, 0);
        } catch (Exception e) {
            //do nothing
        }
        return res;
    }

    /**
     * Integer list for the current series account, stored under the series ID plus SERIES_XXX.
     */
    public List<Integer> getSharedPreferenceSeriesXXX() {
        List<Integer> result = new ArrayList<>();
        try {
            String value = settings.getString(getSharedPreferenceUserSeriesID() + SERIES_XXX, "");
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            if (value != null && !value.isEmpty()) {
                result = gson.fromJson(value, type);
            }
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }

    /**
     * Returns null when no user is stored or when the stored JSON fails to parse as a User.
     */
    public User getSharedPreferenceUser() {
        try {
            String user = settings.getString(PREF_KEY_USER, "");
            if ((user != null) && (!user.equalsIgnoreCase(""))) {
                return gson.fromJson(user, User.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole list written by setSharedPreferenceUserInfoModel. The saved index from
     * getSharedPreferenceUserModelPosition is stored separately, and nothing here checks that it
     * falls within this list.
     */
    public List<UserInfoModel> getSharedPreferenceUserInfoModels() {
        List<UserInfoModel> result = new ArrayList<>();
        try {
            String json = settings.getString(USER_INFO_MODEL, "");
            if (!json.equalsIgnoreCase("")) {
                Type type = new TypeToken<List<UserInfoModel>>() {
                }.getType();
                result = gson.fromJson(json, type);
            }
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }

    /**
     * Also used inside this class to build the live favorites and live integer-list keys; "" means
     * no live ID has been stored.
     */
    public String getSharedPreferenceUserLiveID() {
        String res = "";
        try {
            res = settings.getString(USER_LIVE_ID, "");
        } catch (Exception e) {
            //do nothing
        }
        return res;
    }

    /**
     * Uses -1 as the default, so a caller can tell "no position saved" apart from position 0.
     */
    public int getSharedPreferenceUserModelPosition() {
        int res = -1;
        try {
            res = settings.getInt(USER_MODEL_POSITION, -1);
        } catch (Exception e) {
            //do nothing
        }
        return res;
    }

    /**
     * Prefix for the series favorites and series integer-list keys; "" when unset.
     */
    public String getSharedPreferenceUserSeriesID() {
        String res = "";
        try {
            res = settings.getString(USER_SERIES_ID, "");
        } catch (Exception e) {
            //do nothing
        }
        return res;
    }

    /**
     * Prefix for the VOD favorites and VOD integer-list keys; "" when unset.
     */
    public String getSharedPreferenceUserVodID() {
        String res = "";
        try {
            res = settings.getString(USER_VOD_ID, "");
        } catch (Exception e) {
            //do nothing
        }
        return res;
    }

    /**
     * VOD favorites are keyed by the current VOD user ID plus VOD_FAVORITE.
     */
    public List<String> getSharedPreferenceVodFavorite() {
        List<String> result = new ArrayList<>();
        try {
            String json = settings.getString(getSharedPreferenceUserVodID() + VOD_FAVORITE, "");
            Type type = new TypeToken<List<String>>() {
            }.getType();
            if (json != null && !json.isEmpty()) {
                result = gson.fromJson(json, type);
            }
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }

    /**
     * VOD integer list, keyed by the VOD ID plus VOD_XXX.
     */
    public List<Integer> getSharedPreferenceVodXXX() {
        List<Integer> result = new ArrayList<>();
        try {
            String value = settings.getString(getSharedPreferenceUserVodID() + VOD_XXX, "");
            Type type = new TypeToken<List<Integer>>() {
            }.getType();
            if (value != null && !value.isEmpty()) {
                result = gson.fromJson(value, type);
            }
        } catch (Exception e) {
            //do nothing
        }
        return result;
    }

    /**
     * The zip code is kept as a raw string; "" when unset.
     */
    public String getSharedPreferenceZipCode() {
        String res = "";

        try {
            res = settings.getString(ZIP_CODE, "");
        } catch (Exception e) {
            //do nothing
        }
        return res;
    }

    /**
     * Reads the value set by setSharedPreferenceTheme and returns 0 when unset.
     */
    public int getShredPreferenceThemePos() {
        int res = 0;
        try {
            res = settings.getInt(PREF_THEME, 0);
        } catch (Exception e) {
            //do nothing
        }
        return res;
    }

    /**
     * Serializes the whole configuration and replaces any earlier one; passing null stores the
     * text null, which getConfiguration parses back to null. If anything throws, the exception is
     * printed and nothing is written.
     */
    public void setConfiguration(Configuration configuration) {
        try {
            SharedPreferences.Editor settingsEdit = settings.edit();
            settingsEdit.putString(PREF_KEY_CONFIGURATION, gson.toJson(configuration));
            settingsEdit.apply();
            settingsEdit.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the value as given; an empty string reads back as null from
     * getSharedPreferenceCUSTOMER.
     */
    public void setSharedPreferenceCUSTOMER(String customer) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(CUSTOMER, customer);
        editor.apply();
    }

    public void setSharedPreferenceExternalMovieAssignment(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(EXTERNAL_MOVIE_ASSIGNMENT, value);
        editor.apply();
    }

    public void setSharedPreferenceExternalSeriesAssignment(boolean value) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(EXTERNAL_SERIES_ASSIGNMENT, value);
        editor.apply();
    }

    /**
     * Replaces the whole stored list with the JSON of names; there is no append, so callers must
     * pass the full updated list.
     */
    public void setSharedPreferenceFavAppNames(List<String> names) {
        SharedPreferences.Editor settingsEdit = settings.edit();
        settingsEdit.putString(FAVORITE_APPS, gson.toJson(names));
        settingsEdit.apply();
        settingsEdit.commit();
    }

    /**
     * Dates are stored as given, with no format check, and the getters return exactly this string.
     */
    public void setSharedPreferenceLastEpgDate(String date) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LAST_EPG_DATE, date);
        editor.apply();
    }

    public void setSharedPreferenceLastLiveDate(String date) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LAST_LIVE_DATE, date);
        editor.apply();
    }

    public void setSharedPreferenceLastSeriesDate(String date) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LAST_SERIES_DATE, date);
        editor.apply();
    }

    public void setSharedPreferenceLastVodDate(String date) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(LAST_VOD_DATE, date);
        editor.apply();
    }

    /**
     * The key is built from the live user ID at write time. The ID must therefore be set first;
     * otherwise the list lands under the bare "live_favorite" key and is no longer seen once an ID
     * is stored.
     */
    public void setSharedPreferenceLiveFavorite(List<String> favorites) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(getSharedPreferenceUserLiveID() + LIVE_FAVORITE, gson.toJson(favorites));
        editor.apply();
        editor.commit();
    }

    /**
     * Writes LIVE_TV_FORMAT, which getSharedPreferenceLiveFormat reads, not the PREF_THEME key.
     */
    public void setSharedPreferenceLiveTheme(int pos) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(LIVE_TV_FORMAT, pos);
        editor.apply();
    }

    /**
     * Stores the integer list under the current live ID prefix, replacing the earlier list for
     * that account only.
     */
    public void setSharedPreferenceLiveXXX(List<Integer> xxx) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(getSharedPreferenceUserLiveID() + LIVE_XXX, gson.toJson(xxx));
        editor.apply();
        editor.commit();
    }

    public void setSharedPreferenceLocationSetting(boolean locationSetting) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(LOCATION_SETTING, locationSetting);
        editor.apply();
    }

    public void setSharedPreferenceMoviePosition(int pos) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(MOVIE_POS, pos);
        editor.apply();
    }

    /**
     * Overrides the "0000" default returned by getSharedPreferencePinCode.
     */
    public void setSharedPreferencePinCode(String pinCode) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_KEY_PIN_CODE, pinCode);
        editor.apply();
    }

    /**
     * Replaces the saved position list as a whole.
     */
    public void setSharedPreferencePositionModel(List<PositionModel> models) {
        SharedPreferences.Editor settingsEdit = settings.edit();
        settingsEdit.putString(POSITION_MODEL, gson.toJson(models));
        settingsEdit.apply();
        settingsEdit.commit();
    }

    /**
     * A null channel removes all six channel keys in one edit, so the getter then returns null;
     * otherwise all six are written in one edit. If a getter on the channel throws, the exception
     * is printed and nothing is written, because apply() is never reached.
     */
    public void setSharedPreferenceSelectedChannel(SelectedChannel selectedChannel) {
        SharedPreferences.Editor editor = settings.edit();
        if (selectedChannel == null) {
            editor.remove(PREF_KEY_CHANNEL_URL);
            editor.remove(PREF_KEY_CHANNEL_M3U8_URL);
            editor.remove(PREF_KEY_CHANNEL_POS);
            editor.remove(PREF_KEY_CATEGORY_POS);
            editor.remove(PREF_KEY_CHANNEL_LOGO);
            editor.remove(PREF_KEY_CHANNEL_ID);
            editor.apply();
            editor.commit();
        } else {
            try {
                // A null URL removes this key, because putString with null acts as remove, so the
                // getter then treats the channel as not saved.
                editor.putString(PREF_KEY_CHANNEL_URL, selectedChannel.getUrl());
                editor.putString(PREF_KEY_CHANNEL_M3U8_URL, selectedChannel.getM3u_url());
                editor.putInt(PREF_KEY_CHANNEL_POS, selectedChannel.getPosChannel());
                editor.putInt(PREF_KEY_CATEGORY_POS, selectedChannel.getPosCategoryLive());
                editor.putString(PREF_KEY_CHANNEL_LOGO, selectedChannel.getLogo());
                editor.putInt(PREF_KEY_CHANNEL_ID, selectedChannel.getStream_idl());
                editor.apply();
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes under the series ID current at call time, so a later change of series ID hides this
     * list without deleting it.
     */
    public void setSharedPreferenceSeriesFavorite(List<String> favorites) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(getSharedPreferenceUserSeriesID() + SERIES_FAVORITE, gson.toJson(favorites));
        editor.apply();
        editor.commit();
    }

    /**
     * Read back by getSharedPreferenceSeriesPosition.
     */
    public void setSharedPreferenceSeriesPosition(int pos) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(SERIES_POS, pos);
        editor.apply();
    }

    /**
     * Replaces the series integer list for the current series ID only.
     */
    public void setSharedPreferenceSeriesXXX(List<Integer> xxx) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(getSharedPreferenceUserSeriesID() + SERIES_XXX, gson.toJson(xxx));
        editor.apply();
        editor.commit();
    }

    /**
     * Read back by getShredPreferenceThemePos.
     */
    public void setSharedPreferenceTheme(int pos) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREF_THEME, pos);
        editor.apply();
    }

    /**
     * Stores the user as JSON; a null user is written as the text null, which
     * getSharedPreferenceUser parses back to null.
     */
    public void setSharedPreferenceUser(User user) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_KEY_USER, gson.toJson(user));
        editor.apply();
    }

    /**
     * Sets the live ID that prefixes the live favorites and live integer-list keys; lists stored
     * under an earlier ID stay in the file but are no longer read.
     */
    public void setSharedPreferenceUserID(String id) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_LIVE_ID, id);
        editor.apply();
    }

    /**
     * Replaces the whole user list; the separately saved position is not adjusted to match.
     */
    public void setSharedPreferenceUserInfoModel(List<UserInfoModel> models) {
        SharedPreferences.Editor settingsEdit = settings.edit();
        settingsEdit.putString(USER_INFO_MODEL, gson.toJson(models));
        settingsEdit.apply();
        settingsEdit.commit();
    }

    /**
     * Stored under USER_MODEL_POSITION and read by getSharedPreferenceUserModelPosition, where -1
     * means unset.
     */
    public void setSharedPreferenceUserPosition(int pos) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(USER_MODEL_POSITION, pos);
        editor.apply();
    }

    /**
     * Changes the prefix that the series favorites and series integer-list methods use from now
     * on.
     */
    public void setSharedPreferenceUserSeriesId(String id) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_SERIES_ID, id);
        editor.apply();
    }

    /**
     * Changes the prefix that the VOD favorites and VOD integer-list methods use from now on.
     */
    public void setSharedPreferenceUserVodId(String id) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(USER_VOD_ID, id);
        editor.apply();
    }

    /**
     * Writes under the VOD ID current at call time, replacing only that account's favorites.
     */
    public void setSharedPreferenceVodFavorite(List<String> favorites) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(getSharedPreferenceUserVodID() + VOD_FAVORITE, gson.toJson(favorites));
        editor.apply();
        editor.commit();
    }

    /**
     * Replaces the VOD integer list for the current VOD ID only.
     */
    public void setSharedPreferenceVodXXX(List<Integer> xxx) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(getSharedPreferenceUserVodID() + VOD_XXX, gson.toJson(xxx));
        editor.apply();
        editor.commit();
    }

    /**
     * Read back unchanged by getSharedPreferenceZipCode.
     */
    public void setSharedPreferenceZipCode(String zipCode) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ZIP_CODE, zipCode);
        editor.apply();
    }
}
