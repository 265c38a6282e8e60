/*
 * Returns the ExoPlayer library's default user-agent string for HTTP requests.
 */
package com.norlabex.cat.dog.player.helper;

import com.google.android.exoplayer2.ExoPlayerLibraryInfo;

public class ExoHelper {

    public static String getDefaultUserAgent() {
        return ExoPlayerLibraryInfo.DEFAULT_USER_AGENT;
    }
}
