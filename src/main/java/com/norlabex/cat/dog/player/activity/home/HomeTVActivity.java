/*
 * Runs the home screen of a TV-style launcher: it binds one of three themed layouts, then, on
 * every resume, reloads the saved user and configuration from SharedPreferenceHelper to set icons,
 * the banner slider, the RSS line, a preview of the last chosen channel, weather and a row of
 * favourite apps. Buttons open live, movie, series, settings and outside apps, and some outside
 * apps are fetched as APKs, downloaded after a storage-permission check and handed to the package
 * installer. A Timer posts through the main-thread handler to advance the banner, while D-pad left
 * and right page it by hand when the guide button has focus. The timer and the player are stopped
 * in onPause or onStop and rebuilt in onResume, so state that those calls touch must stay in step
 * with that order.
 */
package com.norlabex.cat.dog.player.activity.home;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.MultiDnsActivity;
import com.norlabex.cat.dog.player.activity.live.CategoryLiveActivity;
import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;
import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;
import com.norlabex.cat.dog.player.activity.settings.SettingsActivity;
import com.norlabex.cat.dog.player.adapter.AppAdapter;
import com.norlabex.cat.dog.player.adapter.MySliderAdapter;
import com.norlabex.cat.dog.player.apps.BaseActivity;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.LocationFinder;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.AppList;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.MySliderList;
import com.norlabex.cat.dog.player.model.RSS;
import com.norlabex.cat.dog.player.model.SelectedChannel;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.players.ExtendExoplayerFragment;
import com.norlabex.cat.dog.player.remote.RetroClass;
import com.norlabex.cat.dog.player.utils.Utils;
import com.google.android.exoplayer2.util.Util;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import es.dmoral.toasty.Toasty;

import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.home.listeners.InstallAppClickListener;
import app.home.listeners.TvAppRemovedClickListener;
import app.home.listeners.TvMovieClickListener;
import app.home.listeners.TvSeriesClickListener;

/**
 * Activity that owns every home-screen view; most fields are public so the click-listener classes
 * handed this instance can reach them.
 */
public class HomeTVActivity extends BaseActivity {
    /**
     * Created on the main thread while the activity is built, so runnables posted here run on the
     * UI thread; the banner timer needs that to touch the ViewPager2.
     */
    public Handler handler = new Handler();
    public ImageView liveIcon;
    public LinearLayout movieButton;
    public ImageView movieIcon;
    public Runnable slideRunnable;
    public Timer slideTimer;
    public LinearLayout seriesButton;
    public ImageView seriesIcon;
    public LinearLayout extraButton;
    public ImageView catchupIcon;
    public LinearLayout settingButton;
    public ImageView settingIcon;
    public LinearLayout netflixButton;
    public LinearLayout youtubeButton;
    public LinearLayout playStoreButton;
    public LinearLayout systemSettingButton;
    public ViewPager2 bannerPager;
    public LinearLayout indicatorLayout;
    public SharedPreferenceHelper prefHelper;
    public RelativeLayout videoLayout;
    public LinearLayout tvLayout;
    /**
     * One player fragment for the lifetime of the activity: loadFragment places it once in
     * onCreate, and playSelectedChannel and the lifecycle methods reuse it.
     */
    public ExtendExoplayerFragment playerFragment = new ExtendExoplayerFragment();
    /**
     * Placeholder objects only until setupMenu replaces both from preferences on each resume,
     * which may leave either null.
     */
    public User user = new User();
    public Configuration configuration = new Configuration();

    public TextView currentDateText, expireDateText, rssText;
    public ImageView logoImage;
    public AppAdapter appAdapter;
    public List<AppList> favApps;
    public HListView appList;
    public List<MySliderList> sliderList;
    public MySliderAdapter sliderAdapter;
    /**
     * Static, so the banner position is shared by every instance and survives recreate(); both the
     * auto-slide runnable and the D-pad handler write it.
     */
    private static int currentPage;
    /**
     * The auto-slide wraps after this many pages, set to 5 below to match the five banners
     * getSliderList builds from a configuration.
     */
    private static int NUM_PAGES;

    static {
        NUM_PAGES = 5;
    }

    public LinearLayout appsButton;
    public ImageView appsIcon;
    public ImageView storeIcon;
    public ImageView systemSettingIcon;
    public ImageView netflixIcon;
    public ImageView youtubeIcon;
    public LinearLayout guideButton;
    public LinearLayout dnsLayout;
    public LinearLayout startSettingLayout;
    /**
     * Mirrors the guide button's focus; dispatchKeyEvent pages the banner with left and right only
     * while this is true.
     */
    private boolean is_ad_focused = false;
    /**
     * Coordinates read from LocationFinder and the last temperature in Fahrenheit, rounded to two
     * decimals.
     */
    public double longitude, latitude, temperature;
    public TextView dialogHeaderText;
    public TextView dialogNameText;
    public TextView dialogVersionText;
    public String forecast = "";
    public Button installButton;
    public AlertDialog dialog;
    public Button cancelButton;
    public TextView weatherText;
    public EditText zipCodeEdit;
    public TextView tempText;
    public LocationFinder locationFinder;

