/*
 * Lets the user mark live, movie or series categories as parental. The intent extra "mode" picks
 * which list the grid shows, and the lists come from MasterMindsApp. An empty movie or series list
 * triggers a fetch through the inherited getVodStreamData or getSeriesStreamData. A tap looks up
 * the tapped category in the list held for the current mode, toggles it inside a Realm
 * transaction, and refreshes the adapter so the row redraws.
 */
package com.norlabex.cat.dog.player.activity.settings;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.CategoryParentalAdapter;
import com.norlabex.cat.dog.player.adapter.CategorySeriesParentalAdapter;
import com.norlabex.cat.dog.player.adapter.CategoryVodParentalAdapter;
import com.norlabex.cat.dog.player.apps.BaseActivity;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.LiveCategory;
import com.norlabex.cat.dog.player.model.SeriesCategory;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.model.VodCategory;
import com.norlabex.cat.dog.player.utils.Utils;

import app.listener.SeriesCategoryToggle;
import app.listener.VodCategoryToggle;
import app.listener.LiveCategoryToggle;

import io.realm.Realm;

import java.util.List;

/**
 * Activity to select Live, Serie, VOD categories
 * and set them as parental or not
 */
public class ParentalCategoryActivity extends BaseActivity {
    public static final int INITIAL_VALUE = 0;
    /**
     * Starts as an empty User and is replaced by the saved one before any fetch uses it.
     */
    public User savedUser = new User();
    public Realm appRealm;
    public SharedPreferenceHelper prefHelper;
    public GridView categoryGrid;
    public CategoryParentalAdapter liveAdapter;
    public CategoryVodParentalAdapter vodAdapter;
    public CategorySeriesParentalAdapter seriesAdapter;
    public Configuration configuration;
    private List<LiveCategory> liveCategories;
    private List<VodCategory> vodCategories;
    private List<SeriesCategory> seriesCategories;
    /**
     * The expected values are "live", "movie" and "serie". onCreate replaces the default with the
     * intent extra, and both switches ignore any other value, which leaves the grid empty and taps
     * without effect.
     */
    public String mode = "live";


    /**
     * Hooks inherited from BaseActivity. When called, they re-read the loaded categories and
     * replace the grid's adapter. Because the list field is replaced too, later taps index into
     * the same list the adapter shows.
     */
    @Override
    public void onVodFinished(boolean isFinished) {
        vodCategories = MasterMindsApp.getAllVodCategories();
        vodAdapter = new CategoryVodParentalAdapter(ParentalCategoryActivity.this, R.layout.row_parental_catergory, vodCategories);
        categoryGrid.setAdapter(vodAdapter);
    }

    @Override
    public void onSeriesFinished(boolean isFinished) {
        seriesCategories = MasterMindsApp.getAllSeriesCategories();
        seriesAdapter = new CategorySeriesParentalAdapter(ParentalCategoryActivity.this, R.layout.row_parental_catergory, seriesCategories);
        categoryGrid.setAdapter(seriesAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_parental_category);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(attributes);

        // Uses the Realm instance held statically by MasterMindsApp; this activity neither opens
        // nor closes it.
        appRealm = MasterMindsApp.realm;
        prefHelper = new SharedPreferenceHelper(this);

        configuration = prefHelper.getConfiguration();
        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);

        categoryGrid = findViewById(R.id.rvCategory);
        savedUser = prefHelper.getSharedPreferenceUser();
        mode = getIntent().getStringExtra("mode");

        switch (mode) {
            case "live":
                liveCategories = MasterMindsApp.getAllLiveCategories();
                liveAdapter = new CategoryParentalAdapter(ParentalCategoryActivity.this, R.layout.row_parental_catergory, liveCategories);
                categoryGrid.setAdapter(liveAdapter);
                break;
            case "movie":
                vodCategories = MasterMindsApp.getAllVodCategories();
                // Only an empty list triggers a fetch, and the grid then has no adapter until
                // onVodFinished installs one.
                if (vodCategories.size() == 0) {
                    getVodStreamData(savedUser);
                } else {
                    vodAdapter = new CategoryVodParentalAdapter(ParentalCategoryActivity.this, R.layout.row_parental_catergory, vodCategories);
                    categoryGrid.setAdapter(vodAdapter);
                }
                break;
            case "serie":
                seriesCategories = MasterMindsApp.getAllSeriesCategories();
                if (seriesCategories.size() == 0) {
                    getSeriesStreamData(savedUser);
                } else {
                    seriesAdapter = new CategorySeriesParentalAdapter(ParentalCategoryActivity.this, R.layout.row_parental_catergory, seriesCategories);
                    categoryGrid.setAdapter(seriesAdapter);
                }
                break;
        }

        // The grid position matches the list index because each adapter was built from the same
        // list field that is read here.
        categoryGrid.setOnItemClickListener((parent, view, position, id) -> {
            switch (mode) {
                case "live":
                    LiveCategory liveCategory = liveCategories.get(position);
                    // executeTransaction lets the toggle modify the managed category. Realm
                    // commits the change when the toggle returns, or cancels it if the toggle
                    // throws.
                    appRealm.executeTransaction(new LiveCategoryToggle(liveCategory));
                    // Redraws the rows so the changed parental state is shown without rebuilding
                    // the adapter.
                    liveAdapter.notifyDataSetChanged();
                    break;
                case "movie":
                    VodCategory vodCategory = vodCategories.get(position);
                    appRealm.executeTransaction(new VodCategoryToggle(vodCategory));
                    vodAdapter.notifyDataSetChanged();
                    break;
                case "serie":
                    SeriesCategory seriesCategory = seriesCategories.get(position);
                    appRealm.executeTransaction(new SeriesCategoryToggle(seriesCategory));
                    seriesAdapter.notifyDataSetChanged();
                    break;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.FullScreenCall(this);
    }
}
