/*
 * Shows the episodes of one season in a full-screen grid that keeps the screen on. onCreate reads
 * a Season, a ListEpisode and a background URL from intent extras. It takes the episodes that
 * match the season's number and gives them, with the URL, to an EpisodeAdapter. The same URL is
 * loaded into the background image. Grid clicks go to EpisodeItemClickListener, which receives
 * this activity.
 */
package com.norlabex.cat.dog.player.activity.series;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.EpisodeAdapter;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.Episode;
import com.norlabex.cat.dog.player.model.ListEpisode;
import com.norlabex.cat.dog.player.model.Season;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.utils.Utils;
import com.squareup.picasso.Picasso;

import app.ui.series.EpisodeItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ListEpisodeActivity extends AppCompatActivity {
    public GridView episodeGrid;
    public ImageView backgroundImage;
    public SharedPreferenceHelper sharedPreferenceHelper;
    public EpisodeAdapter episodeAdapter;
    public User user = new User();
    public Configuration configuration;
    public Season season = new Season();
    public ListEpisode listEpisode = new ListEpisode();
    /**
     * Replaced in onCreate by the season's episodes. This list is the one the adapter displays.
     */
    public List<Episode> episodes = new ArrayList<>();
    /**
     * Set from the background_url extra and used both by the adapter and for the background image.
     */
    public String backgroundUrl = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_list_episode);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        this.getWindow().setAttributes(lp);

        sharedPreferenceHelper = new SharedPreferenceHelper(this);
        configuration = sharedPreferenceHelper.getConfiguration();

        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);
        this.episodeGrid = findViewById(R.id.rvEpisode);
        this.backgroundImage = findViewById(R.id.series_bg);
        this.user = sharedPreferenceHelper.getSharedPreferenceUser();

        // The season and episode extras must be present. If either is missing, the cast yields
        // null and the getEpisodesBySaison call below throws.
        this.season = (Season) getIntent().getSerializableExtra("season");

        this.listEpisode = (ListEpisode) getIntent().getSerializableExtra("episode");

        // getStringExtra returns null when the extra is absent. That null is then passed to both
        // the adapter and Picasso.
        this.backgroundUrl = getIntent().getStringExtra("background_url");

        // Only the episodes matching this season's number are kept, so the grid shows one season
        // at a time.
        episodes = listEpisode.getEpisodesBySaison(season.getSeason_number());

        episodeAdapter = new EpisodeAdapter(this, R.layout.row_episode, episodes, backgroundUrl);

        episodeGrid.setAdapter(episodeAdapter);

        episodeGrid.setOnItemClickListener(new EpisodeItemClickListener(this));

        try {
            // Picasso shows img_not_found if loading fails. The surrounding try only logs
            // exceptions thrown while the request is set up.
            Picasso.get().load(backgroundUrl).error(R.drawable.img_not_found).into(backgroundImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The full-screen call runs on every resume, so full-screen mode is restored whenever the
        // activity returns.
        Utils.FullScreenCall(this);
    }
}