    /**
     * Starts coordinates at 0.0 and temperature at 0.0 until onResume fills them from a location
     * fix or a weather reply.
     */
    public HomeTVActivity() {
        this.longitude = 0.0d;
        this.latitude = 0.0d;
        this.temperature = 0.0d;
    }

    /**
     * Reads a weather JSON string for the stored coordinates, expecting current.temp and
     * current.weather[0].description; each part updates its own text view only when present, and
     * any exception, including a null reply, leaves both views as they were.
     */
    private void getWeather() {
        try {
            String weatherData = MasterMindsApp.instance.getIptvclient().getWeather(String.valueOf(latitude), String.valueOf(longitude));
            if (!weatherData.isEmpty()) {
                JSONObject weatherObject = new JSONObject(weatherData);
                if (weatherObject.has("current")) {
                    JSONObject currObject = weatherObject.getJSONObject("current");
                    if (currObject.has("temp")) {
                        double temp = currObject.getDouble("temp");
                        // The formula treats temp as kelvin: 300 K gives (26.85 × 9 / 5) + 32 =
                        // 80.33 °F.
                        double temp_f = (((temp - 273.15d) * 9.0d) / 5.0d) + 32;
                        // Rounding through DecimalFormat with US symbols keeps the decimal point a
                        // '.', so parseDouble can read it back in locales whose separator is a
                        // comma; 80.33000000000004 becomes 80.33.
                        temperature = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(temp_f));
                        tempText.setText("Temperature: " + temperature + " °F");
                    }
                    if (currObject.has("weather")) {
                        JSONArray jsonArray = currObject.getJSONArray("weather");
                        if (jsonArray.length() > 0) {
                            JSONObject currWeatherObject = jsonArray.getJSONObject(0);
                            if (currWeatherObject.has("description")) {
                                forecast = currWeatherObject.getString("description");
                                weatherText.setText("Forecast: " + forecast.toUpperCase());
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Asks the OpenWeatherMap current-weather endpoint for a five-digit zip and fills the same two
     * views as getWeather from the reply's weather[0] and main.temp parts; a network failure is
     * ignored and nothing is saved.
     */
    private void getZipWeather(final String zip) {
        RetroClass.getAPIService("https://www.google.com").getZipWeather("https://api.openweathermap.org/data/2.5/weather?zip=" + zip + "&appid=YOUR_OPENWEATHERMAP_APP_ID").enqueue(new Callback<String>() {
            public void onResponse(Call<String> call, Response<String> response) {
                // An error status has no body, and is left as a failed call is.
                if (response.body() == null) {
                    return;
                }
                JSONObject object = null;
                try {
                    object = new JSONObject(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object != null && object.has("weather")) {
                    try {
                        JSONArray jsonArray = object.getJSONArray("weather");
                        // An empty weather array makes getJSONObject(0) throw, which the catch
                        // below logs, leaving the forecast text unchanged.
                        JSONObject currWeatherObject = jsonArray.getJSONObject(0);
                        if (currWeatherObject.has("description")) {
                            forecast = currWeatherObject.getString("description");
                            weatherText.setText("Forecast: " + forecast.toUpperCase());
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                if (object != null && object.has("main")) {
                    try {
                        JSONObject currObject = object.getJSONObject("main");
                        if (currObject.has("temp")) {
                            double temp = currObject.getDouble("temp");
                            // Same kelvin-to-Fahrenheit step as getWeather, so both paths show the
                            // same unit; 290 K gives 62.33 °F.
                            double temp_f = (((temp - 273.15d) * 9.0d) / 5.0d) + 32;
                            HomeTVActivity.this.temperature = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(temp_f));
                            tempText.setText("Temperature: " + temperature + " °F");
                        }
                    } catch (Exception exception) {
                    }
                }
                // Only a zip that brought weather is kept; otherwise the field stays for another.
                if (object != null && (object.has("weather") || object.has("main"))) {
                    // Saving the zip before hiding the field means the next onResume skips the
                    // input and fetches by this stored zip.
                    prefHelper.setSharedPreferenceZipCode(zip);
                    zipCodeEdit.setText(zip);
                    zipCodeEdit.setVisibility(View.GONE);
                }
            }

            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Looks up the package chosen by Utils.getNetFlixPackageInfo and launches it; a null result
     * shows an error toast instead.
     */
    public void goToNetFlix(View v) {
        Utils.NetFlixPackageInfo netFlixPackageInfo = Utils.getNetFlixPackageInfo(this);
        if (netFlixPackageInfo != null) {
            externalNetFlixplayer(netFlixPackageInfo.packageName);
        } else {
            Toasty.error(this, getString(R.string.netflix_no_exit), Toast.LENGTH_SHORT).show();
        }
    }

    public void goToApps(View v) {
        startActivity(new Intent(this, InstalledAppActivity.class));
    }

    /**
     * A package without a launcher entry yields a null intent and nothing starts; an
     * ActivityNotFoundException is swallowed the same way.
     */
    private void externalNetFlixplayer(String packName) {
        try {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packName);
            if (launchIntent != null) {
                startActivity(launchIntent);
            }


        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Downloads an APK named appName + ".apk" into the public Downloads folder behind a modal,
     * non-cancelable progress dialog; on success it passes the file to executeFile, and on error
     * it dismisses the dialog and shows a toast.
     */
    private void downloadFile(String url, String appName) {
        final ProgressDialog mProgressDialog;
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.request_download));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        final String apkName = appName + ".apk";
        final String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // PRDownloader is initialised on each call with 30-second connect and read timeouts before
        // the download is built.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder().setReadTimeout(30000).setConnectTimeout(30000).build();
        PRDownloader.initialize(getApplicationContext(), config);
        PRDownloader.download(url, dirPath, apkName).build()
                .setOnStartOrResumeListener(() -> {
                })
                .setOnPauseListener(() -> {
                })
                .setOnCancelListener(() -> {
                })
                .setOnProgressListener(progress -> {
                    // shows the download progress in percent
                    if (progress.totalBytes > 0) {
                        mProgressDialog.setIndeterminate(false);
                        mProgressDialog.setMax(100);
                        // The product is taken in long before the division and cast, so large
                        // files don't overflow: 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
                        mProgressDialog.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
                    }
                })
                .start(new OnDownloadListener() {
            public void onDownloadComplete() {
                mProgressDialog.dismiss();
                File apkFile = new File(dirPath, apkName);
                executeFile(apkFile);
            }

            public void onError(com.downloader.Error error) {
                mProgressDialog.dismiss();
                Toast.makeText(HomeTVActivity.this.getApplicationContext(), "Please check download url", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static entry point to downloadFile, which is private; the permission listener in install
     * calls it once storage access is granted.
     */
    public static void startDownloadFile(HomeTVActivity activity, String url, String appName) {
        activity.downloadFile(url, appName);
    }

    /**
     * While the guide button has focus, D-pad left and right move the banner one page with
     * wrap-around and consume the key; every other key and state goes to the default dispatch.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                if (is_ad_focused) {
                    currentPage = bannerPager.getCurrentItem();
                    if (currentPage > 0) {
                        currentPage--;
                    } else {
                        // Wraps to the last slide: with five slides, left on page 0 goes to page
                        // 4.
                        currentPage = sliderList.size() - 1;
                    }
                    // Drops an auto-slide step already queued on the handler so it does not land
                    // right after the manual move.
                    handler.removeCallbacks(slideRunnable);

                    bannerPager.setCurrentItem(currentPage, true);
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (is_ad_focused) {
                    currentPage = bannerPager.getCurrentItem();
                    if (currentPage < sliderList.size() - 1) {
                        currentPage++;
                    } else {
                        // Wraps to the first slide: with five slides, right on page 4 goes to page
                        // 0.
                        currentPage = 0;
                    }
                    handler.removeCallbacks(slideRunnable);

                    bannerPager.setCurrentItem(currentPage, true);
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Hands a downloaded APK to the system installer; any failure in building or starting the
     * intent is only logged.
     */
    public void executeFile(File file) {

        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                // The authority string must match the provider declared in the manifest, or
                // getUriForFile throws and the catch below only logs it.
                Uri ApkURI = FileProvider.getUriForFile(HomeTVActivity.this, "com.norlabex.cat.dog.provider", file);
                intent.setDataAndType(ApkURI, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri ApkURI = Uri.fromFile(file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(ApkURI, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through Dexter before downloading; a denial does nothing,
     * and when a rationale is due the request simply continues without showing one.
     */
    public void install(String appUrl, String appName) {
        Dexter.withActivity(this)
                .withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {

                        startDownloadFile(HomeTVActivity.this, appUrl, appName);
                    }

                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefHelper = new SharedPreferenceHelper(this);

        int layoutId = prefHelper.getShredPreferenceThemePos();
        // Theme positions 0, 1 and 2 pick three layouts; every findViewById below expects the ids
        // those layouts share.
        switch (layoutId) {
            case 0:
                setContentView(R.layout.activity_home3);
                break;
            case 1:
                setContentView(R.layout.activity_home4);
                break;
            case 2:
                setContentView(R.layout.activity_home5);
                break;
        }
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layoutParams);
        bannerPager = findViewById(R.id.bannerPub);
        indicatorLayout = findViewById(R.id.lay_indicator);
        logoImage = findViewById(R.id.image_logo);
        movieIcon = findViewById(R.id.image_movie);
        seriesIcon = findViewById(R.id.image_series);
        catchupIcon = findViewById(R.id.image_extra);
        settingIcon = findViewById(R.id.image_setting);
        ImageView tvguideIcon = findViewById(R.id.image_wifi);
        netflixIcon = findViewById(R.id.image_netflix);
        youtubeIcon = findViewById(R.id.image_youtube);
        storeIcon = findViewById(R.id.image_store);
        systemSettingIcon = findViewById(R.id.image_system_setting);
        appsIcon = findViewById(R.id.image_apps);
        movieButton = findViewById(R.id.btnStartMovie);
        seriesButton = findViewById(R.id.btnStartSeries);
        extraButton = findViewById(R.id.btnStartExtra);
        settingButton = findViewById(R.id.btnStartSetting);
        netflixButton = findViewById(R.id.btnStartFileManager);
        youtubeButton = findViewById(R.id.btnStartBrowser);
        playStoreButton = findViewById(R.id.btnStartPlayStore);
        systemSettingButton = findViewById(R.id.btnStarSystemSetting);
        appsButton = findViewById(R.id.btnStarApps);
        guideButton = findViewById(R.id.btnStartGuide);
        startSettingLayout = findViewById(R.id.startSetting);
        dnsLayout = findViewById(R.id.startDns);
        // The remote-friendly buttons route to the helpers below; movie and series clicks go to
        // listener classes that receive this activity, and their long presses toggle an
        // external-app assignment.
        playStoreButton.setOnClickListener(view -> playStore(null));
        systemSettingButton.setOnClickListener(view -> systemSetting(null));
        youtubeButton.setOnClickListener(view -> goToYoutube(null));
        netflixButton.setOnClickListener(view -> goToNetFlix(view));
        appsButton.setOnClickListener(view -> goToApps(view));
        movieButton.setOnClickListener(new TvMovieClickListener(this));
        movieButton.setOnLongClickListener(view -> toggleMovieAppAssignment(view));
        seriesButton.setOnClickListener(new TvSeriesClickListener(this));
        seriesButton.setOnLongClickListener(view -> toggleSeriesAppAssignment(view));
        // The extra button always opens the category list in non-live, non-full mode.
        extraButton.setOnClickListener(view -> startTvGuideActivity(false, false));
        settingButton.setOnClickListener(view -> settings(view));
        startSettingLayout.setOnClickListener(v -> systemSetting(null));
        // Tracks focus on the guide button so dispatchKeyEvent knows when left and right should
        // page the banner.
        guideButton.setOnFocusChangeListener((v, hasFocus) -> {
            is_ad_focused = hasFocus;
        });
        guideButton.setOnClickListener(view -> {
            Intent intent = new Intent(HomeTVActivity.this, WebViewActivity.class);
            // Opens the ad link of the slide shown now, so the index comes from the pager at click
            // time, not from currentPage.
            intent.putExtra("url", sliderList.get(bannerPager.getCurrentItem()).getAd_url());
            startActivity(intent);
        });
        dnsLayout.setOnClickListener(view -> multidns());
        currentDateText = findViewById(R.id.txtCurrentDAte);
        currentDateText.setText(getDate());
        expireDateText = findViewById(R.id.txtExpireDate);
        rssText = findViewById(R.id.txtRSS);
        rssText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        rssText.setSelected(true);
        zipCodeEdit = findViewById(R.id.edit_zip_code);
        weatherText = findViewById(R.id.txt_weather);
        weatherText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        weatherText.setSelected(true);
        tempText = findViewById(R.id.txt_temp);
        LinearLayout linearTransp = findViewById(R.id.linearTransp);
        videoLayout = findViewById(R.id.relativeVideo);
        tvLayout = findViewById(R.id.linTV);
        liveIcon = findViewById(R.id.btnStartLive);
        findViewById(R.id.frameLayoutHome);
        // The player fragment sits in frameLayoutHome from the start; playSelectedChannel decides
        // later whether its container is shown.
        loadFragment(playerFragment);
        tvLayout.setOnClickListener(view -> live(view));
        tvLayout.setOnLongClickListener(view -> {
            // a long press opens the selected channel in full screen
            SelectedChannel selectedChannel = prefHelper.getSharedPreferenceSelectedChannel();
            if (user != null && selectedChannel != null && selectedChannel.getUrl().length() > 0) {
                startListChannelActivity(selectedChannel.getPosCategoryLive(), true);
            }
            return true;
        });
        appList = findViewById(R.id.app_list);
        appList.setOnItemClickListener((parent, view, position, id) -> {
            // favApps is rebuilt on every resume, so the position maps into the list the adapter
            // currently shows.
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(favApps.get(position).getPackage_name());
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        });
        // Gives the live-TV tile initial focus so the remote starts there.
        tvLayout.requestFocus();

    }

    /**
     * Opens system settings with request code 0, which onActivityResult uses to re-run onResume;
     * if no activity handles the action, a fallback settings package is launched, or downloaded
     * and installed when missing.
     */
    private void systemSetting(View v) {
        try {
            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
        } catch (Exception e) {
            if (Utils.isAppInstalled(this, "com.sett.fos.settings", 0)) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.sett.fos.settings"));
            } else {
                String path = "https://panel.example/addons/settings.apk";
                install(path, "Setting");
            }
        }
    }

    /**
     * When Utils.isAmazon() is true, launches a store package or, when it is missing, downloads
     * its APK through install; otherwise it opens the store's web address with a plain VIEW
     * intent.
     */
    private void playStore(View v) {
        if (Utils.isAmazon()) {
            if (Utils.isAppInstalled(this, "com.aurora.store", 0)) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.aurora.store"));
            } else {
                String path = "https://panel.example/addons/aurora.apk";
                install(path, "Store");
            }
        } else {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps")));
        }
    }

    /**
     * Targets the YouTube player activity by component; when nothing resolves for it, a plain VIEW
     * intent lets any handler of the web address, such as a browser, open it.
     */
    private void goToYoutube(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/"));
        intent.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.youtube.PlayerActivity"));
        if (getPackageManager().queryIntentActivities(intent, 0).size() <= 0) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/"));
        }
        startActivity(intent);
    }

    /**
     * Replaces whatever is in frameLayoutHome with the given fragment and commits at once.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayoutHome, fragment);
        transaction.commit();
    }

    /**
     * Today's date in the device locale's medium style, shown once in onCreate.
     */
    private String getDate() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date());
    }

    /**
     * Treats expDate as seconds since the epoch and formats it as MM/dd/yyyy; null or 0 means no
     * expiry and returns "Unlimited", and a formatting failure returns the empty string.
     */
    public static String getExpireDate(Long expDate) {
        String expire = "";
        try {
            if (expDate == null || expDate == 0L) {
                return "Unlimited";
            }

            if (expDate != 0L) {
                try {
                    Calendar cal = Calendar.getInstance(Locale.getDefault());
                    // The multiplication by 1000L turns seconds into the milliseconds Calendar
                    // expects and runs in long, so it cannot overflow int.
                    cal.setTimeInMillis(expDate * 1000L);
                    expire = android.text.format.DateFormat.format("MM/dd/yyyy", cal).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expire;
    }

    /**
     * Starts the banner auto-slide: after 2 seconds, then every 10 seconds, a timer thread posts
     * slideRunnable to the main handler, which shows page currentPage and then advances it.
     */
    private void playAdsBannerImage() {
        final long DELAY_MS = 2000;
        final long PERIOD_MS = 10000;
        this.slideRunnable = () -> {
            // The post-increment means currentPage names the next page to show; from 4 it shows
            // page 4 and becomes 5, then the next tick resets 5 to 0, shows page 0 and becomes 1.
            if (HomeTVActivity.currentPage == HomeTVActivity.NUM_PAGES) {
                HomeTVActivity.currentPage = 0;
            }
            bannerPager.setCurrentItem(HomeTVActivity.currentPage++, true);
        };
        // onActivityResult and the system each call onResume after system settings: the earlier
        // timer stops before the next starts
        if (this.slideTimer != null) {
            this.slideTimer.cancel();
        }
        // A cancelled Timer cannot schedule again, so each call makes a new one; onPause and
        // onStop cancel it.
        this.slideTimer = new Timer();

        this.slideTimer.schedule(new TimerTask() {
            public void run() {
                handler.post(slideRunnable);
            }
        }, DELAY_MS, PERIOD_MS);

    }

    /**
     * Keeps the saved favourite names that match an installed app's name, ignoring case, in the
     * saved order; names with no installed match are dropped, and a name matching several apps
     * adds each of them.
     */
    private List<AppList> getFavApps() {
        List<String> list = prefHelper.getSharedPreferenceAppNames();
        List<AppList> favouriteList = new ArrayList<>();

        List<AppList> installedapps = Utils.getInstalledApps(this);
        for (String fname : list) {
            for (AppList app : installedapps) {
                if (fname.equalsIgnoreCase(app.getName())) {
                    favouriteList.add(app);
                }
            }
        }
        return favouriteList;
    }

    /**
     * Builds five slides from the configuration's banner images and links, numbered 1 to 5; with
     * no configuration there is one default slide with an empty link.
     */
    private List<MySliderList> getSliderList() {
        List<MySliderList> list = new ArrayList<>();
        if (this.configuration != null) {

            list.add(new MySliderList(1, this.configuration.getIcons().getBanner(), this.configuration.getIcons().getBanner_url()));
            list.add(new MySliderList(2, this.configuration.getIcons().getBanner2(), this.configuration.getIcons().getBanner_url2()));
            list.add(new MySliderList(3, this.configuration.getIcons().getBanner3(), this.configuration.getIcons().getBanner_url3()));
            list.add(new MySliderList(4, this.configuration.getIcons().getBanner4(), this.configuration.getIcons().getBanner_url4()));
            list.add(new MySliderList(5, this.configuration.getIcons().getBanner5(), this.configuration.getIcons().getBanner_url5()));
        } else {
            list.add(new MySliderList(1, "https://panel.example/images/banner.png", ""));
        }
        return list;
    }

    /**
     * Opens the live list at the saved channel's category, or at category 0 when no channel with a
     * non-empty URL is saved; never full screen, and nothing happens without a user.
     */
    public void live(View view) {
        if (this.user != null) {
            SelectedChannel selectedChannel = this.prefHelper.getSharedPreferenceSelectedChannel();
            boolean isFull = false;
            if (selectedChannel == null || selectedChannel.getUrl().length() <= 0) {
                startListChannelActivity(0, isFull);
                return;
            }
            startListChannelActivity(selectedChannel.getPosCategoryLive(), isFull);
        }
    }

    /**
     * Live format 0 opens the category guide in live mode; any other format opens
     * LiveChannelNewActivity with the category position and full-screen flag as extras.
     */
    public void startListChannelActivity(int posCat, boolean isFull) {
        if (this.prefHelper.getSharedPreferenceLiveFormat() == 0) {
            startTvGuideActivity(true, isFull);
            return;
        }
        Intent intent = new Intent(this, LiveChannelNewActivity.class);
        intent.putExtra("category_pos", posCat);
        intent.putExtra("is_full", isFull);
        startActivity(intent);
    }

    /**
     * Both media buttons go through ConnectingActivity, told by the media_type extra whether to
     * load "movie" or "series".
     */
    public void movie(View view) {
        if (this.user != null) {
            Intent intent = new Intent(this, ConnectingActivity.class);
            intent.putExtra("media_type", "movie");
            startActivity(intent);
        }
    }

    public void serie(View view) {
        if (this.user != null) {
            Intent intent = new Intent(this, ConnectingActivity.class);
            intent.putExtra("media_type", "series");
            startActivity(intent);
        }
    }

    /**
     * Request code 1 lets onActivityResult see whether the settings screen changed something that
     * needs a rebuild.
     */
    public void settings(View view) {
        if (this.user != null) {
            startActivityForResult(new Intent(this, SettingsActivity.class), 1);
        }
    }

    private void multidns() {
        Intent intent = new Intent(this, MultiDnsActivity.class);
        startActivity(intent);
    }

    /**
     * Full mode opens the channel list at the saved channel's category, so a saved channel is
     * required there; otherwise it opens the category list with the is_live flag. Nothing opens
     * without a user.
     */
    private void startTvGuideActivity(boolean isLive, boolean isFull) {
        if (this.user != null) {
            Intent intent;
            if (isFull) {
                intent = new Intent(this, ListChannelLiveActivity.class);
                intent.putExtra("category_pos", this.prefHelper.getSharedPreferenceSelectedChannel().getPosCategoryLive());
                intent.putExtra("is_full", true);
            } else {
                intent = new Intent(this, CategoryLiveActivity.class);
                intent.putExtra("is_live", isLive);
            }
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (data.getBooleanExtra("is_changed", false)) {
                this.playerFragment.releasePlayer();
                recreate();
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            onResume();
        }
    }

    /**
     * Adds one inactive dot per slide to the indicator row, with 4-pixel side margins.
     */
    private void setupIndicator() {
        int count = sliderAdapter.getItemCount();
        ImageView[] indicators = new ImageView[count];

        // drop the dots of an earlier call before adding new ones
        indicatorLayout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(4, 0, 4, 0);
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(getApplicationContext());
            indicators[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.indicator_inactive));
            indicators[i].setLayoutParams(layoutParams);
            indicatorLayout.addView(indicators[i]);
        }
    }

    /**
     * Marks the dot at position as active and every other one inactive; a position outside the row
     * leaves all dots inactive.
     */
    private void setupCurrentIndicator(int position) {
        int count = indicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
            if (i == position) {
                imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.indicator_active));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.indicator_inactive));
            }
        }
    }

    /**
     * Long press on Movie: the movie external app is personal store 0, so at least one store is
     * needed. If assigned, it offers removal, or clears the flag with a toast when no store is
     * listed; if not assigned, it offers assignment. Returning true consumes the long press so the
     * click listener does not fire too.
     */
    public boolean toggleMovieAppAssignment(View view) {
        if (this.prefHelper.getSharedPreferenceExternalMovieAssignment()) {
            if (this.configuration.getPersonalStores().size() > 0) {
                showExternalMovieAppUninstallDlg(true);
            } else {
                Toasty.success(this, getString(R.string.movie_app_removed), Toast.LENGTH_SHORT).show();
                this.prefHelper.setSharedPreferenceExternalMovieAssignment(false);
            }
        } else if (this.configuration != null && this.configuration.getPersonalStores().size() > 0) {
            showExternalMovieAppInstallDlg(true);
        }
        return true;
    }

    /**
     * Same toggle for Series, which uses personal store 1, so it needs at least two stores listed
     * before a dialog is shown.
     */
    public boolean toggleSeriesAppAssignment(View view) {
        if (this.prefHelper.getSharedPreferenceExternalSeriesAssignment()) {
            if (this.configuration.getPersonalStores().size() > 1) {
                showExternalMovieAppUninstallDlg(false);
            } else {
                Toasty.success(this, getString(R.string.series_app_removed), Toast.LENGTH_SHORT).show();
                this.prefHelper.setSharedPreferenceExternalSeriesAssignment(false);
            }
        } else if (this.configuration != null && this.configuration.getPersonalStores().size() > 1) {
            showExternalMovieAppInstallDlg(false);
        }
        return true;
    }

    /**
     * Shows the removal dialog for store 0 (movie) or store 1 (series), tinted with the
     * configuration's background color; the install button's listener gets this activity and
     * isMovie, and cancel dismisses the dialog kept in the dialog field.
     */
    private void showExternalMovieAppUninstallDlg(boolean isMovie) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dlg_external_app, null);
        builder.setView(view);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // configured color must be in a form it accepts.
        view.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(this.configuration.getBackgroundColor()));
        this.dialogHeaderText = view.findViewById(R.id.txt_header);
        this.dialogNameText = view.findViewById(R.id.txt_name);
        // mutate() gives this view its own drawable state, so the grey filter does not tint other
        // views that share the same background drawable.
        this.dialogNameText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        this.dialogVersionText = view.findViewById(R.id.txt_version);
        this.dialogVersionText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        if (isMovie) {
            this.dialogHeaderText.setText(R.string.remove_movie_app);
            this.dialogNameText.setText(this.configuration.getPersonalStores().get(0).getName());
            this.dialogVersionText.setText(this.configuration.getPersonalStores().get(0).getVersion());
        } else {
            this.dialogHeaderText.setText(R.string.remove_series_app);
            this.dialogNameText.setText(this.configuration.getPersonalStores().get(1).getName());
            this.dialogVersionText.setText(this.configuration.getPersonalStores().get(1).getVersion());
        }
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.installButton = view.findViewById(R.id.btn_install);
        this.installButton.setOnClickListener(new TvAppRemovedClickListener(this, isMovie));
        this.cancelButton.setOnClickListener(button -> dialog.dismiss());
        this.dialog = builder.create();
        this.dialog.setCancelable(false);
        this.dialog.show();
    }

    /**
     * Assignment counterpart of the removal dialog: same layout and store index, an assignment
     * header, and an InstallAppClickListener on the install button.
     */
    private void showExternalMovieAppInstallDlg(boolean isMovie) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.dlg_external_app, null);
        builder.setView(view);
        view.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(this.configuration.getBackgroundColor()));
        this.dialogHeaderText = view.findViewById(R.id.txt_header);
        this.dialogNameText = view.findViewById(R.id.txt_name);
        this.dialogNameText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        this.dialogVersionText = view.findViewById(R.id.txt_version);
        this.dialogVersionText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        if (isMovie) {
            this.dialogHeaderText.setText(R.string.assignment_movie_app);
            this.dialogNameText.setText(this.configuration.getPersonalStores().get(0).getName());
            this.dialogVersionText.setText(this.configuration.getPersonalStores().get(0).getVersion());
        } else {
            this.dialogHeaderText.setText(R.string.assignment_series_app);
            this.dialogNameText.setText(this.configuration.getPersonalStores().get(1).getName());
            this.dialogVersionText.setText(this.configuration.getPersonalStores().get(1).getVersion());
        }
        this.cancelButton = view.findViewById(R.id.btn_cancel);
        this.installButton = view.findViewById(R.id.btn_install);
        this.installButton.setOnClickListener(new InstallAppClickListener(this, isMovie));
        this.cancelButton.setOnClickListener(button -> dialog.dismiss());
        this.dialog = builder.create();
        this.dialog.setCancelable(false);
        this.dialog.show();
    }

    /**
     * Reloads user and configuration from preferences, then fills the expiry text, logo,
     * background and tile icons, rebuilds the slider and its dots, and loads RSS; with no user,
     * only the movie and series tiles get ad images.
     */
    public void setupMenu() {
        this.user = this.prefHelper.getSharedPreferenceUser();
        this.configuration = prefHelper.getConfiguration();
        if (this.user != null) {

            expireDateText.setText("Exp. " + getExpireDate(this.user.getExp_date()));
            if (this.configuration != null) {

                try {
                    // Skipping both Glide caches means an icon changed on the server under the
                    // same URL is fetched again on each resume; load errors fall back to the
                    // bundled drawable.
                    Glide.with(this).load(this.configuration.getIcons().getLogo()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo_mm).error(R.drawable.logo_mm).into(logoImage);
                } catch (Exception e) {
                    Glide.with(this).load(R.drawable.logo_mm).into(logoImage);
                }
                this.configuration.setupBackgroundActivity(this);

                try {
                    Glide.with(this).load(this.configuration.getIcons().getLive()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.tvlive).into(liveIcon);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Glide.with(this).load(R.drawable.tvlive).into(liveIcon);
                }
                try {
                    Glide.with(this).load(this.configuration.getIcons().getMovie()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.movies).into(movieIcon);
                } catch (Exception e3) {
                    e3.printStackTrace();
                    Glide.with(this).load(R.drawable.movies).into(movieIcon);
                }
                try {
                    Glide.with(this).load(this.configuration.getIcons().getSeries()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.series).into(seriesIcon);
                } catch (Exception e4) {
                    e4.printStackTrace();
                    Glide.with(this).load(R.drawable.series).into(seriesIcon);
                }
                try {
                    Glide.with(this).load(this.configuration.getIcons().getSettings()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.extra).into(settingIcon);
                } catch (Exception e5) {
                    e5.printStackTrace();
                    Glide.with(this).load(R.drawable.extra).into(settingIcon);
                }
                try {
                    Glide.with(this).load(this.configuration.getIcons().getCatchup()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.tvguide).into(catchupIcon);
                } catch (Exception e6) {
                    e6.printStackTrace();
                    Glide.with(this).load(R.drawable.tvguide).into(catchupIcon);
                }
                try {
                    Glide.with(this).load(this.configuration.getIcons().getNetflix()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.netflix_icon).into(netflixIcon);
                } catch (Exception e6) {
                    Glide.with(this).load(R.drawable.netflix_icon).into(netflixIcon);
                }
                try {
                    Glide.with(this).load(this.configuration.getIcons().getYoutube()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.youtube_icon).into(youtubeIcon);
                } catch (Exception e5) {
                    Glide.with(this).load(R.drawable.youtube_icon).into(youtubeIcon);
                }
                try {
                    Glide.with(this).load(this.configuration.getIcons().getPlaystore()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.store_icon).into(storeIcon);
                } catch (Exception e4) {
                    Glide.with(this).load(R.drawable.store_icon).into(storeIcon);
                }

                try {
                    Glide.with(this).load(this.configuration.getIcons().getSettings2()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.setting_icon).into(systemSettingIcon);
                } catch (Exception e3) {
                    Glide.with(this).load(R.drawable.setting_icon).into(systemSettingIcon);
                }
                try {
                    Glide.with(this).load(this.configuration.getIcons().getAppdrawer()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.apps_icon).into(appsIcon);
                } catch (Exception e2) {
                    Glide.with(this).load(R.drawable.apps_icon).into(appsIcon);
                }
            }
        } else {
            try {
                Glide.with(this).load("https://panel.example/images/ad1.png").diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(movieIcon);
            } catch (Exception e6) {
                e6.printStackTrace();
                Glide.with(this).load(R.drawable.movies).into(movieIcon);
            }
            try {
                Glide.with(this).load("https://panel.example/images/ad2.png").diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(seriesIcon);
            } catch (Exception e5) {
                e5.printStackTrace();
                Glide.with(this).load(R.drawable.series).into(seriesIcon);
            }
        }
        this.sliderList = getSliderList();
        // A new adapter is built on each resume from the fresh slider list and user, then the dots
        // are rebuilt to match its item count.
        this.sliderAdapter = new MySliderAdapter(HomeTVActivity.this, sliderList, bannerPager, this.user);


        bannerPager.setAdapter(sliderAdapter);
        setupIndicator();

        // Re-marks the dot for the shared currentPage, which may have been left there by an
        // earlier instance.
        setupCurrentIndicator(currentPage);

        // Uses the configured RSS address when one is set and non-empty, else the default feed.
        if (this.configuration == null || this.configuration.getRss() == null || this.configuration.getRss().isEmpty()) {
            getRss("https://panel.example/api/rss.php");
        } else {
            getRss(this.configuration.getRss());
        }
    }

    @Override
    public void showRssFeed(RSS rssFeed) {
        this.rssText.setText(rssFeed.getTitle() + " : " + rssFeed.getDescription());
    }

    /**
     * Plays the saved channel in the preview box and hides the static live icon; with no channel
     * or an empty URL it shows the icon and hides the video box.
     */
    public void playSelectedChannel() {
        SelectedChannel channel = this.prefHelper.getSharedPreferenceSelectedChannel();
        if (channel == null || channel.getUrl().length() <= 0) {
            this.liveIcon.setVisibility(View.VISIBLE);
            this.videoLayout.setVisibility(View.GONE);
            return;
        }
        this.playerFragment.play(channel.getUrl());
        this.liveIcon.setVisibility(View.GONE);
        this.videoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: setupMenu must load user and configuration before anything else reads them,
     * then the preview, banner timer, weather and favourite apps are rebuilt, because onPause and
     * onStop stopped the timer and player.
     */
    public void onResume() {
        super.onResume();
        setupMenu();
        playSelectedChannel();
        playAdsBannerImage();
        locationFinder = new LocationFinder(this);

        if (Utils.isAmazon()) {
            // On this device branch, weather comes from a zip code; with none saved, the input is
            // shown and a watcher fetches once five characters are typed.
            if (prefHelper.getSharedPreferenceZipCode().isEmpty()) {
                zipCodeEdit.setVisibility(View.VISIBLE);
                zipCodeEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The second check stops new fetches once a zip has been saved by a
                        // successful reply.
                        if (zipCodeEdit.getText().toString().length() == 5)
                            if (prefHelper.getSharedPreferenceZipCode().isEmpty())
                                HomeTVActivity.fetchZipWeather(HomeTVActivity.this, zipCodeEdit.getText().toString());

                    }
                });
            } else {
                getZipWeather(prefHelper.getSharedPreferenceZipCode());
                zipCodeEdit.setVisibility(View.GONE);
            }

        } else {
            // Elsewhere weather uses device coordinates; without a fix, the location-settings
            // prompt appears only when the saved location setting is false.
            zipCodeEdit.setVisibility(View.GONE);
            if (locationFinder.canGetLocation()) {
                this.latitude = locationFinder.getLatitude();
                this.longitude = locationFinder.getLongitude();
                getWeather();
            } else {
                if (!this.prefHelper.getSharedPreferenceLocationSetting()) {
                    locationFinder.showSettingsAlert();
                }
            }
        }

        this.favApps = getFavApps();
        this.appAdapter = new AppAdapter(this, this.favApps, true);
        this.appList.setAdapter(this.appAdapter);

        Utils.FullScreenCall(this);
    }

    /**
     * Static entry point to the private getZipWeather, used by the zip watcher with the activity
     * passed in.
     */
    public static void fetchZipWeather(HomeTVActivity activity, String zipCode) {
        activity.getZipWeather(zipCode);
    }

    public void onPause() {
        super.onPause();
        // On API 23 and below the player is released here; from API 24 multi-window can keep a
        // paused activity visible, so it is released in onStop instead.
        if (Util.SDK_INT <= 23) {
            this.playerFragment.releasePlayer();
        }
        // Stops the banner: removes any queued step and cancels the timer so no thread keeps
        // posting while the screen is away.
        handler.removeCallbacks(slideRunnable);

        if (slideTimer != null)
            slideTimer.cancel();
    }

    public void onStop() {
        super.onStop();
        // From API 24 the player is released only when the activity is no longer visible; the
        // banner stop is repeated so it holds whichever of onPause or onStop runs.
        if (Util.SDK_INT > 23) {
            this.playerFragment.releasePlayer();
        }
        handler.removeCallbacks(slideRunnable);
        if (slideTimer != null)
            slideTimer.cancel();
    }
}
