/*
 * Lists the series of one category in a grid, with a live search box and favourite toggling.
 * onCreate resolves the category from a position in MasterMindsApp.getSeriesCategories(), and
 * get_series_streams fills seriesList from the matching source. shownSeries always holds what the
 * grid currently displays: either the whole seriesList or the search results. A tap maps the shown
 * item back to its index in seriesList and passes that index, with the category id, to
 * DetailsSeriesActivity. setFavoris flips the favourite state of a shown item and saves the
 * favourite names.
 */
package com.norlabex.cat.dog.player.activity.series;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.SeriesAdapter;
import com.norlabex.cat.dog.player.apps.Constants;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.Series;
import com.norlabex.cat.dog.player.model.SeriesCategory;
import com.norlabex.cat.dog.player.utils.Utils;

import app.ui.series.ListSeriesDateComparator;
import app.ui.series.SeriesFavoriteLongClickListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListSeriesActivity extends AppCompatActivity {


    public static final int DEFAULT_VALUE = 0;
    public SeriesAdapter seriesAdapter;
    public SeriesCategory category;
    public SharedPreferenceHelper sharedPreferenceHelper;
    public GridView seriesGrid;
    public int categoryPos;
    public Configuration configuration;
    public EditText searchField;
    public List<Series> seriesList = new ArrayList<>();
    public List<Series> shownSeries = new ArrayList<>();


    /**
     * Entry point used by the text watcher; it forwards to the private searchSeries of the given
     * activity.
     */
    public static void applySearch(ListSeriesActivity activity, String query) {
        activity.searchSeries(query);
    }


    /**
     * Linear, case-insensitive match on name that returns the first hit. With items ["Alpha",
     * "Beta"] and an item named "beta" it returns 1. Series with duplicate names all map to the
     * first one, and a name with no match silently yields 0.
     */
    private int getPos(List<Series> items, Series item) {
        for (int i = 0; i < items.size(); i++) {
            if (item.getName().equalsIgnoreCase(items.get(i).getName())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A null or empty query restores the full list. Otherwise the query is matched as a
     * case-insensitive substring, so "bat" matches "Batman". A new adapter is built on each call.
     */
    private void searchSeries(String title) {
        if (title != null && !title.isEmpty()) {
            List<Series> searchedList = new ArrayList<>();
            for (int i = 0; i < seriesList.size(); i++) {
                Series series = seriesList.get(i);
                String name = series.getName().toLowerCase();
                if (name.contains(title.toLowerCase())) {
                    searchedList.add(series);
                }
            }
            // Grid positions now index searchedList rather than seriesList, which is why the click
            // handler converts them through getPos.
            shownSeries = searchedList;
            seriesAdapter = new SeriesAdapter(ListSeriesActivity.this, R.layout.row_movie, shownSeries);
            seriesGrid.setAdapter(seriesAdapter);
        } else {
            // shownSeries and seriesList become the same list object again.
            shownSeries = seriesList;
            seriesAdapter = new SeriesAdapter(ListSeriesActivity.this, R.layout.row_movie, seriesList);
            seriesGrid.setAdapter(seriesAdapter);
        }
    }

    /**
     * Picks the source by category id; the receiving screen gets the same category id, so it can
     * rebuild the list and apply the index.
     */
    public void get_series_streams() {
        // special category ids: 1000 sorted and cut to 20, 2000 all series, 3000 favourites
        if (category.getCategory_id() == Constants.RECENTLY_ID) {
            seriesList = MasterMindsApp.getSeries();
            Collections.sort(seriesList, ListSeriesDateComparator.INSTANCE);
            if (seriesList.size() > 20) {
                // Caps the recent list at 20 as a subList view, so only indices 0 to 19 exist.
                seriesList = seriesList.subList(0, 20);
            }
        } else if (category.getCategory_id() == Constants.ALL_ID) {
            seriesList = MasterMindsApp.getSeries();
        } else if (category.getCategory_id() == Constants.FAVORITES_ID) {
            seriesList = MasterMindsApp.getFavSeries();
        } else {
            seriesList = MasterMindsApp.getSeriesByCategoryId(category.getCategory_id());
        }

        // Resets the display to the full list; any search text already in the field is not
        // reapplied.
        shownSeries = seriesList;
        seriesAdapter = new SeriesAdapter(ListSeriesActivity.this, R.layout.row_movie, seriesList);
        seriesGrid.setAdapter(seriesAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_series);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layout);
        sharedPreferenceHelper = new SharedPreferenceHelper(this);
        configuration = sharedPreferenceHelper.getConfiguration();
        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);
        seriesGrid = findViewById(R.id.rvSerie);
        sharedPreferenceHelper.getSharedPreferenceUser();
        categoryPos = this.getIntent().getIntExtra("category_pos", DEFAULT_VALUE);
        // categoryPos must match a grid position from the categories screen; an out-of-range value
        // throws here.
        category = MasterMindsApp.getSeriesCategories().get(categoryPos);
        searchField = findViewById(R.id.txt_search);

        get_series_streams();


        seriesGrid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, DetailsSeriesActivity.class);
            intent.putExtra("category_id", category.getCategory_id());
            // position indexes shownSeries and is converted to an index in seriesList. If a search
            // for "be" shows only "Beta" at 0, getPos returns 1 from ["Alpha", "Beta"].
            intent.putExtra("series_pos", getPos(seriesList, shownSeries.get(position)));
            startActivity(intent);
        });
        seriesGrid.setOnItemLongClickListener(new SeriesFavoriteLongClickListener(this));
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including clearing the field, which brings back the full
                // list.
                applySearch(ListSeriesActivity.this, s.toString());
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        Utils.FullScreenCall(ListSeriesActivity.this);
    }

    /**
     * pos indexes shownSeries, so during a search it refers to the filtered list; the current
     * is_favorite value decides whether to add or remove.
     */
    public void setFavoris(int pos) {
        if (!shownSeries.get(pos).isIs_favorite()) {
            MasterMindsApp.setSeriesFavorite(shownSeries.get(pos).getSeries_id(), true);
            Toasty.success(this, shownSeries.get(pos).getName() + getString(R.string.is_added_to_fav), Toast.LENGTH_SHORT, true).show();
        } else {
            MasterMindsApp.setSeriesFavorite(shownSeries.get(pos).getSeries_id(), false);
            Toasty.info(this, shownSeries.get(pos).getName() + getString(R.string.is_removed_from_fav), Toast.LENGTH_SHORT, true).show();
        }

        // Saves the full set of favourite names after each toggle, so stored preferences follow
        // the change.
        sharedPreferenceHelper.setSharedPreferenceSeriesFavorite(MasterMindsApp.getFavSeriesNames());

        seriesAdapter.notifyDataSetChanged();
    }
}
