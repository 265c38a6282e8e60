/*
 * Robolectric tests that log in and sync through TestSupport, then build the phone home
 * (HomeActivity), the theme-three home (HomeNewActivity) and the television home (HomeTVActivity),
 * and check what each one shows and starts. Several tests reuse one login intent for more than one
 * home. In those tests TestSupport.television() runs after the phone homes are built and before
 * the TV home, so device-type checks see a TV only from that point. Each started activity is read
 * from the activity's shadow with getNextStartedActivity, which takes intents off a queue in
 * order, so every click is followed by its own check. Static helpers do three jobs: they register
 * packages with the shadow package manager, they drive a home's banner timer and D-pad keys, and
 * they feed a result straight into the home's zip-weather callback.
 */
package com.norlabex.cat.dog.player.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.downloader.Progress;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;
import com.norlabex.cat.dog.player.activity.live.CategoryLiveActivity;
import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;
import com.norlabex.cat.dog.player.activity.movie.DetailsMovieActivity;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.home.listeners.NewDownloadProgressListener;
import okhttp3.ResponseBody;
import retrofit2.Callback;
import retrofit2.Response;

/** The home screens after login against the panel stand-in: phone, TV, theme 3, installed apps, ad page. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Expected expiry label: "Exp. " followed by the fixed instant in MM/dd/yyyy form, using the
     * default time zone. The phone, TV and theme-three expiry checks all compare against this
     * string.
     */
    private static final String EXPIRY = "Exp. " + new SimpleDateFormat("MM/dd/yyyy").format(new Date(1893456000000L));

    /** An installed package with no launcher entry. */
    private static void installPackage(String pkg, String label, int versionCode) {
        // Registers only a PackageInfo whose label is set through nonLocalizedLabel, so the
        // package manager can report that label without a string resource. The favourite-app tests
        // and the installed-apps screen look the app up by this label.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Installs the package, then adds an activity named pkg + ".Main" with an ACTION_MAIN filter
     * in CATEGORY_LAUNCHER. That filter is what gives the package a launch entry, so tests can
     * assert that the started intent's component package equals pkg.
     */
    private static void installApp(String pkg, String label, int versionCode) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        installPackage(pkg, label, versionCode);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    /** After a timer tick, RIGHT (and LEFT where the home has it) steps from the slide shown. */
    private static void assertKeysStepFromShownSlide(Activity home, ViewPager2 pager, Runnable tick, View banner, boolean left) {
        // The item count is used for wrap-around, so it must be non-zero or the modulo throws
        // ArithmeticException. Example with 3 slides: from slide 0, LEFT should land on (0 + 3 -
        // 1) % 3 = 2; from slide 2, RIGHT should land on (2 + 1) % 3 = 0.
        int count = pager.getAdapter().getItemCount();
        // The banner's focus listener is called directly with hasFocus true before any key is
        // sent, so the keys are dispatched with the home in its banner-focused state.
        banner.getOnFocusChangeListener().onFocusChange(banner, true);
        if (left) {
            // Running the home's own slide runnable lets the timer pick the slide. LEFT is then
            // checked from whatever the timer left showing, not from the first page.
            tick.run();
            int shown = pager.getCurrentItem();
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
            assertEquals((shown + count - 1) % count, pager.getCurrentItem());
        }
        // A second tick comes before RIGHT, so RIGHT is also checked from a slide the timer chose
        // rather than from where LEFT put the pager.
        tick.run();
        int shown = pager.getCurrentItem();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals((shown + 1) % count, pager.getCurrentItem());
    }

    @Test
    public void bannerKeysStepFromTheSlideShownOnEveryHome() throws Exception {
        Intent intent = TestSupport.loginAndSync("live");
        HomeActivity phone = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // On the theme-three home, left is false, so only RIGHT is checked there. The TV home is
        // built only after the device is switched to television.
        assertKeysStepFromShownSlide(phone, phone.bannerPager, phone.sliderRunnable, phone.btnGuide, true);
        HomeNewActivity themeThree = Robolectric.buildActivity(HomeNewActivity.class, intent).setup().get();
        assertKeysStepFromShownSlide(themeThree, themeThree.bannerPager, themeThree.slideRunnable, themeThree.adLayout, false);
        TestSupport.television();
        HomeTVActivity tv = Robolectric.buildActivity(HomeTVActivity.class, intent).setup().get();
        assertKeysStepFromShownSlide(tv, tv.bannerPager, tv.slideRunnable, tv.guideButton, true);
    }

    @Test
    public void locationAlertIsAskedOnce() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, TestSupport.loginAndSync("live")).setup();
        // Records how many dialogs setup has shown and checks that the newest one is titled
        // "Location". After pause and resume the count must be unchanged, so the location alert is
        // not shown a second time.
        int shown = ShadowDialog.getShownDialogs().size();
        assertEquals("Location", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        home.pause().resume();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void phoneHomeShowsExpiryRssAndOpensLiveByFormat() throws Exception {
        Intent intent = TestSupport.loginAndSync("live");
        // Without the TV setting or theme 3, the intent returned by loginAndSync names
        // HomeActivity.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals(EXPIRY, home.txtExpireDate.getText().toString());
        // The RSS text arrives asynchronously, so waitFor polls until the ticker starts with the
        // panel's news prefix.
        TestSupport.waitFor(() -> home.txtRss.getText().toString().startsWith("Panel news : New movies"));

        // With the live theme unset, the TV tile opens CategoryLiveActivity with is_live true.
        // After live theme 1 is saved, the same tile opens LiveChannelNewActivity. Each
        // getNextStartedActivity call consumes one intent, so the second check sees only the
        // second click.
        home.layTv.performClick();
        Intent live = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryLiveActivity.class.getName(), live.getComponent().getClassName());
        assertTrue(live.getBooleanExtra("is_live", false));
        home.preferenceHelper.setSharedPreferenceLiveTheme(1);
        home.layTv.performClick();
        assertEquals(LiveChannelNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** After a timer tick, the banner button opens the ad of the slide shown. */
    private static Intent assertBannerOpensShownSlidesAd(Activity home, ViewPager2 pager, Runnable tick, View banner) throws Exception {
        // Slide positions start at 0, but ad pages are numbered from 1. For example, pager item 2
        // should open panel base + "/ads/3.html". The intent is returned so the caller can check
        // it further or open it.
        tick.run();
        banner.performClick();
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(TestSupport.panel().base() + "/ads/" + (pager.getCurrentItem() + 1) + ".html", ad.getStringExtra("url"));
        return ad;
    }

    @Test
    public void bannerClickOpensShownSlidesAdOnEveryHome() throws Exception {
        Intent intent = TestSupport.loginAndSync("live");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The phone home gets an empty runnable, and setCurrentItem(2, false) selects the slide
        // instead of a timer tick. That is why the URL checked at the next step is ads/3.html.
        home.bannerPager.setCurrentItem(2, false);
        Intent ad = assertBannerOpensShownSlidesAd(home, home.bannerPager, () -> { }, home.btnGuide);
        assertEquals(TestSupport.panel().base() + "/ads/3.html", ad.getStringExtra("url"));
        // Builds the WebView screen from the same ad intent and checks that the shadow WebView's
        // last loaded URL equals the url extra.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, ad).setup().get();
        assertEquals(ad.getStringExtra("url"), shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        HomeNewActivity themeThree = Robolectric.buildActivity(HomeNewActivity.class, intent).setup().get();
        assertBannerOpensShownSlidesAd(themeThree, themeThree.bannerPager, themeThree.slideRunnable, themeThree.adLayout);
        TestSupport.television();
        HomeTVActivity tv = Robolectric.buildActivity(HomeTVActivity.class, intent).setup().get();
        assertBannerOpensShownSlidesAd(tv, tv.bannerPager, tv.slideRunnable, tv.guideButton);
    }

    @Test
    public void slideWithoutAdUrlIgnoresATap() throws Exception {
        Intent intent = TestSupport.loginAndSync("live");
        // Clears the second banner's URL in the saved configuration before the home is built. The
        // tap below is on pager position 1.
        SharedPreferenceHelper prefs = new SharedPreferenceHelper(RuntimeEnvironment.getApplication());
        com.norlabex.cat.dog.player.model.Configuration configuration = prefs.getConfiguration();
        configuration.getIcons().setBanner_url2(null);
        prefs.setConfiguration(configuration);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        home.bannerPager.setCurrentItem(1, false);
        // A ViewPager2's first child is its internal RecyclerView. The test waits until a holder
        // for position 1 is bound, taps that item view, and then expects no activity to have been
        // started.
        RecyclerView slides = (RecyclerView) home.bannerPager.getChildAt(0);
        TestSupport.waitFor(() -> slides.findViewHolderForAdapterPosition(1) != null);
        slides.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void weatherFromPanelForDeviceLocationWithCommaDecimals() throws Exception {
        // The German default locale writes decimals with a comma, so any locale-dependent number
        // formatting in the weather path would show one. The expected temperature text below still
        // uses a dot.
        Locale.setDefault(Locale.GERMANY);
        Intent intent = TestSupport.loginAndSync("live");
        // The permission is granted, the GPS provider enabled and a location at 51.5, -0.1
        // simulated, all before setup() runs. The home therefore has a location as soon as it
        // starts, and its weather request is answered by the panel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent);
        LocationManager locations = controller.get().getSystemService(LocationManager.class);
        Location london = new Location(LocationManager.GPS_PROVIDER);
        london.setLatitude(51.5);
        london.setLongitude(-0.1);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(london);
        HomeActivity home = controller.setup().get();
        assertEquals("Forecast: LIGHT RAIN", home.txtWeather.getText().toString());
        assertEquals("Temperature: 52.61 °F", home.txtTemp.getText().toString());
    }

    @Test
    public void movieTileHonoursExternalAppOnPhoneAndTv() throws Exception {
        // With no external-app assignment, the movie tile opens the app's own movie screen
        // (media_type "movie"). A long click followed by btnInstall assigns the installed app, and
        // after that the same tile launches com.example.moviebox.
        Intent intent = TestSupport.loginAndSync("live");
        installApp("com.example.moviebox", "Movie Box", 21);
        HomeActivity phone = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        phone.btnMovie.performClick();
        assertEquals("movie", shadowOf(phone).getNextStartedActivity().getStringExtra("media_type"));
        phone.btnMovie.performLongClick();
        phone.btnInstall.performClick();
        phone.btnMovie.performClick();
        assertEquals("com.example.moviebox", shadowOf(phone).getNextStartedActivity().getComponent().getPackageName());

        // The assignment made on the phone is stored in shared preferences, so the TV home
        // launches the external app at once. On TV, a long click followed by installButton clears
        // the assignment, and the tile returns to the in-app movie screen.
        TestSupport.television();
        HomeTVActivity tv = Robolectric.buildActivity(HomeTVActivity.class, intent).setup().get();
        tv.movieButton.performClick();
        assertEquals("com.example.moviebox", shadowOf(tv).getNextStartedActivity().getComponent().getPackageName());
        tv.movieButton.performLongClick();
        tv.installButton.performClick();
        assertFalse(tv.preferenceHelper.getSharedPreferenceExternalMovieAssignment());
        tv.movieButton.performClick();
        assertEquals("movie", shadowOf(tv).getNextStartedActivity().getStringExtra("media_type"));
    }

    @Test
    public void assignedMovieAppWithoutLauncherEntryStartsNothingOnEveryHome() throws Exception {
        Intent intent = TestSupport.loginAndSync("live");
        // The package is installed without a launcher entry and the external movie assignment is
        // forced on. On all three homes the movie entry must then start nothing. On theme three,
        // that entry is the category_view of the first row.
        installPackage("com.example.moviebox", "Movie Box", 21);
        new SharedPreferenceHelper(RuntimeEnvironment.getApplication()).setSharedPreferenceExternalMovieAssignment(true);
        HomeActivity phone = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        phone.btnMovie.performClick();
        assertNull(shadowOf(phone).getNextStartedActivity());
        HomeNewActivity themeThree = Robolectric.buildActivity(HomeNewActivity.class, intent).setup().get();
        RecyclerView rows = themeThree.findViewById(R.id.home_recyclerview);
        rows.getChildAt(0).findViewById(R.id.category_view).performClick();
        assertNull(shadowOf(themeThree).getNextStartedActivity());
        TestSupport.television();
        HomeTVActivity tv = Robolectric.buildActivity(HomeTVActivity.class, intent).setup().get();
        tv.movieButton.performClick();
        assertNull(shadowOf(tv).getNextStartedActivity());
    }

    @Test
    public void tvHomeListsFavouriteApps() throws Exception {
        // The device is switched to television before login, so the intent from loginAndSync names
        // HomeTVActivity. The favourite list holds the app's label, and the adapter is expected to
        // show exactly that one app. Clicking it launches the app's package.
        TestSupport.television();
        installApp("com.example.radio", "Radio Live", 50);
        new SharedPreferenceHelper(RuntimeEnvironment.getApplication()).setSharedPreferenceFavAppNames(Collections.singletonList("Radio Live"));
        Intent intent = TestSupport.loginAndSync("live");
        assertEquals(HomeTVActivity.class.getName(), intent.getComponent().getClassName());
        HomeTVActivity tv = Robolectric.buildActivity(HomeTVActivity.class, intent).setup().get();
        assertEquals(EXPIRY, tv.expireDateText.getText().toString());
        assertEquals(1, tv.appList.getAdapter().getCount());
        assertEquals("Radio Live", ((TextView) tv.appList.findViewById(R.id.list_app_name)).getText().toString());
        tv.appList.performItemClick(null, 0, 0);
        assertEquals("com.example.radio", shadowOf(tv).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void themeThreeHomeListsNewestMovies() throws Exception {
        // Theme 3 is saved before login and sync ("server"), so the returned intent names
        // HomeNewActivity. The first row's inner list should hold 5 movies, starting with "Office
        // Goats", and clicking one opens DetailsMovieActivity.
        new SharedPreferenceHelper(RuntimeEnvironment.getApplication()).setSharedPreferenceTheme(3);
        Intent intent = TestSupport.loginAndSync("server");
        assertEquals(HomeNewActivity.class.getName(), intent.getComponent().getClassName());
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class, intent).setup().get();
        assertEquals(EXPIRY, home.expireDateText.getText().toString());
        RecyclerView rows = home.findViewById(R.id.home_recyclerview);
        RecyclerView movies = rows.getChildAt(0).findViewById(R.id.items_recyclerview);
        assertEquals(5, movies.getAdapter().getItemCount());
        assertEquals("Office Goats", ((TextView) movies.getChildAt(0).findViewById(R.id.name)).getText().toString());
        movies.getChildAt(0).performClick();
        assertEquals(DetailsMovieActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void themeThreeMoviesRowShowsOnceMoviesAreLoaded() throws Exception {
        // Only live content is synced here, so the newest-movies list in row 0 starts out GONE.
        Intent intent = TestSupport.loginAndSync("live");
        ActivityController<HomeNewActivity> controller = Robolectric.buildActivity(HomeNewActivity.class, intent).setup();
        RecyclerView rows = controller.get().findViewById(R.id.home_recyclerview);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.items_recyclerview).getVisibility());
        // The home is stopped while ConnectingActivity syncs movies. Waiting until that activity
        // starts its next screen means the sync is done before the home restarts.
        controller.pause().stop();
        Intent movies = new Intent(RuntimeEnvironment.getApplication(), ConnectingActivity.class).putExtra("media_type", "movie");
        ConnectingActivity connecting = Robolectric.buildActivity(ConnectingActivity.class, movies).setup().get();
        TestSupport.waitFor(() -> shadowOf(connecting).peekNextStartedActivity() != null);
        controller.restart().start().resume();
        // Also waits for no layout to be pending, so the bound row shows the data reloaded on
        // return: VISIBLE with 5 items.
        TestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null && !rows.isLayoutRequested());
        RecyclerView newest = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.items_recyclerview);
        assertEquals(View.VISIBLE, newest.getVisibility());
        assertEquals(5, newest.getAdapter().getItemCount());
    }

    /** Hands the home's zip weather callback the given answer, as Retrofit does. */
    @SuppressWarnings("unchecked")
    private static void answerZipWeather(Activity home, String zip, Response<String> answer) throws Exception {
        // Walks the home's numbered nested classes ($1, $2, ...) and takes the first one that
        // implements Retrofit's Callback. Its first declared constructor is called with the home
        // and the zip code, and onResponse receives the given answer with a null call. If no class
        // matches, Class.forName eventually throws ClassNotFoundException.
        for (int i = 1; ; i++) {
            Class<?> inner = Class.forName(home.getClass().getName() + "$" + i);
            if (Callback.class.isAssignableFrom(inner)) {
                Constructor<?> make = inner.getDeclaredConstructors()[0];
                make.setAccessible(true);
                ((Callback<String>) make.newInstance(home, zip)).onResponse(null, answer);
                return;
            }
        }
    }

    @Test
    public void zipWithoutWeatherLeavesTheZipFieldOpen() throws Exception {
        Intent intent = TestSupport.loginAndSync("live");
        // Build.MODEL is changed before either home is built, so both see this model during setup.
        ShadowBuild.setModel("AFTMM");
        HomeNewActivity themeThree = Robolectric.buildActivity(HomeNewActivity.class, intent).setup().get();
        // Two failure shapes are tried: an HTTP 404 with an error body, and an HTTP success whose
        // JSON still carries cod "404". After both, the zip field must remain VISIBLE and the
        // saved zip code must stay empty.
        answerZipWeather(themeThree, "00000", Response.error(404, ResponseBody.create(null, "{\"cod\":\"404\"}")));
        answerZipWeather(themeThree, "00000", Response.success("{\"cod\":\"404\",\"message\":\"city not found\"}"));
        assertEquals(View.VISIBLE, themeThree.zipCodeEdit.getVisibility());
        assertEquals("", themeThree.prefHelper.getSharedPreferenceZipCode());
        // The TV home is checked with an HTTP 401 answer, and its zip field must also remain
        // visible.
        HomeTVActivity tv = Robolectric.buildActivity(HomeTVActivity.class, intent).setup().get();
        answerZipWeather(tv, "00000", Response.error(401, ResponseBody.create(null, "{\"cod\":401}")));
        assertEquals(View.VISIBLE, tv.zipCodeEdit.getVisibility());
    }

    @Test
    public void downloadWithoutKnownSizeKeepsItsProgressIndeterminate() {
        // The dialog is set to indeterminate, and the listener then gets a Progress of 300 bytes
        // done with a total of 0. The dialog must stay indeterminate rather than have a fraction
        // computed from a zero total.
        ProgressDialog dialog = new ProgressDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.setIndeterminate(true);
        new NewDownloadProgressListener(dialog).onProgress(new Progress(300, 0));
        assertTrue(dialog.isIndeterminate());
    }

    @Test
    public void themeThreeRecentlyViewedClickSavesTheChannelsPlaceInThatList() throws Exception {
        Intent intent = TestSupport.loginAndSync("live");
        // Marks channels 102 and 103 as selected before the home is built, which fills its
        // recently viewed row. That row is adapter position 2, so the list is scrolled there and
        // the test waits for it to be bound.
        MasterMindsApp.setChannelSelected(102, true);
        MasterMindsApp.setChannelSelected(103, true);
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class, intent).setup().get();
        RecyclerView rows = home.findViewById(R.id.home_recyclerview);
        rows.scrollToPosition(2);
        TestSupport.waitFor(() -> rows.findViewHolderForAdapterPosition(2) != null);
        RecyclerView recent = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.items_recyclerview);
        View sportOne = recent.getChildAt(0);
        assertEquals("Sport One", ((TextView) sportOne.findViewById(R.id.name)).getText().toString());
        sportOne.performClick();
        // The position saved for the clicked channel must index into the recent-channels list,
        // where it names "Sport One". This checks that the position comes from the recent list and
        // not from some other channel list.
        int saved = home.prefHelper.getSharedPreferenceSelectedChannel().getPosChannel();
        assertEquals("Sport One", MasterMindsApp.getRecentChannels().get(saved).getName());
    }

    @Test
    public void themeThreeShowsOneDotPerBannerAfterReturning() throws Exception {
        ActivityController<HomeNewActivity> controller = Robolectric.buildActivity(HomeNewActivity.class, TestSupport.loginAndSync("live")).setup();
        // After a full stop and restart, the indicator must hold exactly one dot per banner, so
        // returning to the home does not add a second set of dots.
        controller.pause().stop().restart().start().resume();
        HomeNewActivity home = controller.get();
        assertEquals(home.bannerPager.getAdapter().getItemCount(), home.indicatorLayout.getChildCount());
    }

    @Test
    public void installedAppsAddsOneToHomeFavourites() throws Exception {
        // Only login runs here, not a sync.
        TestSupport.login();
        installApp("com.example.radio", "Radio Live", 50);
        InstalledAppActivity apps = Robolectric.buildActivity(InstalledAppActivity.class).setup().get();
        // Linear search for the label in the app list. If the label is absent, get() throws
        // IndexOutOfBoundsException.
        int position = 0;
        while (!apps.appList.get(position).getName().equals("Radio Live")) position++;
        apps.appGrid.performItemClick(null, position, position);
        assertEquals("com.example.radio", shadowOf(apps).getNextStartedActivity().getComponent().getPackageName());
        // Fills the favourites with five names first. Adding "Radio Live" from the long-press
        // dialog's first entry should then drop the oldest name "A" and append the new one, which
        // keeps five entries.
        apps.prefHelper.setSharedPreferenceFavAppNames(Arrays.asList("A", "B", "C", "D", "E"));
        apps.appGrid.getOnItemLongClickListener().onItemLongClick(apps.appGrid, null, position, position);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("B", "C", "D", "E", "Radio Live"), apps.prefHelper.getSharedPreferenceAppNames());
    }
}
