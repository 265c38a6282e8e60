/*
 * Runs a TV-style home screen. Views and listeners are wired once in onCreate, and each onResume
 * rebuilds the rest: it reloads the stored user and configuration, rebuilds the banner slider,
 * favourite apps and favourite channels, resumes the last saved channel in an embedded player, and
 * fetches an RSS line and weather. Banner auto-paging runs on a Timer whose task posts
 * slideRunnable to the activity's Handler. The timer is cancelled in onPause and onStop and
 * recreated on resume. Selections from lists and listener classes lead to other screens through
 * onHomeItemSelected, startListChannelActivity and startTvGuideActivity, which save the chosen
 * channel in preferences before opening a live screen. An external app is installed in this order:
 * install, then the permission result, then downloadFile, startDownloadFile and executeFile.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.norlabex.cat.dog.player.activity.movie.DetailsMovieActivity;
import com.norlabex.cat.dog.player.activity.movie.MovieCategoriesActivity;
import com.norlabex.cat.dog.player.activity.series.DetailsSeriesActivity;
import com.norlabex.cat.dog.player.activity.series.SeriesCategoriesActivity;
import com.norlabex.cat.dog.player.activity.settings.SettingsActivity;
import com.norlabex.cat.dog.player.adapter.AppAdapter;
import com.norlabex.cat.dog.player.adapter.FavLiveAdapter;
import com.norlabex.cat.dog.player.adapter.HomeListAdapter;
import com.norlabex.cat.dog.player.adapter.MySliderAdapter;
import com.norlabex.cat.dog.player.apps.BaseActivity;
import com.norlabex.cat.dog.player.apps.Constants;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.LocationFinder;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.AppList;
import com.norlabex.cat.dog.player.model.Category;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.MySliderList;
import com.norlabex.cat.dog.player.model.RSS;
import com.norlabex.cat.dog.player.model.SelectedChannel;
import com.norlabex.cat.dog.player.model.Series;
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

import app.home.listeners.NewAppInstallClickListener;
import app.home.listeners.NewAppRemovedClickListener;
import app.home.listeners.NewDismissClickListener;
import app.home.listeners.NewDownloadCancelListener;
import app.home.listeners.NewHomeStateInvoker;
import app.home.listeners.NewAppItemClickListener;
import app.home.listeners.NewLiveClickListener;
import app.home.listeners.NewDownloadProgressListener;
import app.home.listeners.HomeNewLiveClickListener;
import app.home.listeners.HomeNewPauseListener;
import app.home.listeners.HomeNewOptionsLongClickListener;
import app.home.listeners.HomeNewStartListener;
import app.home.listeners.DismissClickListener;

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

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * showRssFeed is an override, so the RSS result is delivered to it from BaseActivity, while
 * setupMenu only starts the request through getRss.
 */
public class HomeNewActivity extends BaseActivity {

    public ImageView startLiveButton;
    public RelativeLayout videoLayout;
    public LinearLayout tvLayout,adLayout;
    public TextView expireDateText;
    public EditText zipCodeEdit;

   public TextView appNameText,appVersionText,dialogHeaderText;
    public Button cancelButton, installButton;
    private RecyclerView home_recyclerview;
    /**
     * The auto-slide runnable resets the page to 0 once currentPage reaches this value. It matches
     * the five banners getSliderList builds when a configuration exists.
     */
    private static int NUM_PAGES = 5;
    /**
     * Static, so it is shared by every instance and survives recreation of the activity. The timer
     * runnable treats it as the next page to show, because it post-increments it. The D-pad
     * handler sets it to the page it moves to.
     */
    private static int currentPage = 0;
    public ImageView logoImage;
    public HListView appListView,favLiveListView;
    public TextView rssText;
    public TextView currentDateText;
    /**
     * Replaced in onResume by at most 20 favourites. The row click lambda indexes into this list
     * by position, so it must stay the same list that was handed to favLiveAdapter.
     */
    private List<Channel> fav_channels=new ArrayList<>();

    private HomeListAdapter homeListAdapter;
    private FavLiveAdapter favLiveAdapter;
    /**
     * Starts as an empty User and is replaced in setupMenu by the stored user, which may be null.
     * live, extra and startTvGuideActivity do nothing while it is null.
     */
    public User user = new User();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity. That is
     * how timer ticks, which fire on the Timer's own thread, get back to the UI thread.
     */
    public Handler handler;
    /**
     * A single player instance, placed into frameLayoutHome in onCreate. It is released on pause
     * or stop, depending on the API level, and given a URL again in onResume.
     */
    public ExtendExoplayerFragment playerFragment = new ExtendExoplayerFragment();
    /**
     * Replaced in setupMenu by prefHelper.getConfiguration(), which may leave it null.
     * getSliderList and the RSS branch check for that.
     */
    public Configuration configuration = new Configuration();
    public List<MySliderList> sliderList;
    public MySliderAdapter sliderAdapter;
    public AppAdapter appAdapter;
    /**
     * Mirrors the focus state of adLayout, so a D-pad right press pages the banner only while the
     * ad area has focus.
     */
    private boolean is_ad_focused=false;

