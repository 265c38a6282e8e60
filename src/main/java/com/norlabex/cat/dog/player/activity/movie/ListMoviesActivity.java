/*
 * Lists the movies of one VOD category with a search box that narrows the grid by name. The
 * category comes from the "category_pos" extra as an index into MasterMindsApp.getVodCategories().
 * get_vod_streams fills allMovies and the adapter, and searchMovies replaces filteredMovies and
 * the adapter on every text change. A tap maps the shown item back to its index in allMovies,
 * saves that index in preferences and opens DetailsMovieActivity with the category id. A long
 * press goes to FavoriteLongClickListener, and setFavoris toggles a shown movie's favorite state.
 */
package com.norlabex.cat.dog.player.activity.movie;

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
import com.norlabex.cat.dog.player.adapter.MovieAdapter;
import com.norlabex.cat.dog.player.apps.Constants;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.VodCategory;
import com.norlabex.cat.dog.player.utils.Utils;

import app.movie.listeners.ListMoviesAddedComparator;
import app.movie.listeners.MovieAddedSortComparator;
import app.movie.listeners.FavoriteLongClickListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListMoviesActivity extends AppCompatActivity
{
    public MovieAdapter adapter;
    public Configuration configuration;
    public GridView movieGrid;
    /**
     * Full list for the category; positions saved for the details screen are indexes into this
     * list.
     */
    public List<Movie> allMovies = new ArrayList<>();
    /**
     * What the grid shows; it is the same list object as allMovies while no search text is
     * entered.
     */
    public List<Movie> filteredMovies = new ArrayList<>();
    public SharedPreferenceHelper preferences;
    public static final int DEFAULT_VALUE = 0;
    public int categoryPosition = 0;
    public VodCategory category;
    public List<VodCategory> categories = new ArrayList<>();
    public EditText searchBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_movies);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(params);
        preferences = new SharedPreferenceHelper(this);
        configuration = preferences.getConfiguration();
        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);

        movieGrid = findViewById(R.id.rvMovies);

        preferences.getSharedPreferenceUser();

        categoryPosition = getIntent().getIntExtra("category_pos", DEFAULT_VALUE);
        categories = MasterMindsApp.getVodCategories();
        // The position must be valid for the current category list, otherwise get() throws
        // IndexOutOfBoundsException.
        category = categories.get(categoryPosition);

        searchBox = findViewById(R.id.txt_search);


        get_vod_streams();

        movieGrid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(ListMoviesActivity.this, DetailsMovieActivity.class);
            intent.putExtra("category_id", category.getCategory_id());
            // The grid position is in filteredMovies, so it is mapped back by name. Example: with
            // a search showing allMovies[5] at grid position 0, index 5 is saved.
            preferences.setSharedPreferenceMoviePosition(getMoviePos(allMovies, filteredMovies.get(position)));
            startActivity(intent);
        });
        movieGrid.setOnItemLongClickListener(new FavoriteLongClickListener(this));

        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every edit, rebuilding the filtered list and adapter each time.
                runSearch(ListMoviesActivity.this,searchBox.getText().toString());
            }
        });

        Utils.FullScreenCall(this);

    }

    /**
     * Compares names case-insensitively and returns the first match, so duplicate names resolve to
     * the earliest entry; with no match it returns 0.
     */
    private int getMoviePos(List<Movie> items, Movie item) {
        for (int i = 0; i < items.size(); i++) {
            if (item.getName().equalsIgnoreCase(items.get(i).getName()))
                return i;
        }
        return 0;
    }

    public void get_vod_streams()
    {
        // The recently-added branch sorts with MovieAddedSortComparator and keeps at most 20
        // movies; the all branch sorts with ListMoviesAddedComparator; the other branches keep the
        // order MasterMindsApp returns.
        if (category.getCategory_id() == Constants.RECENTLY_ID)
        {
            allMovies = MasterMindsApp.getMovies();
            Collections.sort(allMovies, MovieAddedSortComparator.instance);
            if (allMovies.size() > 20)
                allMovies = allMovies.subList(0, 20);
        }
        else if (category.getCategory_id() == Constants.ALL_ID)
        {
            allMovies = MasterMindsApp.getMovies();
            Collections.sort(allMovies, ListMoviesAddedComparator.instance);
        }
        else if (category.getCategory_id() == Constants.FAVORITES_ID)
        {
            allMovies = MasterMindsApp.getFavMovies();
        }
        else {
            allMovies = MasterMindsApp.getMovieByCategory(category.getCategory_id());
        }
        // Aliasing means unfiltered grid positions equal allMovies indexes until a search replaces
        // filteredMovies.
        filteredMovies = allMovies;
        adapter = new MovieAdapter(this, R.layout.row_movie, filteredMovies);

        movieGrid.setAdapter(adapter);
    }

    /**
     * Static entry point used by the TextWatcher to reach the private search.
     */
    public static void runSearch(ListMoviesActivity activity, String name) {
        activity.searchMovies(name);
    }

    /**
     * Case-insensitive substring match on the name; a null or empty query restores the full list.
     * Example: query "Star" matches "the star" because both sides are lowercased. A new adapter is
     * set each time, so the grid always shows the current filteredMovies.
     */
    private void searchMovies(String query) {

        if (query != null && !query.isEmpty()) {
            ArrayList<Movie> filteredData = new ArrayList<>();
            for (int i=0;i<allMovies.size();i++) {
                Movie item = allMovies.get(i);
                String itemName = item.getName().toLowerCase();
                if (itemName.contains(query.toLowerCase())) {
                    filteredData.add(item);
                }
            }
            filteredMovies = filteredData;
        } else {
            filteredMovies = allMovies;
        }

        adapter = new MovieAdapter(this, R.layout.row_movie, filteredMovies);
        movieGrid.setAdapter(adapter);
    }


    @Override
    public void onResume()
    {
        super.onResume();
        Utils.FullScreenCall(this);
    }

    /**
     * The index i is a position in filteredMovies, not allMovies. After toggling, the full set of
     * favorite names from MasterMindsApp is written to preferences and the grid is redrawn.
     */
    public void setFavoris(int i)
    {
        if (!filteredMovies.get(i).isIs_favorite())
        {
            MasterMindsApp.setMovieFavorite(filteredMovies.get(i).getStream_id(), true);
            Toasty.success(ListMoviesActivity.this, filteredMovies.get(i).getName() + getString(R.string.is_added_to_fav), Toast.LENGTH_SHORT, true).show();
        }
        else {
            MasterMindsApp.setMovieFavorite(filteredMovies.get(i).getStream_id(), false);
            Toasty.info(ListMoviesActivity.this, filteredMovies.get(i).getName() + getString(R.string.is_removed_from_fav), Toast.LENGTH_SHORT, true).show();
        }
        preferences.setSharedPreferenceVodFavorite(MasterMindsApp.getFavMovieNames());

        adapter.notifyDataSetChanged();
    }

}
