/*
 * Shows one series' details: name, genre, plot, release date, cast, cover and backdrop. The series
 * is found by rebuilding the same list the caller used, chosen by the category_id extra, and then
 * taking the entry at the series_pos extra. Images load through Picasso with a fallback drawable.
 * The season button hands off to SeriesSeasonsClickListener, which receives this activity. The
 * trailer button opens the series' YouTube trailer, or shows a toast when there is none.
 */
package com.norlabex.cat.dog.player.activity.series;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.apps.Constants;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.Series;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.utils.Utils;
import com.squareup.picasso.Picasso;

import app.ui.series.SeriesLastModifiedDescComparator;
import app.ui.series.SeriesSeasonsClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailsSeriesActivity extends AppCompatActivity {

    /**
     * Position used when the intent has no series_pos extra, which selects the first series in the
     * list.
     */
    public static final int DEFAULT_VALUE = 0;
    public TextView nameView;

    public TextView genreView;

    public TextView descriptionView;

    public TextView dateView;

    public TextView castView;

    public Button trailerButton;

    public Button seasonButton;

    public ImageView coverImage;

    public ImageView backgroundImage;

    public SharedPreferenceHelper sharedPreferenceHelper;
    public Configuration configuration;
    public User user = new User();

    public List<Series> seriesList = new ArrayList<>();
    public Series series = new Series();
    /**
     * Set from the category_id extra in onCreate. A missing extra leaves 0, which matches none of
     * the special ids and goes to the category lookup.
     */
    public int categoryId = 0;
    public int seriesPos = DEFAULT_VALUE;

    private void watchYoutubeVideo(Context context, String id) {
        // Two intents are built for the same id. One uses the vnd.youtube app scheme and the other
        // the web watch URL, which serves as the fallback.
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));

        // Amazon devices always open the web URL; elsewhere the app is tried first
        if (Build.MANUFACTURER.toLowerCase().contains("amazon")){
            context.startActivity(webIntent);
            return;
        }

        try {
            // If no installed activity handles the app scheme, startActivity throws
            // ActivityNotFoundException and the web URL is opened instead.
            context.startActivity(appIntent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_details_series);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.getWindow().setAttributes(lp);

        sharedPreferenceHelper = new SharedPreferenceHelper(this);
        configuration = sharedPreferenceHelper.getConfiguration();

        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);
        this.nameView = findViewById(R.id.txtNameMovie);
        this.genreView = findViewById(R.id.txtGenre);
        this.descriptionView = findViewById(R.id.txtDescription);
        this.dateView = findViewById(R.id.txtDate);
        this.castView = findViewById(R.id.txtCast);
        this.seasonButton = findViewById(R.id.btnPlay);
        this.trailerButton = findViewById(R.id.btnTrailer);
        this.coverImage = findViewById(R.id.coverMovie);
        this.backgroundImage = findViewById(R.id.series_bg);

        this.user = sharedPreferenceHelper.getSharedPreferenceUser();

        final Intent intent = getIntent();

        categoryId = intent.getIntExtra("category_id", 0);

        // 1000: first 20 sorted series, 3000: favourites, 2000: all series, otherwise a category id
        if (categoryId == Constants.RECENTLY_ID){
            seriesList = MasterMindsApp.getSeries();
            // The list returned by getSeries is sorted in place with the comparator's ordering
            // before it is cut.
            Collections.sort(seriesList, SeriesLastModifiedDescComparator.INSTANCE);
            if (seriesList.size() > 20){
                // subList keeps only the first 20 entries. With 35 series, for example, positions
                // 0 to 19 stay valid and higher ones no longer exist.
                seriesList = seriesList.subList(0, 20);
            }
        } else if (categoryId == Constants.FAVORITES_ID){
            seriesList = MasterMindsApp.getFavSeries();
        } else if (categoryId == Constants.ALL_ID){
            seriesList = MasterMindsApp.getSeries();
        } else {
            seriesList = MasterMindsApp.getSeriesByCategoryId(categoryId);
        }

        // The position only makes sense against a list built by the same rule as in the screen
        // that started this activity.
        seriesPos = intent.getIntExtra("series_pos", DEFAULT_VALUE);

        // A series_pos outside the list's range makes get throw IndexOutOfBoundsException, so
        // onCreate fails before any text is set.
        series = seriesList.get(seriesPos);

        nameView.setText(series.getName());

        genreView.setText(series.getGenre());

        descriptionView.setText(series.getPlot());

        dateView.setText(series.getReleaseDate());
        castView.setText(series.getCast());

        try {
            // On a load failure Picasso shows img_not_found. The try only logs exceptions thrown
            // while the request is being built.
            Picasso.get().load(series.getCover()).error(R.drawable.img_not_found).into(coverImage);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the first backdrop path is used. When the list is empty, the background image is
        // left unchanged.
        if (series.getBackdrop_path().size() > 0){
            try {
                Picasso.get().load(series.getBackdrop_path().get(0)).error(R.drawable.img_not_found).into(backgroundImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        seasonButton.setText(getString(R.string.season));
        trailerButton.setText(getString(R.string.trailer));

        seasonButton.setOnClickListener(new SeriesSeasonsClickListener(this));
        // A trailer id that is null or empty gives the same no_trailer toast, so the player is
        // opened only for a non-empty id.
        trailerButton.setOnClickListener(view -> {
            if (series.getYoutube_trailer() != null){
                String id = series.getYoutube_trailer();
                if (id != null && !id.isEmpty()){
                    watchYoutubeVideo(this, id);
                } else {
                    Toast.makeText(DetailsSeriesActivity.this, getString(R.string.no_trailer), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(DetailsSeriesActivity.this, getString(R.string.no_trailer), Toast.LENGTH_LONG).show();
            }
        });

        // The season button takes initial focus, so key navigation starts on it.
        seasonButton.requestFocus();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Full-screen mode is reapplied each time the activity comes back to the foreground.
        Utils.FullScreenCall(this);
    }
}