    /**
     * Recreated by each playAdsBannerImage call. handler.removeCallbacks only drops pending posts
     * of the instance held at that moment.
     */
    public Runnable slideRunnable;
    public ViewPager2 bannerPager;
    public LinearLayout indicatorLayout;
    public LinearLayout startDnsLayout,settingLayout,transparentLayout;
    public SharedPreferenceHelper prefHelper;
    public List<AppList> installedApps;
    public Timer slideTimer;

    public LocationFinder locationFinder;
    /**
     * Filled from LocationFinder in onResume when a location is available, then read by getWeather
     * as the query position.
     */
    public double longitude=0.0,latitude=0.0;
    /**
     * The last temperature read, converted from Kelvin to Fahrenheit and rounded to two decimals.
     */
    public double temperature=0.0;
    public String forecast="";

    public TextView weatherText,tempText;

    /**
     * Holds whichever external-app dialog was created last. Each show method overwrites it.
     */
    public AlertDialog externalAppDialog;



    /**
     * The Handler is created here, at construction time, before any lifecycle callback.
     */
    public HomeNewActivity() {
        handler = new Handler();
        longitude = 0.0;
        latitude = 0.0;
        temperature = 0.0;
        forecast = "";



    }



    /**
     * Dispatches a home-list selection by section: 0 is movies, 1 series, 2 live channels and 3
     * shortcut tiles. For movies and series, pos -2 toggles the external-app assignment, pos -1
     * opens the category screen or the assigned app, and any other pos opens that recent item. The
     * return type is kotlin Unit, and every branch returns null.
     */
    public Unit onHomeItemSelected(Integer section, Integer pos, Movie movie, Series series, Channel channel, Category category) {

        // The movie branches use personal store entry 0 and the series branches entry 1. That is
        // why the size checks are >0 here and >1 below.
        if(section==0){
            if(pos==-2){
                // When the movie app is assigned, a store entry leads to the removal dialog. With
                // no entries, the flag is cleared directly and a success toast is shown.
                if(prefHelper.getSharedPreferenceExternalMovieAssignment()){
                    if(configuration.getPersonalStores().size()>0){
                        showExternalMovieAppUninstallDlg(true);
                    }else{
                        Toasty.success(HomeNewActivity.this, getString(R.string.movie_app_removed),Toast.LENGTH_SHORT).show();
                        prefHelper.setSharedPreferenceExternalMovieAssignment(false);
                    }

                }else{

                    // Not assigned: the install dialog appears only when a first store entry
                    // exists. Otherwise the selection does nothing.
                    if(configuration!=null && configuration.getPersonalStores().size()>0)
                        showExternalMovieAppInstallDlg(true);
                }
            }else if(pos==-1){
                if(prefHelper.getSharedPreferenceExternalMovieAssignment()){
                    //show movie external app

                    if(configuration.getPersonalStores().size()>0){
                        // The installed check takes the entry's package id and version code. If it
                        // fails, the entry's URL is downloaded and installed under the entry's
                        // name, through install.
                        if(Utils.isAppInstalled(HomeNewActivity.this,configuration.getPersonalStores().get(0).getId(), configuration.getPersonalStores().get(0).getVersion_code())){
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(configuration.getPersonalStores().get(0).getId());
                            // getLaunchIntentForPackage returns null for a package without a
                            // launcher activity. In that case the tap has no effect.
                            if (launchIntent != null) {
                                startActivity(launchIntent);
                            }
                        }else{
                            install(configuration.getPersonalStores().get(0).getUrl(), configuration.getPersonalStores().get(0).getName());
                        }
                    }else{
                        // Assigned, but the configuration lists no store: fall back to the
                        // built-in movie categories.
                        Intent movieIntent = new Intent(HomeNewActivity.this, MovieCategoriesActivity.class);
                        startActivity(movieIntent);
                    }


                }else{
                    Intent movieIntent = new Intent(HomeNewActivity.this, MovieCategoriesActivity.class);
                    startActivity(movieIntent);
                }
            }else{
                // A recent movie's position goes into preferences, while a recent series passes
                // its position as the series_pos extra further down.
                Intent intent= new Intent(HomeNewActivity.this, DetailsMovieActivity.class);
                intent.putExtra("category_id", Constants.RECENTLY_ID);
                prefHelper.setSharedPreferenceMoviePosition(pos);
                startActivity(intent);
            }
        }else if(section==1){
            if(pos==-2){
                if(prefHelper.getSharedPreferenceExternalSeriesAssignment()){
                    // Same toggle as movies, against the second store entry.
                    if(configuration.getPersonalStores().size()>1){
                        showExternalMovieAppUninstallDlg(false);
                    }else{
                        Toasty.success(HomeNewActivity.this, getString(R.string.series_app_removed),Toast.LENGTH_SHORT).show();
                        prefHelper.setSharedPreferenceExternalSeriesAssignment(false);
                    }
                }else{

                    if( configuration!=null && configuration.getPersonalStores().size()>1)
                        showExternalMovieAppInstallDlg(false);

                }
            }else if(pos==-1){
                if(prefHelper.getSharedPreferenceExternalSeriesAssignment()){
                    //show series external app

                    if(configuration.getPersonalStores().size()>1){
                        // Same launch-or-install flow as movies, using personal store entry 1.
                        if(Utils.isAppInstalled(HomeNewActivity.this,configuration.getPersonalStores().get(1).getId(), configuration.getPersonalStores().get(1).getVersion_code())){
                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(configuration.getPersonalStores().get(1).getId());
                            if (launchIntent != null) {
                                startActivity(launchIntent);
                            }
                        }else{
                            install(configuration.getPersonalStores().get(1).getUrl(), configuration.getPersonalStores().get(1).getName());
                        }
                    }else{
                        Intent seriesIntent = new Intent(HomeNewActivity.this, SeriesCategoriesActivity.class);
                        startActivity(seriesIntent);
                    }
                }else{
                    Intent seriesIntent = new Intent(HomeNewActivity.this, SeriesCategoriesActivity.class);
                    startActivity(seriesIntent);
                }
            }else{
                Intent intent= new Intent(HomeNewActivity.this, DetailsSeriesActivity.class);
                intent.putExtra("category_id", Constants.RECENTLY_ID);
                intent.putExtra("series_pos", pos);
                startActivity(intent);
            }
        }else if(section==2){
            // pos -1 opens the category guide: not full screen, and with is_live false.
            if(pos==-1){
                startTvGuideActivity(false,false);
            }else{
                // The saved channel's index is its place in the recent list. List.indexOf gives -1
                // if an equal Channel is not found. The third constructor argument is 0 here and 2
                // for favourites.
                prefHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(channel.getUrl(user), MasterMindsApp.getRecentChannels().indexOf(channel), 0,channel.getStream_icon(),channel.getStream_id()));
                startListChannelActivity(2,true);
            }
        }else if(section==3){
            // Tiles are matched by their exact name. Any other name does nothing, and a null name
            // makes the String switch throw NullPointerException.
            String name = category.getName();
            switch (name) {
                case "Apps":
                    goToApps(null);
                    break;
                case "Store":
                    goToPlayStore(null);
                    break;
                case "Extra":
                    extra(null);
                    break;
                case "Youtube":
                    goToYoutube(null);
                    break;
                case "Netflix":
                    goToNetFlix(null);
                    break;
                case "Setting":
                    goToSystemSetting(null);
                    break;
            }
        }




