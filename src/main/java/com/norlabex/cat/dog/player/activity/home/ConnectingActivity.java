/*
 * Shows a connecting screen while live, movie or series data loads for the saved user, chosen by
 * the media_type intent extra. onCreate binds views before data, since bindData writes to those
 * views. For the live and server types it first starts a background EPG download when the local
 * Realm store holds no EPG rows or the last saved EPG date is not today. The base class's finished
 * callbacks, each given a saved flag, then open the next screen and close this one.
 */
package com.norlabex.cat.dog.player.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.movie.MovieCategoriesActivity;
import com.norlabex.cat.dog.player.activity.series.SeriesCategoriesActivity;
import com.norlabex.cat.dog.player.apps.BaseActivity;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.EPGModel;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.services.EpgDownloadService;
import com.norlabex.cat.dog.player.utils.Utils;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;

import pl.tajchert.waitingdots.DotsTextView;

public class ConnectingActivity extends BaseActivity {
    public Configuration configuration;
    private TextView text_connecting_to, text_percent;
    private String media_type;
    private ProgressBar progressBar;
    public Realm appRealm;
    public User savedUser = new User();
    /**
     * Day-precision pattern, so the EPG refresh check compares calendar days as text with the
     * stored last EPG date, ignoring time of day.
     */
    public SimpleDateFormat epgDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public DotsTextView dotsView;
    public SharedPreferenceHelper sharedPrefHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connecting);

        bindViews();
        bindData();
    }

    private void bindData() {
        // Progress stays hidden; the live, movie and series cases start the dots animation
        // instead.
        progressBar.setVisibility(View.GONE);
        sharedPrefHelper = new SharedPreferenceHelper(this);
        configuration = sharedPrefHelper.getConfiguration();
        configuration.setupBackgroundActivity(this);
        savedUser = sharedPrefHelper.getSharedPreferenceUser();
        appRealm = MasterMindsApp.realm;

        media_type = getIntent().getStringExtra("media_type");
        switch (media_type) {
            // Same as live except the dots are not started and getLiveStreamData gets true instead
            // of false.
            case "server":
                // Either condition triggers the download: an empty EPGModel table, or a stored
                // date string that differs from today's, compared ignoring case.
                if (appRealm.where(EPGModel.class).findAll().size() == 0 || !epgDateFormat.format(new Date()).equalsIgnoreCase(sharedPrefHelper.getSharedPreferenceLastEpgDate())) {
                    startEpgService();
                }
                text_connecting_to.setText(String.format(getString(R.string.connecting_to), "live".toUpperCase()));
                getLiveStreamData(savedUser, true);
                break;

            case "live":
                if (appRealm.where(EPGModel.class).findAll().size() == 0 || !epgDateFormat.format(new Date()).equalsIgnoreCase(sharedPrefHelper.getSharedPreferenceLastEpgDate())) {
                    startEpgService();
                }
                text_connecting_to.setText(String.format(getString(R.string.connecting_to), "live".toUpperCase()));
                dotsView.showAndPlay();
                getLiveStreamData(savedUser, false);
                break;
            case "movie":
                text_connecting_to.setText(String.format(getString(R.string.connecting_to), "movie".toUpperCase()));
                dotsView.showAndPlay();
                getVodStreamData(savedUser);
                break;
            case "series":
                text_connecting_to.setText(String.format(getString(R.string.connecting_to), "series".toUpperCase()));
                dotsView.showAndPlay();
                getSeriesStreamData(savedUser);
                break;
        }
    }

    private void bindViews() {
        text_connecting_to = findViewById(R.id.text_connecting_to);
        progressBar = findViewById(R.id.progressBar);
        text_percent = findViewById(R.id.text_percent);
        dotsView = findViewById(R.id.dots);
    }

    @Override
    public void onResume() {
        super.onResume();
        // For Full Screen

        Utils.FullScreenCall(this);

    }

    @Override
    public void onLiveFinished(boolean isSaved) {
        if (isSaved) {
            if (Utils.checkIsTelevision(ConnectingActivity.this)) {
                startActivity(new Intent(this, HomeTVActivity.class));
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }
        } else {
            Toasty.error(this, getResources().getString(R.string.invalid_request), Toast.LENGTH_SHORT).show();
        }
        dotsView.hideAndStop();
        finish();
    }

    @Override
    public void onVodFinished(boolean isSaved) {
        if (isSaved) {
            startActivity(new Intent(this, MovieCategoriesActivity.class));
            dotsView.hideAndStop();
            finish();
        }
    }

    @Override
    public void onSeriesFinished(boolean isSaved) {
        if (isSaved) {
            if (media_type.equals("server")) {
                startActivity(new Intent(this, HomeNewActivity.class));
            } else {
                startActivity(new Intent(this, SeriesCategoriesActivity.class));
            }
            dotsView.hideAndStop();
            finish();
        }
    }

    private void startEpgService() {
        // Starts the EPG download service with no extras.
        startService(new Intent(this, EpgDownloadService.class));
    }
}
