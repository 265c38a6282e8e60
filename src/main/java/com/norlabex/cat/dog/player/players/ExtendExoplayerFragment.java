/*
 * Plays a URL in the inherited PlayerView, releasing any previous player first, and tears the
 * player down when the view is destroyed.
 */
package com.norlabex.cat.dog.player.players;

import android.os.Bundle;
import android.view.View;

import app.player.dialog.PlayerSetupRunnable;

/**
 * A URL given before the view exists is kept and played once the view is created.
 */
public class ExtendExoplayerFragment extends ExoPlayerFragment {
    private String pendingUrl;

    public ExtendExoplayerFragment() {
    }

    public void play(String url) {
        if (playerView == null) {
            pendingUrl = url;
            return;
        }
        // Releasing first means each call starts a fresh player instead of leaving the old one
        // running alongside it.
        releasePlayer();
        new PlayerSetupRunnable(this, url).run();
    }

    public void releasePlayer() {
        pendingUrl = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingUrl != null) {
            String url = pendingUrl;
            // Cleared before play is called; the view now exists, so play goes straight to setup
            // instead of storing the URL again.
            pendingUrl = null;
            play(url);
        }
    }

    @Override
    public void onDestroyView() {
        releasePlayer();
        playerView = null;
        super.onDestroyView();
    }
}
