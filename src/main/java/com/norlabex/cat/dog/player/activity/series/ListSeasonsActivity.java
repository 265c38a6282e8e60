/*
 * Shows the seasons of one series in a grid. onCreate takes a category id and a position from the
 * intent and rebuilds a series list from the matching MasterMindsApp source: recent, favourites,
 * all, or one category. It picks the series at that position and calls getSeriesInfo with the
 * stored user and the series id. It also loads the series' first backdrop image. When
 * showSeriesInfo later receives an InfoSerie, it builds a SeasonAdapter from the episodes and
 * seasons and binds it to the grid.
 */
package com.norlabex.cat.dog.player.activity.series;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.SeasonAdapter;
import com.norlabex.cat.dog.player.apps.BaseActivity;
import com.norlabex.cat.dog.player.apps.Constants;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.InfoSerie;
import com.norlabex.cat.dog.player.model.Series;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.utils.Utils;
import com.squareup.picasso.Picasso;

import app.ui.series.SeasonItemClickListener;
import app.ui.series.SeasonsDateComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListSeasonsActivity extends BaseActivity {


    public static final int DEFAULT_VALUE = 0;
    public User user = new User();
    public SharedPreferenceHelper preferenceHelper;
    public GridView seasonGrid;
    public SeasonAdapter seasonAdapter;
    public Series selectedSeries = new Series();
    public List<Series> seriesList = new ArrayList<>();
    public InfoSerie seriesInfo = new InfoSerie();
    public int categoryId = DEFAULT_VALUE;
    public int seriesPos = DEFAULT_VALUE;
    public ImageView backgroundImage;
    public String backdropUrl = "";
    public Configuration configuration;


    @Override
    public void showSeriesInfo(InfoSerie seriesInfo) {
        try {
            // Stored before the adapter is built, so the field holds the new info even if building
            // the adapter below throws.
            this.seriesInfo = seriesInfo;
            seasonAdapter =
                    new SeasonAdapter(this, R.layout.row_season,
                            seriesInfo.getEpisodes().getListSerieDisp(seriesInfo.getSeasons()),
                            selectedSeries);
            seasonGrid.setAdapter(seasonAdapter);
        } catch (Exception e) {
            // Any exception, for example a null episodes object, is only printed, and the grid
            // keeps whatever adapter it had before.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_seasons);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // OR-ing keeps the fullscreen flag set above while adding keep-screen-on.
        layout.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layout);

        preferenceHelper = new SharedPreferenceHelper(this);
        configuration = preferenceHelper.getConfiguration();
        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);
        seasonGrid = findViewById(R.id.rvSaison);
        backgroundImage = findViewById(R.id.series_bg);
        user = preferenceHelper.getSharedPreferenceUser();
        categoryId = this.getIntent().getIntExtra("category_id", DEFAULT_VALUE);
        seriesPos = this.getIntent().getIntExtra("series_pos", DEFAULT_VALUE);

        // special category ids: 1000 sorted and cut to 20, 3000 favourites, 2000 all series
        if (categoryId == Constants.RECENTLY_ID) {
            seriesList = MasterMindsApp.getSeries();
            // Sorts in place the list object that getSeries returns; no copy is made here.
            Collections.sort(seriesList, SeasonsDateComparator.INSTANCE);
            if (seriesList.size() > 20) {
                // subList is a view of the first 20 items: 35 series leave indices 0 to 19.
                seriesList = seriesList.subList(0, 20);
            }
        } else if (categoryId == Constants.FAVORITES_ID) {
            seriesList = MasterMindsApp.getFavSeries();
        } else if (categoryId == Constants.ALL_ID) {
            seriesList = MasterMindsApp.getSeries();
        } else {
            seriesList = MasterMindsApp.getSeriesByCategoryId(categoryId);
        }

        // seriesPos must be a valid index into the list just built. An empty list, or a position
        // past the 20-item cap, throws IndexOutOfBoundsException and aborts onCreate.
        selectedSeries = seriesList.get(seriesPos);
        getSeriesInfo(user, selectedSeries.getSeries_id());
        seasonGrid.setOnItemClickListener(new SeasonItemClickListener(this));

        // Only the first backdrop is used; with none, backdropUrl stays "" and the background
        // image is left untouched.
        if (selectedSeries.getBackdrop_path().size() > 0) {
            backdropUrl = selectedSeries.getBackdrop_path().get(0);
            try {
                // img_not_found is shown if the load fails later; exceptions thrown while starting
                // the load are caught below.
                Picasso.get().load(selectedSeries.getBackdrop_path().get(0)).error(R.drawable.img_not_found).into(backgroundImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the one right after onCreate.
        Utils.FullScreenCall(ListSeasonsActivity.this);
    }


}