        return null;
    }


    /**
     * Request code 0 comes only from goToSystemSetting. A RESULT_OK return reruns the whole resume
     * setup by calling onResume directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            onResume();
        }

    }

    /**
     * replace removes whatever fragment already sits in frameLayoutHome. commit schedules the
     * transaction rather than running it at once.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayoutHome, fragment);
        transaction.commit();
    }

    /**
     * Builds one inactive dot per slide. removeAllViews first keeps repeated resumes from piling
     * up dots. The 4 px side margins are in pixels, as setMargins takes them.
     */
    private void setupIndicator() {
        ImageView[] indicators = new ImageView[sliderAdapter.getItemCount()];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(4, 0, 4, 0);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < indicators.length; i++) {
            indicators[i] = new ImageView(getApplicationContext());
            indicators[i].setImageDrawable(ContextCompat.getDrawable(
                    getApplicationContext(),
                    R.drawable.indicator_inactive
            ));
            indicators[i].setLayoutParams(layoutParams);
            indicatorLayout.addView(indicators[i]);
        }
    }

    /**
     * Marks only the dot whose index equals position. An out-of-range value, such as currentPage =
     * 5 right after the fifth slide's post-increment, leaves every dot inactive.
     */
    private void setupCurrentIndicator(int position) {
        int childCount = indicatorLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
            if (i == position) {
                imageView.setImageDrawable(ContextCompat.getDrawable(
                        getApplicationContext(),
                        R.drawable.indicator_active
                ));
            } else {
                imageView.setImageDrawable(ContextCompat.getDrawable(
                        getApplicationContext(),
                        R.drawable.indicator_inactive
                ));
            }
        }
    }
    /**
     * Starts auto-paging. The first tick comes after 2 s, then every 10 s. Trace: with currentPage
     * 4, a tick shows page 4 and stores 5; the next tick resets to 0 and shows page 0.
     */
    private void playAdsBannerImage(){
        slideRunnable = new Runnable() {
            @Override
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                bannerPager.setCurrentItem(currentPage++, true);
            }
        };
        // onActivityResult and the system each call onResume after system settings: the earlier
        // timer stops before the next starts
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        slideTimer = new Timer();
        slideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer thread must not touch views, so each tick only posts the runnable to
                // the main-looper handler.
                handler.post(slideRunnable);
            }
        }, 2000, 10000);
    }

    /**
     * With a configuration, builds five entries with ids 1 to 5, each pairing a banner image with
     * its click URL. Otherwise it builds one default banner with an empty URL. getIcons() is
     * expected to be non-null.
     */
    private List<MySliderList> getSliderList(){
        List<MySliderList> sliderList = new ArrayList<>();
        if(configuration!=null){
            sliderList.add(new MySliderList(1,configuration.getIcons().getBanner(),configuration.getIcons().getBanner_url()));
            sliderList.add(new MySliderList(2,configuration.getIcons().getBanner2(),configuration.getIcons().getBanner_url2()));
            sliderList.add(new MySliderList(3,configuration.getIcons().getBanner3(),configuration.getIcons().getBanner_url3()));
            sliderList.add(new MySliderList(4,configuration.getIcons().getBanner4(),configuration.getIcons().getBanner_url4()));
            sliderList.add(new MySliderList(5,configuration.getIcons().getBanner5(),configuration.getIcons().getBanner_url5()));
        }else {
            sliderList.add(new MySliderList(1,
                    "https://panel.example/images/banner.png", ""));
        }
        return  sliderList;
    }
    /**
     * Keeps the order of the saved names. For each name, the installed list is fetched again and
     * every app whose name matches, ignoring case, is added. A name saved twice therefore adds its
     * app twice.
     */
    private List<AppList> getFavApps() {
        List<AppList> myApps = new ArrayList<>();
        for (String app_name : prefHelper.getSharedPreferenceAppNames()) {
            for (AppList info : Utils.getInstalledApps(HomeNewActivity.this)) {
                if (app_name.equalsIgnoreCase(info.getName())) {
                    myApps.add(info);
                }
            }
        }
        return myApps;
    }

    /**
     * Only finds views and attaches listeners. All data is loaded later, in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar, and FLAG_KEEP_SCREEN_ON stops the display from
        // sleeping while home is shown.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home_new);
        this.prefHelper = new SharedPreferenceHelper(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bannerPager = findViewById(R.id.bannerPub);
        indicatorLayout = findViewById(R.id.lay_indicator);
        logoImage = findViewById(R.id.image_logo);
        startDnsLayout = findViewById(R.id.startDns);
        adLayout = findViewById(R.id.btn_ad);
        adLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                is_ad_focused=hasFocus;
            }
        });
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webView = new Intent(HomeNewActivity.this, WebViewActivity.class);
                // The ad URL comes from sliderList at the pager's current index. The same list is
                // handed to sliderAdapter in setupMenu, so the indices line up.
                webView.putExtra("url", sliderList.get(bannerPager.getCurrentItem()).getAd_url());
                startActivity(webView);
            }
        });
        startDnsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeNewActivity.this.multidns();
            }
        });
        settingLayout=findViewById(R.id.startSetting);
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a television device the settings tile opens system settings. Elsewhere it
                // opens the in-app settings, which require a non-null user.
                if (Utils.checkIsTelevision(HomeNewActivity.this)) {
                    HomeNewActivity.this.goToSystemSetting(null);
                } else {
                    HomeNewActivity.this.extra(null);
                }
            }
        });
        currentDateText=findViewById(R.id.txtCurrentDAte);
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
        transparentLayout = findViewById(R.id.linearTransp);
        transparentLayout.setOnClickListener(new HomeNewLiveClickListener(this));
        videoLayout = findViewById(R.id.relativeVideo);
        tvLayout = findViewById(R.id.linTV);
        startLiveButton = findViewById(R.id.btnStartLive);
        loadFragment(playerFragment);
        // Click and long-click on the TV tile are handled by separate listener classes, both given
        // this activity.
        tvLayout.setOnClickListener(new NewLiveClickListener(this));
        tvLayout.setOnLongClickListener(new HomeNewOptionsLongClickListener(this));
        appListView = findViewById(R.id.app_list);
        appListView.setOnItemClickListener(new NewAppItemClickListener(this));
        favLiveListView = findViewById(R.id.live_fav_list);
        // pos indexes fav_channels, the same list passed to favLiveAdapter in onResume. The
        // channel URL is built with the current user.
        favLiveListView.setOnItemClickListener((adapterView, view, pos, id) -> {
            Channel channel = fav_channels.get(pos);
            prefHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(channel.getUrl(user), pos, 2,channel.getStream_icon(),channel.getStream_id()));
            startListChannelActivity(2,true);
        });
        home_recyclerview = findViewById(R.id.home_recyclerview);
        // The home rows report selections through NewHomeStateInvoker, which is given this
        // activity.
        homeListAdapter=new HomeListAdapter(this,false,new NewHomeStateInvoker(this));
        home_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        home_recyclerview.setAdapter(homeListAdapter);
        // Gives initial D-pad focus to the TV tile.
        tvLayout.requestFocus();

    }

    /**
     * Releases the player here only above API 23. At or below API 23 that is done in onPause, so
     * each level releases in exactly one of the two callbacks.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            playerFragment.releasePlayer();
        }
        // Both onPause and onStop drop the pending slide post and cancel the timer. A second
        // Timer.cancel has no effect.
        handler.removeCallbacks(slideRunnable);
        if (slideTimer != null) {
            slideTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Counterpart of onStop: API 23 and lower release the player as soon as the activity
        // pauses.
        if (Util.SDK_INT <= 23) {
            playerFragment.releasePlayer();
        }
        handler.removeCallbacks(slideRunnable);
        if (slideTimer != null) {
            slideTimer.cancel();
        }

    }

    /**
     * setupMenu runs first, so the user, configuration and slider list are refreshed before
     * playback, auto-paging and the favourites lists use them.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupMenu();
        playSelectedChannel();
        playAdsBannerImage();
        // A new LocationFinder is created on every resume, before the location branch reads it.
        this.locationFinder = new LocationFinder(this);
        // When Utils.isAmazon() is true, weather comes from a typed zip code instead of the device
        // location.
        if(Utils.isAmazon()){
            if(prefHelper.getSharedPreferenceZipCode().isEmpty()){
                zipCodeEdit.setVisibility(View.VISIBLE);
                zipCodeEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // A request fires only when the text is exactly five characters and no zip
                        // is saved yet. For example, "1234" sends nothing and "12345" sends a
                        // request. Once a zip is saved, later edits send nothing.
                        if(zipCodeEdit.getText().toString().length()==5 && prefHelper.getSharedPreferenceZipCode().isEmpty()){
                            HomeNewActivity.requestZipWeather(HomeNewActivity.this,zipCodeEdit.getText().toString());

                        }
                    }
                });
            }else{
                // A saved zip refreshes the weather at once and hides the input.
                getZipWeather(prefHelper.getSharedPreferenceZipCode());
                zipCodeEdit.setVisibility(View.GONE);
            }
        }else{
            zipCodeEdit.setVisibility(View.GONE);
            // With no location available, the settings alert is shown unless the saved
            // location-setting flag is true.
            if (locationFinder.canGetLocation()) {
                this.latitude = locationFinder.getLatitude();
                this.longitude = locationFinder.getLongitude();
                this.getWeather();
            } else {
                boolean isOpenSetting = prefHelper.getSharedPreferenceLocationSetting();
                if (!isOpenSetting) {
                    locationFinder.showSettingsAlert();
                }
            }
        }



        // Favourite apps are rebuilt on each resume, so changes made on other screens show up on
        // return.
        installedApps = getFavApps();
        appAdapter = new AppAdapter(this, installedApps,true);
        appListView.setAdapter(appAdapter);

        fav_channels = MasterMindsApp.getFavChannels();
        // Keeps the first 20 favourites. subList returns a view over the list from getFavChannels,
        // not a separate copy.
        if (fav_channels.size() > 20) {
            fav_channels = fav_channels.subList(0, 20);
        }
        favLiveAdapter = new FavLiveAdapter(HomeNewActivity.this, fav_channels);
        favLiveListView.setAdapter(favLiveAdapter);
        // The recent rows are redrawn with whatever data the adapter now reads.
        homeListAdapter.notifyDataSetChanged();


        Utils.FullScreenCall(this);

    }

    /**
     * Reloads the user and configuration from preferences. Expiry text, logo, background and live
     * icon are applied only when both are present, while the slider and RSS request are built
     * either way.
     */
    public void setupMenu() {

        user = prefHelper.getSharedPreferenceUser();
        configuration = prefHelper.getConfiguration();

        if (user != null) {
            expireDateText.setText("Exp. " + getExpireDate(user.getExp_date()));
            if (configuration != null) {
                try {
                    // Both caches are skipped, so the logo is fetched again on every resume. The
                    // catch covers only exceptions thrown while building the request, such as a
                    // null icon set.
                    Glide.with(this).load(configuration.getIcons().getLogo()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.logo_mm).error(R.drawable.logo_mm).into(logoImage);
                } catch (Exception e) {
                    Glide.with(this).load(R.drawable.logo_mm).into(logoImage);
                }

                configuration.setupBackgroundActivity(this);

                try {
                    // Same pattern for the live button image, with tvlive as the error image.
                    Glide.with(this).load(configuration.getIcons().getLive()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).error(R.drawable.tvlive).into(startLiveButton);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Glide.with(this).load(R.drawable.tvlive).into(startLiveButton);
                }
            }
        }

        // A new slider list and adapter are created on every resume, and the ad click handler
        // reads from this list.
        sliderList = getSliderList();
        sliderAdapter = new MySliderAdapter(this, sliderList, bannerPager, user);
        bannerPager.setAdapter(sliderAdapter);

        setupIndicator();
        // Marks the dot for the static currentPage, which keeps its value across resumes.
        setupCurrentIndicator(currentPage);


        // Uses the configured RSS address when it is non-empty, and the default feed otherwise.
        if (configuration!=null&&configuration.getRss() != null && !configuration.getRss().isEmpty()) {
            getRss(configuration.getRss());
        } else {
            getRss("https://panel.example/api/rss.php");
        }
    }

    /**
     * A saved channel with a non-empty URL plays in the embedded player and swaps the start button
     * for the video area. Otherwise the button is shown and the video area hidden.
     */
    public void playSelectedChannel() {

        SelectedChannel selectedChannel = prefHelper.getSharedPreferenceSelectedChannel();
        if (selectedChannel != null && selectedChannel.getUrl().length() > 0) {
            playerFragment.play(selectedChannel.getUrl());
            startLiveButton.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            startLiveButton.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void showRssFeed(RSS rss) {
        // Shows the feed as "title : description" in the marquee text.
        rssText.setText(rss.getTitle() + " : " + rss.getDescription());
    }

    /**
     * A live format of 0 goes to the guide screens through startTvGuideActivity, which ignores
     * position. Any other format opens LiveChannelNewActivity with category_pos set to position
     * and is_full set to isFull.
     */
    public void startListChannelActivity(int position, boolean isFull) {

        if( prefHelper.getSharedPreferenceLiveFormat()==0){
            startTvGuideActivity(true,isFull);
        }else{
            Intent intent = new Intent(HomeNewActivity.this, LiveChannelNewActivity.class);
            intent.putExtra("category_pos", position);
            intent.putExtra("is_full", isFull);
            startActivity(intent);
        }

    }



    /**
     * Reopens the category of the saved channel when one exists, and category 0 otherwise, always
     * not full screen.
     */
    public void live(View view) {

        if (user != null) {
            SelectedChannel selectedChannel = prefHelper.getSharedPreferenceSelectedChannel();
            if (selectedChannel != null && selectedChannel.getUrl().length() > 0) {
                startListChannelActivity(selectedChannel.getPosCategoryLive(),false);
            }else{
                startListChannelActivity(0,false);
            }
        }
    }

    public void extra(View view) {

        if (user != null) {
            Intent intent = new Intent(HomeNewActivity.this, SettingsActivity.class);
            startActivity(intent);
        }
    }




    /**
     * Medium date style in the default locale. It is set once in onCreate and not refreshed on
     * resume.
     */
    private String getDate() {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * date is in seconds since the epoch. null or 0 gives "Unlimited". Otherwise it is multiplied
     * by 1000 into milliseconds and formatted MM/dd/yyyy in the default time zone. For example,
     * 86400 becomes 86400000 ms, one day after the epoch. A formatting failure returns an empty
     * string.
     */
    public static String getExpireDate(Long date) {
        String expireDate = "";
        try {
            if(date==null || date==0)
                return "Unlimited";
            if (date != 0) {
                try {
                    Calendar cal = Calendar.getInstance(Locale.getDefault());
                    cal.setTimeInMillis(date * 1000);
                    expireDate = android.text.format.DateFormat.format("MM/dd/yyyy", cal).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return expireDate;

            }
            return expireDate;
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }




    /**
     * The package is looked up through Utils. If no matching app is found, an error toast is shown
     * instead.
     */
    public void goToNetFlix(View view) {
        Utils.NetFlixPackageInfo netFlixPackageInfo = Utils.getNetFlixPackageInfo(this);
        if (netFlixPackageInfo != null) {
            externalNetFlixplayer(netFlixPackageInfo.packageName);
        } else {
            Toasty.error(this, getString(R.string.netflix_no_exit), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * A missing launch intent or ActivityNotFoundException ends quietly, without any message.
     */
    private void externalNetFlixplayer(String packageName) {
        try {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                startActivity(launchIntent);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Request code 0 ties the return to onActivityResult. If the settings intent cannot start, it
     * falls back to launching a fixed settings package, or downloads one under the name "Setting".
     */
    private void goToSystemSetting(View view) {
        try {
            startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
        } catch (Exception e) {
            if (Utils.isAppInstalled(this, "com.sett.fos.settings",0)) {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.sett.fos.settings"));
            } else {
                install("https://panel.example/addons/settings.apk", "Setting");
            }
        }
    }


    private void multidns() {
        startActivity(new Intent(this, MultiDnsActivity.class));
    }

    /**
     * Tries the explicit player component first. If nothing resolves it, a plain VIEW intent lets
     * any handler of the URL open it.
     */
    private void goToYoutube(View view) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/"));
        intent.setComponent(new ComponentName("com.google.android.youtube", "com.google.android.youtube.PlayerActivity"));
        if (getPackageManager().queryIntentActivities(intent, 0).size() <= 0) {
            intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.youtube.com/"));
        }
        startActivity(intent);
    }

    /**
     * When Utils.isAmazon() is true, it launches the store package if installed or downloads one
     * named "Store". Other devices open the store's web address.
     */
    private void goToPlayStore(View view) {
        if (Utils.isAmazon()) {
            if (Utils.isAppInstalled(this, "com.aurora.store", 0)) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.aurora.store");
                startActivity(launchIntent);

            } else {
                install("https://panel.example/addons/store.apk", "Store");
            }
        } else {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps")));
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through Dexter. On denial nothing happens. A rationale
     * request is continued, so the system prompt appears again. On grant, which is reported
     * straight away when already granted, the download starts.
     */
    public void install(String url, String appName) {
        Dexter.withActivity(this).withPermission("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new PermissionListener() {
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
            }

            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                permissionToken.continuePermissionRequest();
            }

            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                startDownload(HomeNewActivity.this, url, appName);
            }
        }).check();
    }
    public void goToApps(View view) {
        startActivity(new Intent(this, InstalledAppActivity.class));
    }

    /**
     * Static entry point that forwards to the given activity's downloadFile.
     */
    public static void startDownload(HomeNewActivity activity, String url, String appName) {
        activity.downloadFile(url, appName);
    }

    /**
     * Saves to the public Downloads directory as appName plus ".apk"; "Store", for example,
     * becomes Store.apk. The progress dialog cannot be cancelled, so it stays until the download
     * completes or fails.
     */
    private void downloadFile(String url, String appName) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.request_download));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.show();
        String fileName = appName + ".apk";
        final String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        startDownloadFile(progressDialog, url, absolutePath, fileName);
    }
    private void startDownloadFile(final ProgressDialog progressDialog, String url, final String dirPath, final String fileName) {
        // PRDownloader is initialised again before each download, with 30-second read and connect
        // timeouts given in milliseconds.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder().setReadTimeout(30000).setConnectTimeout(30000).build();
        PRDownloader.initialize(getApplicationContext(), config);
        PRDownloader.download(url, dirPath, fileName).build().setOnStartOrResumeListener(HomeNewStartListener.INSTANCE).setOnPauseListener(HomeNewPauseListener.INSTANCE).setOnCancelListener(NewDownloadCancelListener.INSTANCE).setOnProgressListener(new NewDownloadProgressListener(progressDialog)).start(new OnDownloadListener() {
            // On completion the dialog closes and the saved file is handed to the package
            // installer.
            public void onDownloadComplete() {
                progressDialog.dismiss();
                executeFile(new File(dirPath, fileName));
            }

            // Any download error closes the dialog and shows a toast asking the user to check the
            // URL.
            public void onError(com.downloader.Error error) {
                progressDialog.dismiss();
                Toast.makeText(HomeNewActivity.this.getApplicationContext(), "Please check download url", Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void executeFile(File file) {
        Intent intent;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent("android.intent.action.INSTALL_PACKAGE");
                intent.setDataAndType(FileProvider.getUriForFile(this, "com.norlabex.cat.dog.provider", file), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                Uri fromFile = Uri.fromFile(file);
                intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(fromFile, "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point used by the zip-code watcher to reach this activity's getZipWeather.
     */
    public static void requestZipWeather(HomeNewActivity activity, String new_zip) {
        activity.getZipWeather(new_zip);
    }
    /**
     * Queries current weather by zip code. The callback runs on the main thread, so it updates the
     * views directly.
     */
    private void getZipWeather(String zip ) {
        String url="https://api.openweathermap.org/data/2.5/weather?zip="+zip+"&appid=YOUR_OPENWEATHERMAP_API_KEY";
        RetroClass.getAPIService("https://www.google.com").getZipWeather(url).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An error status has no body, and is left as a failed call is.
                if (response.body() == null) {
                    return;
                }
               JSONObject jsonObject = null;
                try {
                    // Unparseable text leaves jsonObject null, which skips both sections and
                    // leaves the zip unsaved.
                    jsonObject = new JSONObject(response.body());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(jsonObject!=null && jsonObject.has("weather")){
                    JSONObject weatherObj;
                    try {
                        JSONArray weatherArray = jsonObject.getJSONArray("weather");
                        // An empty weather array makes getJSONObject(0) throw JSONException, which
                        // is caught, so the forecast text stays unchanged.
                        weatherObj=weatherArray.getJSONObject(0);
                        if(weatherObj.has("description")){
                            forecast = weatherObj.getString("description");
                            weatherText.setText("Forecast: "+forecast.toUpperCase());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                if(jsonObject!=null && jsonObject.has("main")) {
                    JSONObject mainObj = null;
                    try {
                        mainObj = jsonObject.getJSONObject("main");
                        if (mainObj.has("temp")) {
                            // Converts the Kelvin value to Fahrenheit. For example, 300 K is 26.85
                            // °C, and 26.85 × 9/5 + 32 gives 80.33 °F. The US symbols make "#.##"
                            // write a '.' decimal that parseDouble can read in any locale.
                            double temp_in_celius = mainObj.getDouble("temp") - 273.15;
                            double temp_in_fehrenheit = (temp_in_celius * 9.0 / 5.0) + 32;
                            temperature = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(temp_in_fehrenheit));
                            tempText.setText("Temperature: " + temperature + " °F");

                        }
                    } catch (Exception e) {

                    }
                }
                // Only a zip that brought weather is kept; otherwise the field stays for another.
                if (jsonObject != null && (jsonObject.has("weather") || jsonObject.has("main"))) {
                    prefHelper.setSharedPreferenceZipCode(zip);
                    zipCodeEdit.setText(zip);
                    zipCodeEdit.setVisibility(View.GONE);
                }
            }

            // A network failure changes nothing, and the zip field stays visible for another try.
            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }


    /**
     * Reads the weather for the stored coordinates through the app client. It applies the same
     * Kelvin-to-Fahrenheit conversion to the "current" node. Any failure, including a null result,
     * is swallowed and leaves the texts unchanged.
     */
    private void getWeather() {
        try {

            String weatherData = MasterMindsApp.instance.getIptvclient().getWeather(String.valueOf(latitude), String.valueOf(longitude));
            if (!weatherData.isEmpty()) {
                JSONObject jsonObject = new JSONObject(weatherData);
                if (jsonObject.has("current")) {
                    JSONObject curNode = jsonObject.getJSONObject("current");
                    if (curNode.has("temp")) {
                        double temp_in_celius = curNode.getDouble("temp") - 273.15;
                        double temp_in_fehrenheit = (temp_in_celius * 9.0 / 5.0) + 32;
                        temperature = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(temp_in_fehrenheit));
                        tempText.setText("Temperature: " + temperature + " °F");
                    }
                    if (curNode.has("weather")) {
                        JSONArray jsonArray = curNode.getJSONArray("weather");
                        if (jsonArray.length() > 0) {
                            JSONObject weatherObj = jsonArray.getJSONObject(0);
                            if (weatherObj.has("description")) {
                                forecast = weatherObj.getString("description");
                                weatherText.setText("Forecast: " + forecast.toUpperCase());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * isMovie selects personal store entry 0, and otherwise entry 1, and callers check the list
     * size first. Color.parseColor throws on a malformed background colour. mutate keeps the grey
     * tint from spreading to other views that share the same background drawable.
     */
    private void showExternalMovieAppInstallDlg(boolean isMovie) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View alertView = getLayoutInflater().inflate(R.layout.dlg_external_app, null);
        builder.setView(alertView);
        alertView.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));
        dialogHeaderText = alertView.findViewById(R.id.txt_header);
        appNameText = alertView.findViewById(R.id.txt_name);
        appNameText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        appVersionText = alertView.findViewById(R.id.txt_version);
        appVersionText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        if (isMovie) {
            dialogHeaderText.setText(R.string.assignment_movie_app);
            appNameText.setText(configuration.getPersonalStores().get(0).getName());
            appVersionText.setText(configuration.getPersonalStores().get(0).getVersion());
        }else {
            dialogHeaderText.setText(R.string.assignment_series_app);
            appNameText.setText(configuration.getPersonalStores().get(1).getName());
            appVersionText.setText(configuration.getPersonalStores().get(1).getVersion());
        }
        cancelButton = alertView.findViewById(R.id.btn_cancel);

        installButton = alertView.findViewById(R.id.btn_install);
        installButton.setOnClickListener(new NewAppInstallClickListener(this,isMovie));
        cancelButton.setOnClickListener(new DismissClickListener(this));
        externalAppDialog = builder.create();
        // The dialog cannot be cancelled, so only its two buttons close it.
        externalAppDialog.setCancelable(false);
        externalAppDialog.show();

    }


    /**
     * Reuses the install-dialog layout with a removal header. The install button here triggers
     * NewAppRemovedClickListener, and cancel goes through NewDismissClickListener.
     */
    private void showExternalMovieAppUninstallDlg(boolean isMovie) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View alertView = getLayoutInflater().inflate(R.layout.dlg_external_app, null);
        builder.setView(alertView);
        alertView.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));
        dialogHeaderText = alertView.findViewById(R.id.txt_header);
        appNameText = alertView.findViewById(R.id.txt_name);
        appNameText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        appVersionText = alertView.findViewById(R.id.txt_version);
        appVersionText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        if (isMovie) {
            dialogHeaderText.setText(R.string.remove_movie_app);
            appNameText.setText(configuration.getPersonalStores().get(0).getName());
            appVersionText.setText(configuration.getPersonalStores().get(0).getVersion());
        }else {
            dialogHeaderText.setText(R.string.remove_series_app);
            appNameText.setText(configuration.getPersonalStores().get(1).getName());
            appVersionText.setText(configuration.getPersonalStores().get(1).getVersion());
        }
        cancelButton = alertView.findViewById(R.id.btn_cancel);

        installButton = alertView.findViewById(R.id.btn_install);
        installButton.setOnClickListener(new NewAppRemovedClickListener(this,isMovie));
        cancelButton.setOnClickListener(new NewDismissClickListener(this));
        externalAppDialog = builder.create();
        externalAppDialog.setCancelable(false);
        externalAppDialog.show();

    }

    /**
     * Only a DPAD_RIGHT key-down while the ad area has focus is consumed. It advances the banner,
     * wrapping from the last slide to 0; with five slides, item 4 goes to 0. All other keys go to
     * the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction()==KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if(is_ad_focused){
                        currentPage = bannerPager.getCurrentItem();
                        if (currentPage < sliderList.size()-1) {
                            currentPage++;
                            // Drops any slide already posted, so it cannot override this manual
                            // move. The timer keeps running and later ticks continue from
                            // currentPage.
                            handler.removeCallbacks(slideRunnable);
                            bannerPager.setCurrentItem(currentPage, true);
                        }else{
                            currentPage = 0;
                            handler.removeCallbacks(slideRunnable);
                            bannerPager.setCurrentItem( currentPage, true);
                        }
                        return true;
                    }
            }
        }



        return super.dispatchKeyEvent(event);
    }

    /**
     * Does nothing without a user. The full-screen path reads the category from the saved selected
     * channel, so the full-screen callers at the recent-channel and favourite clicks save one
     * first.
     */
    private void startTvGuideActivity(boolean isLive,boolean isFull) {
        if(user!=null) {
            Intent intent;
            if(isFull) {
                intent = new Intent(HomeNewActivity.this, ListChannelLiveActivity.class);
                intent.putExtra("category_pos", prefHelper.getSharedPreferenceSelectedChannel().getPosCategoryLive());
                intent.putExtra("is_full", true);
            }else{
                intent = new Intent(HomeNewActivity.this, CategoryLiveActivity.class);
                intent.putExtra("is_live", isLive);
            }
            startActivity(intent);
        }
    }


}
