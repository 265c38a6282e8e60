/*
 * Parses the app's remote configuration from a JSONObject and uses its icon URLs to style
 * activities. fromJSon copies the top-level strings and the version, then builds UserModel entries
 * from host_urls, an Icons object from icons, and PersonalStore entries from apps. A missing
 * required key or a bad value makes it print the stack trace and return null. Inside the icons
 * object, a missing key only stops icon filling early. setUpIconActivity and
 * setupBackgroundActivity need a configuration whose icons are set, and load the logo or
 * background image through Glide into a view of the given activity.
 */
package com.norlabex.cat.dog.player.model;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norlabex.cat.dog.player.R;

import app.util.TextBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Configuration {
    private String addons;
    private String apk;
    private String backgroundColor;
    private String host;
    private Icons icons;
    /**
     * Filled from the apps array; it stays null unless fromJSon or setPersonalStores sets it.
     */
    private List<PersonalStore> personalStores;
    private String rss;
    private String status;
    private String storeConfig;
    /**
     * Filled from the host_urls array, one UserModel per entry in array order.
     */
    private List<UserModel> userModels;
    /**
     * Boxed, so a Configuration not built by fromJSon can have a null version; fromJSon always
     * sets it.
     */
    private Double version;

    /**
     * Reads keys with the throwing getters, so status, backgroundColor, version, apk, host, rss,
     * addons, storeConfig, host_urls, icons and apps must all be present. The first missing one, a
     * null jsonObject or any other exception aborts the whole parse, and the partly filled
     * configuration is discarded. Callers must check for null, as the annotation says.
     */
    @Nullable
    public static Configuration fromJSon(JSONObject jsonObject) {
        try {
            Configuration configuration = new Configuration();
            configuration.setStatus(jsonObject.getString("status"));
            configuration.setBackgroundColor(jsonObject.getString("backgroundColor"));
            configuration.setVersion(Double.valueOf(jsonObject.getDouble("version")));
            configuration.setApk(jsonObject.getString("apk"));
            configuration.setHost(jsonObject.getString("host"));
            configuration.setRss(jsonObject.getString("rss"));
            configuration.setAddons(jsonObject.getString("addons"));
            configuration.setStoreConfig(jsonObject.getString("storeConfig"));
            // An empty host_urls array gives an empty user model list, not null. An entry lacking
            // name or url fails the whole parse.
            JSONArray hostUrls = jsonObject.getJSONArray("host_urls");
            ArrayList<UserModel> userModelList = new ArrayList<>();
            for (int i = 0; i < hostUrls.length(); i++) {
                JSONObject hostUrl = hostUrls.getJSONObject(i);
                UserModel userModel = new UserModel();
                userModel.setName(hostUrl.getString("name"));
                userModel.setUrl(hostUrl.getString("url"));
                userModelList.add(userModel);
            }
            configuration.setUserModels(userModelList);
            // The icons object itself is required, because this call sits outside the inner try.
            JSONObject iconsJson = jsonObject.getJSONObject("icons");
            Icons icons = new Icons();
            // The setters run in order, so a gap cuts off everything after it. If catchup is
            // absent, live through banner_url5 are set, catchup through layout are never set, and
            // the configuration is still returned with this Icons.
            try {
                icons.setLive(iconsJson.getString("live"));
                icons.setBanner(iconsJson.getString("banner"));
                icons.setBanner2(iconsJson.getString("banner2"));
                icons.setBanner3(iconsJson.getString("banner3"));
                icons.setBanner4(iconsJson.getString("banner4"));
                icons.setBanner5(iconsJson.getString("banner5"));
                icons.setBanner_url(iconsJson.getString("banner_url"));
                icons.setBanner_url2(iconsJson.getString("banner_url2"));
                icons.setBanner_url3(iconsJson.getString("banner_url3"));
                icons.setBanner_url4(iconsJson.getString("banner_url4"));
                icons.setBanner_url5(iconsJson.getString("banner_url5"));
                icons.setCatchup(iconsJson.getString("catchup"));
                icons.setMovie(iconsJson.getString("movie"));
                icons.setSeries(iconsJson.getString("series"));
                icons.setSettings(iconsJson.getString("settings"));
                icons.setBackground(iconsJson.getString("background"));
                icons.setNetflix(iconsJson.getString("netflix"));
                icons.setYoutube(iconsJson.getString("youtube"));
                icons.setPlaystore(iconsJson.getString("playstore"));
                icons.setSettings2(iconsJson.getString("settings2"));
                icons.setAppdrawer(iconsJson.getString("appdrawer"));
                icons.setLogo(iconsJson.getString("logo"));
                icons.setAccount(iconsJson.getString("account"));
                icons.setCatchup2(iconsJson.getString("catchup2"));
                icons.setParental(iconsJson.getString("parental"));
                icons.setStore(iconsJson.getString("store"));
                icons.setRecord(iconsJson.getString("record"));
                icons.setOptions(iconsJson.getString("options"));
                icons.setMultiscreen(iconsJson.getString("multiscreen"));
                icons.setVpn(iconsJson.getString("vpn"));
                icons.setZipcode(iconsJson.getString("zipcode"));
                icons.setLiveview(iconsJson.getString("liveview"));
                icons.setSpeedtest(iconsJson.getString("speedtest"));
                icons.setLayout(iconsJson.getString("layout"));
            } catch (Exception e) {
                // a missing icon key leaves it and the icons after it unset
            }
            // Icons is always set here, so getAppLogo and the two Glide loaders never meet a null
            // icons on a result of fromJSon.
            configuration.setIcons(icons);
            // An empty apps array gives an empty store list. The package key is stored as the
            // store id.
            JSONArray apps = jsonObject.getJSONArray("apps");
            ArrayList<PersonalStore> personalStoreList = new ArrayList<>();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                PersonalStore personalStore = new PersonalStore();
                personalStore.setName(app.getString("name"));
                personalStore.setId(app.getString("package"));
                personalStore.setUrl(app.getString("url"));
                personalStore.setVersion(app.getString("version"));
                // version_code is read as a string and then parsed, so the text 12 becomes the int
                // 12. Text such as 12a throws NumberFormatException and makes fromJSon return
                // null.
                personalStore.setVersion_code(Integer.parseInt(app.getString("version_code")));
                personalStoreList.add(personalStore);
            }
            configuration.setPersonalStores(personalStoreList);
            return configuration;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getAddons() {
        return this.addons;
    }

    public String getApk() {
        return this.apk;
    }

    /**
     * Returns the same value as getIcons().getLogo(), and throws NullPointerException when icons
     * was never set.
     */
    public String getAppLogo() {
        return getIcons().getLogo();
    }

    public String getBackgroundColor() {
        return this.backgroundColor;
    }

    public String getHost() {
        return this.host;
    }

    public Icons getIcons() {
        return this.icons;
    }

    public List<PersonalStore> getPersonalStores() {
        return this.personalStores;
    }

    public String getRss() {
        return this.rss;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStoreConfig() {
        return this.storeConfig;
    }

    public List<UserModel> getUserModels() {
        return this.userModels;
    }

    public Double getVersion() {
        return this.version;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }

    public void setApk(String apk) {
        this.apk = apk;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIcons(Icons icons) {
        this.icons = icons;
    }

    public void setPersonalStores(List<PersonalStore> personalStores) {
        this.personalStores = personalStores;
    }

    public void setRss(String rss) {
        this.rss = rss;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStoreConfig(String storeConfig) {
        this.storeConfig = storeConfig;
    }

    /**
     * Fetches the logo URL with both the disk and the memory cache off, so every call downloads it
     * again, and sets it as the background of the image_logo view when it is ready. The try covers
     * only starting the request. The callback runs later, so the activity's layout must contain
     * image_logo by then, or findViewById returns null there. The empty onLoadCleared leaves the
     * last drawable on the view.
     */
    public void setUpIconActivity(final Activity activity) {
        try {
            Glide.with(activity).load(getIcons().getLogo()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(new CustomTarget<Drawable>() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    activity.findViewById(R.id.image_logo).setBackground(drawable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserModels(List<UserModel> userModels) {
        this.userModels = userModels;
    }

    public void setVersion(Double version) {
        this.version = version;
    }

    /**
     * Works like setUpIconActivity but loads the background icon into the fullContainer view,
     * which the activity's layout must contain.
     */
    public void setupBackgroundActivity(final Activity activity) {
        try {
            Glide.with(activity).load(getIcons().getBackground()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(new CustomTarget<Drawable>() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    activity.findViewById(R.id.fullContainer).setBackground(drawable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable drawable) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two lists are printed through the list's own toString, which prints each element in
     * turn.
     */
    @Override
    public String toString() {
        StringBuilder sb = TextBuilder.newBuilder("Configuration{status='");
        TextBuilder.appendField(sb, this.status, '\'', ", backgroundColor='");
        TextBuilder.appendField(sb, this.backgroundColor, '\'', ", host='");
        TextBuilder.appendField(sb, this.host, '\'', ", rss='");
        TextBuilder.appendField(sb, this.rss, '\'', ", icons='");
        sb.append(this.icons);
        sb.append('\'');
        sb.append(", version='");
        sb.append(this.version);
        sb.append('\'');
        sb.append(", apk='");
        TextBuilder.appendField(sb, this.apk, '\'', ", storeConfig='");
        TextBuilder.appendField(sb, this.storeConfig, '\'', ", addons='");
        TextBuilder.appendField(sb, this.addons, '\'', ", userModels='");
        sb.append(this.userModels);
        sb.append('\'');
        sb.append(", personalStores='");
        sb.append(this.personalStores);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
