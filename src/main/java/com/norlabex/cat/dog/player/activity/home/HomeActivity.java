/*
 * Home screen of a TV-style media player. It picks one of three layouts from the saved theme
 * position, wires the tiles to their destination screens, and fills the tiles, logo, expiry date,
 * banner slider and RSS ticker from the user and configuration stored in SharedPreferenceHelper.
 * The user loaded in setupMenu gates navigation, because the navigation methods here return early
 * when it is null. On each resume it restarts preview playback of the saved channel in the
 * embedded player fragment, schedules the banner auto-advance and fetches weather for the device
 * location. onPause and onStop cancel the slider timer and release the player. onMovieAppClick and
 * onSeriesAppClick show dialogs to assign or remove an external app, and install downloads an APK
 * with PRDownloader and hands it to the system installer.
 */
package com.norlabex.cat.dog.player.activity.home;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.MultiDnsActivity;
import com.norlabex.cat.dog.player.activity.catchup.CatchupCategoryActivity;
import com.norlabex.cat.dog.player.activity.live.CategoryLiveActivity;
import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;
import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;
import com.norlabex.cat.dog.player.activity.multi.MultiActivity;
import com.norlabex.cat.dog.player.activity.record.RecordedActivity;
import com.norlabex.cat.dog.player.activity.settings.SettingsActivity;
import com.norlabex.cat.dog.player.activity.vpn.VpnActivity;
import com.norlabex.cat.dog.player.adapter.MySliderAdapter;
import com.norlabex.cat.dog.player.apps.BaseActivity;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.LocationFinder;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.MySliderList;
import com.norlabex.cat.dog.player.model.RSS;
import com.norlabex.cat.dog.player.model.SelectedChannel;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.players.ExtendExoplayerFragment;
import com.norlabex.cat.dog.player.utils.Utils;
import com.google.android.exoplayer2.util.Util;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import app.home.listeners.HomeDismissDialogListener;
import app.home.listeners.HomeChannelChoiceListener;
import app.home.listeners.HomeAppInstallClickListener;
import app.home.listeners.HomeStartScreenIntentListener;
import app.home.listeners.HomeDownloadStartListener;
import app.home.listeners.HomeLiveClickListener;
import app.home.listeners.HomeTvLongClickListener;
import app.home.listeners.HomeMovieClickListener;
import app.home.listeners.HomeDownloadCancelListener;
import app.home.listeners.HomeSeriesLongClickListener;
import app.home.listeners.HomeDownloadPauseListener;
import app.home.listeners.HomeOverlayLongClickListener;
import app.home.listeners.HomeSettingsClickListener;
import app.home.listeners.DownloadProgressListener;
import app.home.listeners.HomeDismissButtonListener;
import app.home.listeners.HomeSeriesClickListener;
import app.home.listeners.HomeMovieLongClickListener;
import app.home.listeners.RemoveAppClickListener;
import app.home.listeners.DialogSelectListener;
import app.home.listeners.HomeOverlayClickListener;

import es.dmoral.toasty.Toasty;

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
import org.json.JSONObject;

/**
 * getRss and the showRssFeed callback come from BaseActivity, since getRss is called here but not
 * defined in this class.
 */
public class HomeActivity extends BaseActivity {
    /**
     * Replaced in setupMenu by the user stored in preferences, which may be null; the navigation
     * methods return without doing anything while it is null.
     */
    private User user = new User();
    /**
     * Replaced in setupMenu by the stored configuration. The banner list, icons, external-app
     * dialogs and the RSS source all read it.
     */
    public Configuration configuration = new Configuration();
    public ImageView imgLogo, imgMovie, imgSeries, imgLive, imgExtra, imgSettings, imgCatchup, imgRecord, imgMultiscreen,imgMedia;
    public ViewPager2 bannerPager;
    public List<MySliderList> sliderList;
    public MySliderAdapter sliderAdapter;
    public LinearLayout btnMovie, btnSeries, btnExtra, btnSettings, btnGuide, layTv, layTransparent, layIndicator,btnDns,btnCatchup,btnRecord,btnMulti,btnMediaLayout;
    public RelativeLayout layVideo;
    /**
     * True while the banner button btnGuide has focus. While it is true, dispatchKeyEvent uses
     * left and right to page the banner instead of moving focus.
     */
    private boolean is_ad_focused = false;
    /**
     * Static, so the banner position survives recreation of the activity. It is shared by the
     * auto-advance runnable, the key handler and the first indicator highlight.
     */
    private static int currentPage = 0;
    /**
     * Created fresh on each playAdsBannerImage call and posted to the main handler by sliderTimer
     * on every tick.
     */
    public Runnable sliderRunnable;
    public Timer sliderTimer;
    public SharedPreferenceHelper prefHelper;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * timer thread run on the main thread, where views may be touched.
     */
    public Handler handler = new Handler();
    /**
     * Wrap point for auto-advance. It equals the five entries getSliderList builds when a
     * configuration exists.
     */
    private static int NUM_PAGES = 5;
    public TextView txtCurrentDate, txtExpireDate, txtRss, txtWeather, txtTemp;
    /**
     * Filled from LocationFinder in onResume before getWeather reads them. temperature keeps the
     * last converted Fahrenheit value.
     */
    public double longitude = 0, latitude = 0,temperature = 0;
    public String forecast = "";
    public LocationFinder locationFinder;
    /**
     * Holds the external-app dialog currently shown, so it is reachable through this activity by
     * the listeners that receive it.
     */
    public AlertDialog dialog;
    public TextView txtDialogHeader, txtDialogName, txtDialogVersion;
    public Button btnInstall, btnCancel;
    public ExtendExoplayerFragment playerFragment = new ExtendExoplayerFragment();
    /**
     * Starts at 0, the same index the screen-count dialog in multi preselects.
     */
    public int selectedScreenMode = 0;

