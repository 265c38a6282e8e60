/*
 * Shows the series categories as a grid and gates some of them behind a PIN. onCreate loads the
 * categories, all series and the favourite series from MasterMindsApp, along with the set of
 * hidden category ids from preferences. Tapping a category builds an intent for ListSeriesActivity
 * carrying the grid position. For a hidden category, that intent goes to a PIN dialog instead of
 * being started. Each resume after the first refreshes the favourite count shown by the adapter.
 */
package com.norlabex.cat.dog.player.activity.series;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.CategorySeriesAdapter;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.Series;
import com.norlabex.cat.dog.player.model.SeriesCategory;
import com.norlabex.cat.dog.player.utils.Utils;

import app.ui.series.CategoryCodeConfirmListener;
import app.ui.series.DismissCategoryDialogListener;
import app.ui.series.ResetSeriesDateClickListener;

import java.util.ArrayList;
import java.util.List;

public class SeriesCategoriesActivity extends AppCompatActivity {
    public GridView categoryGrid;
    public CategorySeriesAdapter categoryAdapter;
    public AlertDialog alertDialog;
    public SharedPreferenceHelper preferenceHelper;
    public Configuration configuration;
    public List<SeriesCategory> categories;
    public List<Series> allSeries = new ArrayList<>();
    public List<Series> favoriteSeries = new ArrayList<>();
    // categories in this list ask for the PIN before opening
    public List<Integer> hiddenCategoryIds = new ArrayList<>();
    public EditText pinField;
    public Button cancelButton;
    public Button saveButton;
    public Button refreshButton;
    /**
     * Reloaded from preferences every time the PIN dialog opens.
     */
    public String pinCode = "";
    /**
     * Lets onResume skip the refresh that onCreate has just done.
     */
    public boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_serie_categories);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layout);

        preferenceHelper = new SharedPreferenceHelper(this);
        configuration = preferenceHelper.getConfiguration();
        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);

        categoryGrid = findViewById(R.id.rvSerieCategory);
        preferenceHelper.getSharedPreferenceUser();

        // Read once here, so changes made while this screen stays alive are not seen until it is
        // recreated.
        hiddenCategoryIds = preferenceHelper.getSharedPreferenceSeriesXXX();
        this.categories = MasterMindsApp.getSeriesCategories();
        this.allSeries = MasterMindsApp.getSeries();
        this.favoriteSeries = MasterMindsApp.getFavSeries();


        this.categoryAdapter = new CategorySeriesAdapter(SeriesCategoriesActivity.this,
                R.layout.row_category_movie, this.categories);
        categoryGrid.setAdapter(this.categoryAdapter);
        // Only the number of favourites is passed, not the favourite list itself.
        this.categoryAdapter.setSeries(this.allSeries, this.favoriteSeries.size());

        categoryGrid.setOnItemClickListener((parent, view, position, id) -> {
            Intent detailIntent = new Intent(SeriesCategoriesActivity.this, ListSeriesActivity.class);
            // The grid position doubles as an index into MasterMindsApp.getSeriesCategories(),
            // which ListSeriesActivity reads; this works because the adapter shows that same list
            // in the same order.
            detailIntent.putExtra("category_pos", position);
            // Hidden status is checked by category id, not by grid position.
            if (hiddenCategoryIds.contains(categories.get(position).getCategory_id())) {
                showAlertPinCodeAuthentication(detailIntent);
            } else {
                startActivity(detailIntent);
            }
        });


        this.refreshButton = findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new ResetSeriesDateClickListener(this));
        categoryGrid.requestFocus();
        Utils.FullScreenCall(SeriesCategoriesActivity.this);
    }


    /**
     * Builds a non-cancelable PIN dialog and hands detailIntent to the save listener, so the
     * chosen category can still open after confirmation.
     */
    private void showAlertPinCodeAuthentication(Intent detailIntent) {
        this.pinCode = this.preferenceHelper.getSharedPreferencePinCode();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SeriesCategoriesActivity.this);
        LayoutInflater inflater = this.getLayoutInflater();
        // A null root is passed because the dialog supplies the parent; the lint annotation
        // silences the warning about it.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.alert_pin_code_authentification, null);
        dialogBuilder.setView(dialogView);
        // Color.parseColor throws IllegalArgumentException if the configured color string cannot
        // be parsed.
        dialogView.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(this.configuration.getBackgroundColor()));
        this.pinField = dialogView.findViewById(R.id.edtPin);
        // mutate() gives this field its own drawable, so the grey tint does not spread to other
        // views that share the same background.
        this.pinField.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        this.cancelButton = dialogView.findViewById(R.id.btnCancel);
        this.saveButton = dialogView.findViewById(R.id.btnSave);

        this.saveButton.setOnClickListener(new CategoryCodeConfirmListener(this, detailIntent));
        this.cancelButton.setOnClickListener(new DismissCategoryDialogListener(this));

        this.alertDialog = dialogBuilder.create();
        // Back presses and outside touches do not dismiss the dialog.
        this.alertDialog.setCancelable(false);
        this.alertDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreate, which already set the counts; later resumes, such as
        // returning after favourites were toggled, reload the favourites. allSeries is not
        // reloaded.
        if (firstResume) {
            firstResume = false;
        } else {
            this.favoriteSeries = MasterMindsApp.getFavSeries();
            this.categoryAdapter.setSeries(this.allSeries, this.favoriteSeries.size());
            // Only needed on later resumes, because onCreate already made this call for the first
            // one.
            Utils.FullScreenCall(SeriesCategoriesActivity.this);
        }
    }
}
