/*
 * Shows the details for one movie and lets the user play it or open its trailer. onCreate builds
 * the movie list for the "category_id" extra and takes the movie at the position saved in
 * preferences. It then calls getMovieInfo with the user and the stream id. The overridden
 * showVodInfo fills every field from a MovieInfoResponse, and onVodInfoFailed fills only the name
 * and cover from the list entry. After the first resume, onResume reloads the movie at the saved
 * position, so a position changed while away is shown.
 */
package com.norlabex.cat.dog.player.activity.movie;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.apps.BaseActivity;
import com.norlabex.cat.dog.player.apps.Constants;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.MovieInfo;
import com.norlabex.cat.dog.player.model.MovieInfoResponse;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.utils.Utils;
import com.squareup.picasso.Picasso;

import app.movie.listeners.MovieAddedComparator;
import app.movie.listeners.PlayerChooserClickListener;
import app.movie.listeners.MovieAddedDescComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailsMovieActivity extends BaseActivity
{
    public User user = new User();
    public ImageView backdropView, coverView;
    public TextView nameView, genreView, descriptionView, dateView, castView;
    public Button playButton, trailerButton;
    public SharedPreferenceHelper preferences;
    public Configuration configuration;
    public int moviePosition;
    /**
     * Used when the "category_id" extra is missing.
     */
    public static final int DEFAULT_VALUE = 0;
    public List<Movie> movies = new ArrayList<>();
    public Movie movie = new Movie();
    public MovieInfo movieInfo;
    public int categoryId = 0;
    public boolean firstResume = true;


    private static void watchYoutubeVideo(Context context, String id){
        Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + id));

        if(Build.MANUFACTURER.toLowerCase().contains("amazon")){
            context.startActivity(webIntent);
        }else {
            try {
                context.startActivity(appIntent);
            } catch (ActivityNotFoundException ex) {
                context.startActivity(webIntent);
            }
        }

    }

    @Override
    public void showVodInfo(MovieInfoResponse movieInfoResponse)
    {
        try {
            movieInfo = movieInfoResponse.getInfo();
            // A response without an info object gets the same fallback as a failed request.
            if (movieInfo == null) {
                onVodInfoFailed();
                return;
            }
            // Each field has its own try, so one failing setter does not leave the rest of the
            // screen empty.
            try {
                nameView.setText(movieInfo.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                genreView.setText(movieInfo.getGenre());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                descriptionView.setText(movieInfo.getDescription());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                dateView.setText(getString(R.string.release_date) + movieInfo.getReleasedate());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                castView.setText(movieInfo.getCast());
            } catch (Exception e) {
                e.printStackTrace();
            }
            playButton.setText(getString(R.string.play_now));
            trailerButton.setText(getString(R.string.trailer));
            // The error drawable covers failed loads; the catch covers load() itself throwing, for
            // example on an empty path.
            try {
                Picasso.get().load(movieInfo.getCover_big()).error(R.drawable.img_not_found).into(coverView);
            } catch (Exception e) {
                e.printStackTrace();
                coverView.setImageResource(R.drawable.img_not_found);
            }

            // Only the first backdrop entry is used; an empty list leaves the backdrop view as it
            // was.
            if (movieInfo.getBackdrop_path().size() > 0)
            {
                try {
                    Picasso.get().load(movieInfo.getBackdrop_path().get(0)).into(backdropView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onVodInfoFailed(){
        nameView.setText(movie.getName());
        playButton.setText(getString(R.string.play_now));
        trailerButton.setText(getString(R.string.trailer));
        try {
            Picasso.get().load(movie.getStream_icon()).error(R.drawable.img_not_found).into(coverView);
        } catch (Exception e) {
            e.printStackTrace();
            coverView.setImageResource(R.drawable.img_not_found);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_details_movie);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(params);


        preferences = new SharedPreferenceHelper(this);
        configuration = preferences.getConfiguration();
        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);

        nameView = findViewById(R.id.txtNameMovie);
        genreView = findViewById(R.id.txtGenre);
        descriptionView = findViewById(R.id.txtDescription);
        dateView = findViewById(R.id.txtDate);
        castView = findViewById(R.id.txtCast);
        trailerButton = findViewById(R.id.btnTrailer);
        playButton = findViewById(R.id.btnPlay);
        coverView = findViewById(R.id.coverMovie);
        backdropView = findViewById(R.id.movie_bg);

        user = preferences.getSharedPreferenceUser();

        // Example: with the recently-added id and 35 movies, the list is sorted with
        // MovieAddedComparator and cut to the first 20. The all id sorts the full list with
        // MovieAddedDescComparator, while favorites and ordinary categories keep the order
        // MasterMindsApp returns.
        categoryId = getIntent().getIntExtra("category_id", DEFAULT_VALUE);
        if (categoryId == Constants.RECENTLY_ID) {
            movies = MasterMindsApp.getMovies();
            Collections.sort(movies, MovieAddedComparator.instance);
            if (movies.size() > 20)
                movies = movies.subList(0, 20);
        } else if (categoryId == Constants.ALL_ID) {
            movies = MasterMindsApp.getMovies();
            Collections.sort(movies, MovieAddedDescComparator.instance);
        } else if (categoryId == Constants.FAVORITES_ID) {
            movies = MasterMindsApp.getFavMovies();
        } else {
            movies = MasterMindsApp.getMovieByCategory(categoryId);
        }

        // The saved position is an index into the list just built, so it must match the order the
        // list had where the position was saved. A position past the end throws
        // IndexOutOfBoundsException.
        moviePosition = preferences.getSharedPreferenceMoviePosition();
        movie = movies.get(moviePosition);

        getMovieInfo(user,movie.getStream_id());

        // A missing info object, or a null or empty trailer id, gives the same "no trailer" toast
        // instead of launching anything.
        trailerButton.setOnClickListener((View v) -> {
            if (movieInfo != null)
            {
                String videoId = movieInfo.getYoutube_trailer();
                if (videoId != null && !videoId.isEmpty())
                {
                    watchYoutubeVideo(DetailsMovieActivity.this, videoId);
                }
                else {
                    Toast.makeText(DetailsMovieActivity.this,getString(R.string.no_trailer),Toast.LENGTH_LONG).show();
                }
            }
            else {
                Toast.makeText(DetailsMovieActivity.this,getString(R.string.no_trailer),Toast.LENGTH_LONG).show();
            }
        });

        playButton.setOnClickListener(new PlayerChooserClickListener(this));

        playButton.requestFocus();
        Utils.FullScreenCall(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The movies list is not rebuilt here; only the position is read again, and the new info
        // request overwrites the fields when it completes.
        if(!firstResume){
            movie = movies.get(preferences.getSharedPreferenceMoviePosition());
            getMovieInfo(user,movie.getStream_id());

        }
        else {
            firstResume = false;
        }
        Utils.FullScreenCall(this);
    }

}
