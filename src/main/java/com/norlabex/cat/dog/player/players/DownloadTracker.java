package com.norlabex.cat.dog.player.players;

import android.net.Uri;

import com.google.android.exoplayer2.offline.DownloadRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The download requests known for each URI. Nothing in the app adds downloads, so it stays empty.
 */
public class DownloadTracker {
    private final Map<Uri, DownloadRequest> downloads = new HashMap<>();

    /**
     * Always null here: the map is private and this class never puts into it.
     */
    public DownloadRequest getDownloadRequest(Uri uri) {
        return downloads.get(uri);
    }
}