    /**
     * Order matters here. The content view must be set from the theme position before any
     * findViewById, and setupMenu must run after the views are bound because it fills them. A
     * theme position outside 0 to 2 sets no layout. The player fragment is added after setupMenu,
     * and focus starts on the live tile so D-pad navigation has a starting point.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefHelper = new SharedPreferenceHelper(this);
        // Theme position 0, 1 or 2 selects one of three home layouts. Each layout must define
        // every view id looked up below.
        switch (prefHelper.getShredPreferenceThemePos()) {
            case 0:
                setContentView(R.layout.activity_home);
                break;
            case 1:
                setContentView(R.layout.activity_home1);
                break;
            case 2:
                setContentView(R.layout.activity_home2);
                break;
            default:
                break;
        }
        prefHelper = new SharedPreferenceHelper(this);
        // Adds FLAG_KEEP_SCREEN_ON, so the display does not sleep while this window is in front.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.getWindow().setAttributes(layoutParams);
        bannerPager = findViewById(R.id.bannerPub);
        layIndicator = findViewById(R.id.lay_indicator);
        imgLogo = findViewById(R.id.image_logo);
        imgMovie = findViewById(R.id.image_movie);
        imgSeries = findViewById(R.id.image_series);
        imgExtra = findViewById(R.id.image_extra);
        imgSettings = findViewById(R.id.image_setting);
        imgCatchup = findViewById(R.id.image_catch);
        imgRecord = findViewById(R.id.image_record);
        imgMultiscreen = findViewById(R.id.image_multi);
        imgMedia= findViewById(R.id.image_media);
        btnMovie = findViewById(R.id.btnStartMovie);
        btnSeries = findViewById(R.id.btnStartSeries);
        btnExtra = findViewById(R.id.btnStartExtra);
        btnSettings = findViewById(R.id.btnStartSetting);
        btnGuide = findViewById(R.id.btnStartGuide);
        btnDns=findViewById(R.id.startDns);
        btnCatchup=findViewById(R.id.btnStartCatch);
        btnRecord=findViewById(R.id.btnStartRecord);
        btnMulti=findViewById(R.id.btnStartMulti);
        btnMediaLayout=findViewById(R.id.btnStartMedia);
        btnMovie.setOnClickListener(new HomeMovieClickListener(this));
        btnMovie.setOnLongClickListener(new HomeMovieLongClickListener(this));
        btnSeries.setOnClickListener(new HomeSeriesClickListener(this));
        btnSeries.setOnLongClickListener(new HomeSeriesLongClickListener(this));
        btnExtra.setOnClickListener(view -> startTvGuideActivity(false, false));
        btnSettings.setOnClickListener(new HomeSettingsClickListener(this));
        // The lambda parameter shadows the field; its value is copied into the field that
        // dispatchKeyEvent reads.
        btnGuide.setOnFocusChangeListener((view, is_ad_focused) -> {
            this.is_ad_focused = is_ad_focused;
        });
        // Opens the ad link of the banner slide currently shown. With no configuration, the single
        // fallback slide has an empty link.
        btnGuide.setOnClickListener(view -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", sliderList.get(bannerPager.getCurrentItem()).getAd_url());
            startActivity(intent);
        });
        btnDns.setOnClickListener(view->multidns());
        // These handlers pass null for a View parameter that the methods never read.
        btnCatchup.setOnClickListener(view->catchup(null));
        btnRecord.setOnClickListener(view->record(null));
        btnMulti.setOnClickListener(view->multi(null));
        btnMediaLayout.setOnClickListener(view->media(null));
        txtCurrentDate = findViewById(R.id.txtCurrentDAte);
        txtCurrentDate.setText(getDate());
        txtExpireDate = findViewById(R.id.txtExpireDate);
        txtRss = findViewById(R.id.txtRSS);
        // A marquee only scrolls while its TextView is selected, so setSelected(true) is needed to
        // start it.
        txtRss.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        txtRss.setSelected(true);
        txtWeather = findViewById(R.id.txt_weather);
        txtWeather.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        txtWeather.setSelected(true);
        txtTemp = findViewById(R.id.txt_temp);
        layTransparent = findViewById(R.id.linearTransp);
        layVideo = findViewById(R.id.relativeVideo);
        layTv = findViewById(R.id.linTV);
        imgLive = findViewById(R.id.btnStartLive);
        layTransparent.setOnClickListener(new HomeOverlayClickListener(this));
        layTransparent.setOnLongClickListener(new HomeOverlayLongClickListener(this));
        layTv.setOnClickListener(new HomeLiveClickListener(this));
        layTv.setOnLongClickListener(new HomeTvLongClickListener(this));
        setupMenu();
        // Adds the embedded ExoPlayer fragment to frameLayoutHome. Playback itself starts later,
        // in onResume, through playSelectedChannel.
        loadFragment(playerFragment);
        layTv.requestFocus();
        Utils.FullScreenCall(this);
    }

    /**
     * Acts only on key-down for D-pad left and right, and only while the banner button has focus.
     * In that case it pages the banner with wrap-around and consumes the event; every other key
     * goes to the default dispatch. Example with five slides: at item 0, left gives 4; at item 4,
     * right gives 0.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (is_ad_focused) {
                        currentPage = bannerPager.getCurrentItem();
                        if (currentPage > 0)
                            currentPage--;
                        else
                            currentPage = sliderList.size() - 1;
                        // Drops an auto-advance already queued on the handler, so the banner does
                        // not jump right after the manual move. The timer still posts later ticks.
                        handler.removeCallbacks(sliderRunnable);
                        bannerPager.setCurrentItem(currentPage, true);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    if (is_ad_focused) {
                        currentPage = bannerPager.getCurrentItem();
                        if (currentPage < sliderList.size() - 1)
                            currentPage++;
                        else
                            currentPage = 0;
                        handler.removeCallbacks(sliderRunnable);
                        bannerPager.setCurrentItem(currentPage, true);
                        return true;
                    }
                    break;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns without navigating when no user is loaded; the View parameter is not read.
     */
    private void catchup(View view) {
        if (user == null) {
            return;
        }
        startActivity(new Intent(HomeActivity.this, CatchupCategoryActivity.class));
    }

