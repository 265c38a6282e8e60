/*
 * Replaces the fragment's player with a new ExoPlayer and starts playing the given URL through it.
 * run writes the fragment's player and dataSourceFactory fields and binds the new player to the
 * fragment's playerView, so its result is a change to the fragment's state, not a return value.
 */
package app.player.dialog;

import android.net.Uri;

import com.norlabex.cat.dog.player.helper.ExoHelper;
import com.norlabex.cat.dog.player.players.ExoPlayerFragment;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.Objects;

public final class PlayerSetupRunnable implements Runnable {
    public final ExoPlayerFragment fragment;
    public final String sourceUrl;

    public PlayerSetupRunnable(ExoPlayerFragment fragment, String sourceUrl) {
        this.fragment = fragment;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public final void run() {
        // A null fragment throws here, outside the try, so the catch below never sees it.
        Objects.requireNonNull(fragment);
        try {
            // Release the previous player before the field is overwritten, so two instances do not
            // play at once and its codecs and threads are freed.
            if (fragment.player != null) {
                fragment.player.release();
            }
            fragment.player = new SimpleExoPlayer.Builder(fragment.getActivity()).build();
            fragment.player
                    .addListener(fragment.new PlayerEventListener());

            fragment.dataSourceFactory = new DefaultDataSourceFactory(fragment.getActivity(),
                    ExoHelper.getDefaultUserAgent());
            fragment.playerView.setPlayer(fragment.player);
            // The progressive (single-file) source reads the parsed URL through the factory just
            // stored on the fragment.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(
                    fragment.dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(sourceUrl)));
            // With playWhenReady set, playback starts by itself once prepare has buffered enough.
            fragment.player.setPlayWhenReady(true);
            fragment.player.prepare(mediaSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
