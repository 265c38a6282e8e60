/*
 * Shows the VOD category grid and opens ListMoviesActivity for the tapped category. A PIN is asked
 * first when the category id is in the protected list read from preferences. The adapter gets the
 * full movie list and the favorite count, and onResume refreshes only the favorites after the
 * first resume. The refresh button goes to ClearVodDateClickListener, and the PIN dialog's buttons
 * go to MovieCategoriesLaunchClickListener and DismissMovieCategoryDialogListener, each given this
 * activity.
 */
package com.norlabex.cat.dog.player.activity.movie;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.CategoryMovieAdapter;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.VodCategory;
import com.norlabex.cat.dog.player.utils.Utils;

import app.movie.listeners.MovieCategoriesLaunchClickListener;
import app.movie.listeners.ClearVodDateClickListener;
import app.movie.listeners.DismissMovieCategoryDialogListener;

import java.util.ArrayList;
import java.util.List;

public class MovieCategoriesActivity extends AppCompatActivity
{
    public CategoryMovieAdapter adapter;
    public Configuration configuration;
    public GridView categoryGrid;
    public List<VodCategory> categories = new ArrayList<>();
    public List<Movie> favoriteMovies = new ArrayList<>();
    public List<Movie> movies = new ArrayList<>();
    public SharedPreferenceHelper preferences;

    public EditText pinEditText;
    public AlertDialog pinDialog;
    public Button saveButton, cancelButton, refreshButton;
    public String pinCode = "";
    /**
     * Lets onResume skip the refresh right after onCreate, which has just loaded the favorites.
     */
    public boolean firstResume = true;
    /**
     * Ids matched against the tapped category's getCategory_id() to decide whether the PIN dialog
     * is shown first.
     */
    public List<Integer> pinProtectedCategoryIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_movie_categories);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(params);

        preferences = new SharedPreferenceHelper(this);
        configuration = preferences.getConfiguration();
        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);

        categoryGrid = findViewById(R.id.rvCategoryMovie);

        preferences.getSharedPreferenceUser();
        pinProtectedCategoryIds = preferences.getSharedPreferenceVodXXX();

        categories = MasterMindsApp.getVodCategories();
        movies = MasterMindsApp.getMovies();
        favoriteMovies = MasterMindsApp.getFavMovies();


        adapter = new CategoryMovieAdapter(this, R.layout.row_category_movie, categories);
        // Only the favorite count is passed, not the favorite list itself.
        adapter.setMovies(movies, favoriteMovies.size());
        categoryGrid.setAdapter(adapter);
        categoryGrid.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(MovieCategoriesActivity.this, ListMoviesActivity.class);
            intent.putExtra("category_pos", position);
            // The check uses the category id, while the grid position is what goes into
            // "category_pos" for ListMoviesActivity.
            if (pinProtectedCategoryIds.contains(categories.get(position).getCategory_id()))
                showAlertPinCodeAuthentication(intent);
            else
                MovieCategoriesActivity.this.startActivity(intent);

        });

        refreshButton = findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new ClearVodDateClickListener(this));

        categoryGrid.requestFocus();
    }

    /**
     * The pending intent is handed to the save listener, which gets this activity as well; the PIN
     * is read again from preferences on each opening.
     */
    private void showAlertPinCodeAuthentication(Intent intent) {
        this.pinCode = this.preferences.getSharedPreferencePinCode();

        AlertDialog.Builder pinDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.alert_pin_code_authentification, null);
        pinDialogBuilder.setView(dialogView);
        // Color.parseColor throws IllegalArgumentException if the configured background color is
        // not a valid color string.
        dialogView.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(this.configuration.getBackgroundColor()));

        this.pinEditText = dialogView.findViewById(R.id.edtPin);
        // mutate() keeps the grey tint on this EditText's own drawable instead of the shared one.
        Drawable drawable = this.pinEditText.getBackground().mutate();
        drawable.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        this.cancelButton = dialogView.findViewById(R.id.btnCancel);
        this.saveButton = dialogView.findViewById(R.id.btnSave);
        this.saveButton.setOnClickListener(new MovieCategoriesLaunchClickListener(this, intent));
        this.cancelButton.setOnClickListener(new DismissMovieCategoryDialogListener(this));

        this.pinDialog = pinDialogBuilder.create();
        // Not cancelable, so only the dialog's own buttons close it.
        this.pinDialog.setCancelable(false);
        this.pinDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstResume)
            firstResume = false;
        else {
            // The full movie list is not reloaded here, so only the favorite count in the grid
            // changes on return.
            favoriteMovies = MasterMindsApp.getFavMovies();
            adapter.setMovies(movies, favoriteMovies.size());
        }
        Utils.FullScreenCall(this);
    }

}