    /**
     * Guarded by the configuration rather than the user, unlike the other navigation methods.
     */
    private void multidns() {
        if (configuration == null) {
            return;
        }
        startActivity(new Intent(HomeActivity.this, MultiDnsActivity.class));
    }
    /**
     * Downloads an APK into the public Downloads directory and, on success, passes the file to
     * executeFile for installation. A non-cancelable indeterminate dialog stays up until
     * completion or an error dismisses it. The file is named fileName with .apk appended, so
     * player becomes player.apk.
     */
    private void downloadFile(String downloadPath, String fileName){

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.request_download));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();

        final String filenameExtension = fileName+".apk";

        final String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build();
        // Initializes PRDownloader on every call with 30-second read and connect timeouts, so this
        // config is in place before the request is built.
        PRDownloader.initialize(getApplicationContext(), config);

        PRDownloader.download(downloadPath, dirPath, filenameExtension)
                .build()
                .setOnStartOrResumeListener(HomeDownloadStartListener.INSTANCE)
                .setOnPauseListener(HomeDownloadPauseListener.INSTANCE)
                .setOnCancelListener(HomeDownloadCancelListener.INSTANCE)
                .setOnProgressListener(new DownloadProgressListener(progressDialog))
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        progressDialog.dismiss();
                        // Rebuilds the path from the same directory and name that were passed to
                        // the downloader.
                        File file = new File(dirPath, filenameExtension);
                        executeFile(file);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(),"Please check download url",Toast.LENGTH_SHORT).show();
                    }
                });
    }
    /**
     * Static entry point that lets code holding a HomeActivity, such as the permission callback in
     * install, reach the private downloadFile.
     */
    public static void downloadFromActivity(HomeActivity context, String downloadPath, String fileName) {
        context.downloadFile(downloadPath, fileName);
    }
    public  void executeFile(File file){

        try {
            Intent intent=null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                // The authority string must match a FileProvider declared in the manifest, and the
                // file must lie under one of its configured paths; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri apkURI = FileProvider.getUriForFile(
                        this,
                        "com.norlabex.cat.dog.provider", file);
                intent.setDataAndType(apkURI, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            else {
                Uri apk = Uri.fromFile(file);
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(apk, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            this.startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Today's date in the default locale's medium style, set once at creation.
     */
    private String getDate() {
        DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
        return df.format(new Date());
    }

    /**
     * Converts an expiry given in epoch seconds to MM/dd/yyyy in the default time zone. Null or 0
     * means no expiry and yields Unlimited. If formatting throws, the exception is printed and an
     * empty string is returned. Example: 1,700,000,000 seconds becomes 1,700,000,000,000
     * milliseconds before formatting.
     */
    public static String getExpireDate(Long expire_date) {
        String dateExpire = "";
        try {
            if (expire_date == null || expire_date == 0)
                return "Unlimited";
            try {
                Calendar cal = Calendar.getInstance(Locale.getDefault());
                // Multiplying by 1000L keeps the arithmetic in long after the Long is unboxed.
                cal.setTimeInMillis(expire_date * 1000L);
                dateExpire = android.text.format.DateFormat.format("MM/dd/yyyy", cal).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return dateExpire;
    }
    /**
     * Builds the banner slides. When a configuration exists, it makes five numbered entries, each
     * pairing a banner image with its ad link from the configuration's icons. Otherwise it makes
     * one fallback entry with an empty link. The order here is the pager order, and the banner
     * button and key handler look slides up by that index.
     */
    private List<MySliderList> getSliderList() {
        List<MySliderList> list = new ArrayList<>();
        if (configuration != null) {
            list.add(new MySliderList(1, configuration.getIcons().getBanner(), configuration.getIcons().getBanner_url()));
            list.add(new MySliderList(2, configuration.getIcons().getBanner2(), configuration.getIcons().getBanner_url2()));
            list.add(new MySliderList(3, configuration.getIcons().getBanner3(), configuration.getIcons().getBanner_url3()));
            list.add(new MySliderList(4, configuration.getIcons().getBanner4(), configuration.getIcons().getBanner_url4()));
            list.add(new MySliderList(5, configuration.getIcons().getBanner5(), configuration.getIcons().getBanner_url5()));
        } else {
            list.add(new MySliderList(1, "https://media.example/images/banner.png", ""));
        }
        return list;
    }


    /**
     * Fetches current weather for the stored coordinates through the app's IPTV client and updates
     * the temperature and forecast texts. Only current.temp and the description of the first
     * current.weather entry are read; a missing key leaves its text unchanged. Every exception,
     * including a null response or malformed JSON, is swallowed, so failures are silent.
     */
    private void getWeather() {
        try {
            String apiResponse = MasterMindsApp.instance.getIptvclient().getWeather(String.valueOf(latitude), String.valueOf(longitude));
            if (!apiResponse.isEmpty()) {
                JSONObject json = new JSONObject(apiResponse);
                if (json.has("current")) {
                    JSONObject current = json.getJSONObject("current");
                    if (current.has("temp")) {
                        double kelvinTemperature = current.getDouble("temp");
                        // Treats temp as kelvin and converts it to Fahrenheit. For example, 300 K
                        // gives (300 - 273.15) * 9 / 5 + 32 = 80.33 °F.
                        double fahrenheitTemperature = (kelvinTemperature - 273.15) * 9 / 5 + 32;
                        // Rounds to at most two decimals using US symbols, so the separator is
                        // always a dot and parseDouble can read the result back. Under a comma
                        // locale the text would be 80,33, which parseDouble rejects.
                        String formattedTemperature = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(fahrenheitTemperature);
                        temperature = Double.parseDouble(formattedTemperature);
                        txtTemp.setText("Temperature: " + temperature + " °F");
                    }
                    if (current.has("weather")) {
                        JSONArray jsonArray = current.getJSONArray("weather");
                        if (jsonArray.length() > 0) {
                            JSONObject jsonWeather = jsonArray.getJSONObject(0);
                            if (jsonWeather.has("description")) {
                                forecast = jsonWeather.getString("description");
                                // The description is shown upper-cased, so light rain appears as
                                // LIGHT RAIN.
                                txtWeather.setText("Forecast: " + forecast.toUpperCase());
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Shows a single-choice dialog of four screen counts with the first one preselected. OK hands
     * the prepared MultiActivity intent to HomeStartScreenIntentListener; Cancel only closes the
     * dialog. The intent is built before the dialog so it can be passed to that listener.
     */
    private void multi(View view) {
        if (user == null) {
            return;
        }

        Intent intent = new Intent(HomeActivity.this, MultiActivity.class);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(HomeActivity.this, R.style.MaterialThemeDialog);
        String[] listItems = new String[4];
        listItems[0] = this.getString(R.string.dual_screen);
        listItems[1] = this.getString(R.string.triple_screen);
        listItems[2] = this.getString(R.string.four_screen);
        listItems[3] = this.getString(R.string.six_screen);
        dialogBuilder.setTitle(this.getString(R.string.screen_count));
        // DialogSelectListener receives this activity along with each selection. Indices 0 to 3
        // follow the order of listItems.
        dialogBuilder.setSingleChoiceItems(listItems, 0, new DialogSelectListener(this));
        dialogBuilder.setPositiveButton(this.getString(R.string.ok), new HomeStartScreenIntentListener(this, intent));
        dialogBuilder.setNegativeButton(this.getString(R.string.cancel), null);
        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }
    /**
     * Starts VpnActivity; returns without navigating when no user is loaded.
     */
    private void media(View view){
        if (user == null) {
            return;
        }
        startActivity(new Intent(HomeActivity.this, VpnActivity.class));
    }
    /**
     * Starts RecordedActivity; returns without navigating when no user is loaded.
     */
    private void record(View view) {
        if (user == null) {
            return;
        }
        startActivity(new Intent(HomeActivity.this, RecordedActivity.class));
    }

    /**
     * Auto-advances the banner pager. The timer fires first after 2 seconds and then every 10
     * seconds. Each tick posts sliderRunnable to the main handler, because TimerTask runs on its
     * own thread. onPause and onStop cancel the timer, and onResume calls this method again, since
     * a cancelled Timer cannot be rescheduled.
     */
    private void playAdsBannerImage() {
        sliderRunnable = () -> {
            if (currentPage == NUM_PAGES) {
                currentPage = 0;
            }
            // Post-increment means the pager shows currentPage and then the value grows. For
            // example, at 4 the pager shows item 4 and currentPage becomes 5, which the next tick
            // resets to 0, giving pages 0, 1, 2, 3, 4, 0.
            bannerPager.setCurrentItem(currentPage++, true);
        };

        sliderTimer = new Timer();
        sliderTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(sliderRunnable);
            }
        }, 2000, 10000);
    }

    /**
     * Marks the indicator at position as active and every other child as inactive. Every child of
     * layIndicator must be an ImageView, as setupIndicator adds them.
     */
    private void setupCurrentIndicator(int position) {
        int childCount = layIndicator.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) layIndicator.getChildAt(i);
            if (i == position) {
                imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.indicator_active));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.indicator_inactive));
            }
        }
    }

    /**
     * Adds one inactive dot per adapter item to layIndicator, all sharing one LayoutParams with
     * 4-pixel side margins; setupCurrentIndicator then highlights one. Five slides give five dots.
     */
    private void setupIndicator() {
        int childCount = sliderAdapter.getItemCount();
        ImageView[] indicators = new ImageView[childCount];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(4, 0, 4, 0);
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(getApplicationContext());
            indicators[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.indicator_inactive));
            indicators[i].setLayoutParams(layoutParams);
            layIndicator.addView(indicators[i]);
        }
    }

    /**
     * Shows the feed item in the ticker as its title and description joined by a spaced colon.
     */
    @Override
    public void showRssFeed(RSS rss) {
        txtRss.setText(rss.getTitle() + " : " + rss.getDescription());
    }


    /**
     * Shows the stop and full-screen choices only while a channel preview is playing, which
     * playSelectedChannel signals by hiding imgLive. While the static live image is visible it
     * does nothing. HomeChannelChoiceListener receives the chosen index: 0 for stop, 1 for full
     * screen.
     */
    private void liveLong() {
        if (imgLive.getVisibility() != View.GONE) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.choose_option));
        builder.setItems(new String[]{getString(R.string.stop), getString(R.string.full_screen)}, new HomeChannelChoiceListener(this));
        builder.show();
    }

    /**
     * Opens ConnectingActivity with media_type movie; serie does the same with series.
     */
    public void movie(View v) {

        if (user == null) {
            return;
        }
        Intent intent = new Intent(HomeActivity.this, ConnectingActivity.class);
        intent.putExtra("media_type", "movie");
        startActivity(intent);
    }

    /**
     * Toggles the external movie app. If one is assigned and the configuration lists at least one
     * personal store, it offers removal; if none is listed, it clears the assignment and shows a
     * toast directly. If none is assigned, it offers installation only when a store exists. Store
     * index 0 is the movie app, hence the size above 0 checks. It returns true, which for a
     * long-click listener marks the event as handled.
     */
    public boolean onMovieAppClick(View v) {
        if (prefHelper.getSharedPreferenceExternalMovieAssignment()) {
            if (configuration.getPersonalStores().size() > 0)
                showExternalMovieAppUninstallDlg(true);
            else {
                Toasty.success(HomeActivity.this, getString(R.string.movie_app_removed), Toast.LENGTH_SHORT).show();
                prefHelper.setSharedPreferenceExternalMovieAssignment(false);
            }
        } else {
            if (configuration.getPersonalStores().size() > 0) {
                showExternalMovieAppInstallDlg(true);
            }
        }
        return true;
    }

    /**
     * Same flow for the series app, which uses personal store index 1, so the dialogs need at
     * least two stores. With only one store, an assigned series app is simply cleared.
     */
    public boolean onSeriesAppClick(View v) {
        if (prefHelper.getSharedPreferenceExternalSeriesAssignment()) {
            if (configuration.getPersonalStores().size() > 1)
                showExternalMovieAppUninstallDlg(false);
            else {
                Toasty.success(HomeActivity.this, getString(R.string.series_app_removed), Toast.LENGTH_SHORT).show();
                prefHelper.setSharedPreferenceExternalSeriesAssignment(false);
            }
        } else {
            if (configuration.getPersonalStores().size() > 1) {
                showExternalMovieAppInstallDlg(false);
            }
        }
        return true;
    }

    /**
     * Returns true after liveLong so the long click counts as handled.
     */
    public boolean onLiveLongClick(View v) {
        liveLong();
        return true;
    }

    /**
     * Same as onLiveLongClick, for the TV layout's long click.
     */
    public boolean onTvLongClick(View v) {
        liveLong();
        return true;
    }

    public void serie(View v) {

        if (user == null) {
            return;
        }
        Intent intent = new Intent(HomeActivity.this, ConnectingActivity.class);
        intent.putExtra("media_type", "series");
        startActivity(intent);
    }

    /**
     * Builds a non-cancelable dialog naming the movie app (store 0) or the series app (store 1)
     * with its version. Install goes to HomeAppInstallClickListener with the same flag, and Cancel
     * goes to HomeDismissDialogListener. The dialog and its views are kept in fields reachable
     * through this activity. The configuration's background color string must be accepted by
     * Color.parseColor, which throws IllegalArgumentException otherwise.
     */
    private void showExternalMovieAppInstallDlg(boolean movie) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View alertView = this.getLayoutInflater().inflate(R.layout.dlg_external_app, null);
        builder.setView(alertView);
        alertView.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));
        txtDialogHeader = alertView.findViewById(R.id.txt_header);
        txtDialogName = alertView.findViewById(R.id.txt_name);
        // mutate gives this view its own drawable state, so the grey filter does not tint other
        // views that share the same background resource.
        txtDialogName.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        txtDialogVersion = alertView.findViewById(R.id.txt_version);
        txtDialogVersion.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        if (movie) {
            txtDialogHeader.setText(R.string.assignment_movie_app);
            txtDialogName.setText(configuration.getPersonalStores().get(0).getName());
            txtDialogVersion.setText(configuration.getPersonalStores().get(0).getVersion());
        } else {
            txtDialogHeader.setText(R.string.assignment_series_app);
            txtDialogName.setText(configuration.getPersonalStores().get(1).getName());
            txtDialogVersion.setText(configuration.getPersonalStores().get(1).getVersion());
        }
        btnCancel = alertView.findViewById(R.id.btn_cancel);
        btnInstall = alertView.findViewById(R.id.btn_install);

        btnInstall.setOnClickListener(new HomeAppInstallClickListener(this, movie));
        btnCancel.setOnClickListener(new HomeDismissDialogListener(this));
        dialog = builder.create();
        // setCancelable(false) stops the back key and outside touches from closing the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Uses the same layout and store data as the install dialog but with removal headers. The
     * install button is wired to RemoveAppClickListener and Cancel to HomeDismissButtonListener.
     */
    private void showExternalMovieAppUninstallDlg(boolean movie) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View alertView = this.getLayoutInflater().inflate(R.layout.dlg_external_app, null);
        builder.setView(alertView);
        alertView.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));

        txtDialogHeader = alertView.findViewById(R.id.txt_header);
        txtDialogName = alertView.findViewById(R.id.txt_name);
        txtDialogName.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        txtDialogVersion = alertView.findViewById(R.id.txt_version);
        txtDialogVersion.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        if (movie) {
            txtDialogHeader.setText(R.string.remove_movie_app);
            txtDialogName.setText(configuration.getPersonalStores().get(0).getName());
            txtDialogVersion.setText(configuration.getPersonalStores().get(0).getVersion());
        } else {
            txtDialogHeader.setText(R.string.remove_series_app);
            txtDialogName.setText(configuration.getPersonalStores().get(1).getName());
            txtDialogVersion.setText(configuration.getPersonalStores().get(1).getVersion());
        }
        btnCancel = alertView.findViewById(R.id.btn_cancel);
        btnInstall = alertView.findViewById(R.id.btn_install);
        btnInstall.setOnClickListener(new RemoveAppClickListener(this, movie));
        btnCancel.setOnClickListener(new HomeDismissButtonListener(this));
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Opens the live listing at the saved channel's category when a saved channel has a non-empty
     * URL, otherwise at category 0. It never opens full-screen mode.
     */
    public void live(View v) {

        if (user == null) {
            return;
        }
        SelectedChannel mSelectedChannel = prefHelper.getSharedPreferenceSelectedChannel();
        if (mSelectedChannel != null && mSelectedChannel.getUrl().length() > 0) {
            startListChannelActivity(mSelectedChannel.getPosCategoryLive(), false);
        } else {
            startListChannelActivity(0, false);
        }
    }

    /**
     * With is_full, opens ListChannelLiveActivity in full-screen mode at the saved channel's
     * category, reading the saved channel without a null check, so one must exist. Otherwise it
     * opens CategoryLiveActivity with is_live. The extra tile calls this with both flags false.
     */
    private void startTvGuideActivity(boolean is_live, boolean is_full) {

        if (user == null) {
            return;
        }
        Intent intent;
        if (is_full) {
            intent = new Intent(HomeActivity.this, ListChannelLiveActivity.class);
            intent.putExtra("category_pos", prefHelper.getSharedPreferenceSelectedChannel().getPosCategoryLive());
            intent.putExtra("is_full", true);
        } else {
            intent = new Intent(HomeActivity.this, CategoryLiveActivity.class);
            intent.putExtra("is_live", is_live);
        }
        startActivity(intent);
    }

    /**
     * Live format 0 routes through startTvGuideActivity as live, which ignores category_pos and
     * uses the saved channel's category only when is_full is set. Any other format opens
     * LiveChannelNewActivity with both values as extras.
     */
    public void startListChannelActivity(int category_pos, boolean is_full) {

        if (prefHelper.getSharedPreferenceLiveFormat() == 0) {
            startTvGuideActivity(true, is_full);
        } else {
            Intent intent = new Intent(HomeActivity.this, LiveChannelNewActivity.class);
            intent.putExtra("category_pos", category_pos);
            intent.putExtra("is_full", is_full);
            startActivity(intent);
        }
    }

    /**
     * Request code 1 ties the result to the settings branch of onActivityResult.
     */
    public void settings(View v) {

        if (user == null) {
            return;
        }
        startActivityForResult(new Intent(HomeActivity.this, SettingsActivity.class), 1);
    }

    /**
     * Loads the user and configuration from preferences and fills the home screen from them. With
     * a user, it shows the expiry and, if a configuration exists, applies its background and loads
     * each remote icon with Glide. A bundled drawable is used when a load fails or when starting
     * the request throws. Without a user, the movie and series tiles get fixed promo images. It
     * then builds the banner slider and dots and requests the RSS feed, using the configured feed
     * URL or a fallback when none is set.
     */
    public void setupMenu() {
        user = prefHelper.getSharedPreferenceUser();
        configuration = prefHelper.getConfiguration();
        if (user != null) {
            txtExpireDate.setText("Exp. " + getExpireDate(user.getExp_date()));


            if (configuration != null) {
                try {
                    // Disk and memory caches are both off, so an icon changed at the same URL is
                    // fetched again rather than served from cache.
                    Glide.with(this)
                            .load(configuration.getIcons().getLogo())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.logo_mm)
                            .error(R.drawable.logo_mm)
                            .into(imgLogo);
                } catch (Exception ex) {
                    Glide.with(this).load(R.drawable.logo_mm).into(imgLogo);
                }

                configuration.setupBackgroundActivity(this);

                try {
                    Glide.with(this)
                            .load(configuration.getIcons().getLive())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.tvlive)
                            .into(imgLive);
                } catch (Exception e) {
                    e.printStackTrace();
                    Glide.with(this).load(R.drawable.tvlive).into(imgLive);
                }
                try {
                    Glide.with(this)
                            .load(configuration.getIcons().getMovie())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.movies)
                            .into(imgMovie);
                } catch (Exception e) {
                    e.printStackTrace();
                    Glide.with(this).load(R.drawable.movies).into(imgMovie);
                }
                try {
                    Glide.with(this)
                            .load(configuration.getIcons().getSeries())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.series)
                            .into(imgSeries);
                } catch (Exception e) {
                    e.printStackTrace();
                    Glide.with(this).load(R.drawable.series).into(imgSeries);
                }
                try {
                    Glide.with(this)
                            .load(configuration.getIcons().getSettings())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.extra)
                            .into(imgSettings);
                } catch (Exception e) {
                    e.printStackTrace();
                    Glide.with(this).load(R.drawable.extra).into(imgSettings);
                }
                try {
                    Glide.with(this)
                            .load(configuration.getIcons().getCatchup())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.tvguide)
                            .into(imgExtra);
                } catch (Exception e) {
                    e.printStackTrace();
                    Glide.with(this).load(R.drawable.tvguide).into(imgExtra);
                }
                try{
                    Glide.with(this)
                            .load(configuration.getIcons().getCatchup2())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.fcdsimplecatchup)
                            .into(imgCatchup);
                }catch (Exception e){
                    Glide.with(this).load(R.drawable.fcdsimplecatchup).into(imgCatchup);
                }
                try {
                    Glide.with(this)
                            .load(configuration.getIcons().getVpn())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.fcdsimplevpn)
                            .into(imgMedia);
                }catch (Exception ex){
                    Glide.with(this).load(R.drawable.fcdsimplevpn).into(imgMedia);
                }
                try{
                    Glide.with(this)
                            .load(configuration.getIcons().getMultiscreen())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.fcdsimplemultiscreen)
                            .into(imgMultiscreen);
                }catch (Exception e){
                    Glide.with(this).load(R.drawable.fcdsimplemultiscreen).into(imgMultiscreen);
                }
                try {
                    Glide.with(this)
                            .load(configuration.getIcons().getRecord())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.fcdsimplerecord)
                            .into(imgRecord);
                }catch (Exception e){
                    Glide.with(this).load(R.drawable.fcdsimplerecord).into(imgRecord);
                }
            }
        } else {

            try {
                Glide.with(this)
                        .load("https://media.example/images/ad1.png")
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.drawable.movies)
                        .into(imgMovie);
            } catch (Exception e) {
                e.printStackTrace();
                Glide.with(this).load(R.drawable.movies).into(imgMovie);
            }
            try {
                Glide.with(this)
                        .load("https://media.example/images/ad2.png")
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.drawable.series)
                        .into(imgSeries);
            } catch (Exception e) {
                e.printStackTrace();
                Glide.with(this).load(R.drawable.series).into(imgSeries);
            }
        }

        // The adapter receives the pager and user along with the slides. The dots are built from
        // its item count, and then currentPage, which may be left over from an earlier instance,
        // is highlighted.
        sliderList = getSliderList();
        sliderAdapter = new MySliderAdapter(this, sliderList, bannerPager, user);
        bannerPager.setAdapter(sliderAdapter);
        setupIndicator();
        setupCurrentIndicator(currentPage);
        if (configuration == null || configuration.getRss() == null || configuration.getRss().isEmpty())
            getRss("https://media.example/images/rss.php");
        else
            getRss(configuration.getRss());
    }

    /**
     * replace removes any fragment already in frameLayoutHome before adding this one. commit
     * schedules the transaction instead of running it at once.
     */
    private void loadFragment(Fragment fragmentClass) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frameLayoutHome, fragmentClass);
        ft.commit();
    }

    /**
     * On API 23 and below the player is released here. Later versions keep it until onStop,
     * because from API 24 a paused activity can still be visible in multi-window mode. Both paths
     * also stop the banner timer and drop any queued slide change.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            playerFragment.releasePlayer();
        }
        handler.removeCallbacks(sliderRunnable);
        if (sliderTimer != null)
            sliderTimer.cancel();
    }

    /**
     * Restarts what onPause and onStop tore down: preview playback, the banner timer and the
     * weather line. Weather is fetched only when LocationFinder can supply a location. Otherwise
     * the settings prompt is shown unless the stored location-setting flag is true.
     */
    @Override
    public void onResume() {
        super.onResume();

        playSelectedChannel();
        playAdsBannerImage();
        locationFinder = new LocationFinder(this);
        if (locationFinder.canGetLocation()) {
            latitude = locationFinder.getLatitude();
            longitude = locationFinder.getLongitude();
            getWeather();
        } else if (!prefHelper.getSharedPreferenceLocationSetting()) {
            locationFinder.showSettingsAlert();
        }

        Utils.FullScreenCall(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            playerFragment.releasePlayer();
        }
        handler.removeCallbacks(sliderRunnable);
        if (sliderTimer != null)
            sliderTimer.cancel();
    }

    /**
     * A saved channel with a non-empty URL starts playing in the embedded player, and the static
     * live image is swapped for the video container. Otherwise the image shows and the container
     * hides. liveLong reads this visibility to decide whether to act.
     */
    public void playSelectedChannel() {
        SelectedChannel mSelectedChannel = prefHelper.getSharedPreferenceSelectedChannel();
        if (mSelectedChannel != null && mSelectedChannel.getUrl().length() > 0) {
            playerFragment.play(mSelectedChannel.getUrl());
            imgLive.setVisibility(View.GONE);
            layVideo.setVisibility(View.VISIBLE);
        } else {
            imgLive.setVisibility(View.VISIBLE);
            layVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Request 0 with RESULT_OK reruns onResume to restart playback, the slider and weather.
     * Request 1 is the settings screen: when it returns is_changed as true, the player is released
     * and the activity recreated, so onCreate applies the theme layout and settings again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                onResume();
            }
        } else if (requestCode == 1) {
            if (data.getBooleanExtra("is_changed", false)) {
                playerFragment.releasePlayer();
                recreate();
            }
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE through Dexter before downloading, because the APK is
     * written to public Downloads. On grant, it downloads url to a file named package_name plus
     * .apk. Denial does nothing, and a rationale request goes straight on to the system prompt
     * without extra explanation.
     */
    public void install(String url, String package_name) {
        Dexter.withActivity(HomeActivity.this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        downloadFromActivity(HomeActivity.this, url, package_name);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

}
