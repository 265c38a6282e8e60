/*
 * Reads the stream path once in onCreate, then creates a new ExoPlayer in each onStart, gives it a
 * progressive media source for that URI with the library's default user agent, and starts playing.
 * onStop detaches the view and releases the player. Tying creation to onStart and release to
 * onStop means a stopped screen holds no player, and coming back builds a fresh one at the
 * stream's default start position.
 */
package com.norlabex.cat.dog.player.activity.catchup;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.helper.ExoHelper;
import com.norlabex.cat.dog.player.utils.Utils;

/**
 * Plays a past programme (the "path" extra, the panel's timeshift URL) full screen; the player
 * lives from onStart to onStop.
 */
public class PlayerCatchupExoActivity extends AppCompatActivity {
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake while the programme plays, where it would otherwise time out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player_catchup);
        playerView = findViewById(R.id.catchup_player_view);
        path = getIntent().getStringExtra("path");
        Utils.FullScreenCall(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // The "path" extra must be present: Uri.parse throws on null, which would surface here in
        // onStart.
        player.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, ExoHelper.getDefaultUserAgent()))
                .createMediaSource(MediaItem.fromUri(Uri.parse(path))));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    public void onStop() {
        super.onStop();
        playerView.setPlayer(null);
        player.release();
        // Nulling the field marks that no player exists until the next onStart.
        player = null;
    }
}
