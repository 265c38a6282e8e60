/*
 * Base fragment that inflates the player layout and exposes the PlayerView, the player and the
 * data source factory as public fields for subclasses to fill and use.
 */
package com.norlabex.cat.dog.player.players;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norlabex.cat.dog.player.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;

public class ExoPlayerFragment extends Fragment {
    public SimpleExoPlayer player;
    public DataSource.Factory dataSourceFactory;
    public PlayerView playerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exo_player, container, false);
        // playerView stays null until the view has been created, and ExtendExoplayerFragment
        // checks for this before starting playback.
        playerView = view.findViewById(R.id.fragment_player_view);
        return view;
    }

    public class PlayerEventListener implements Player.EventListener {

        public PlayerEventListener() {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            // Playback errors are only logged with their stack trace; this listener neither
            // retries nor releases the player.
            Log.e("ExoPlayerFragment", "Playback failed", error);
        }
    }
}
