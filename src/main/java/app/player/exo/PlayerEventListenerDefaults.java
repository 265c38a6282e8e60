/*
 * Static counterparts of Player.EventListener callbacks that take the listener as their first
 * argument. Only the three-argument onTimelineChanged and onIsLoadingChanged do anything, each by
 * calling an older callback on the listener. Every other method has an empty body and ignores its
 * arguments.
 */
package app.player.exo;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public final class PlayerEventListenerDefaults {
    public static void onTimelineChanged(Player.EventListener listener, Timeline timeline, int reason) {
        // The manifest is passed only when the timeline has exactly one window: a count of 1
        // yields window 0's manifest, while 0 or 3 windows yield null. A fresh Window is allocated
        // for the lookup, so no shared object is written.
        listener.onTimelineChanged(timeline, timeline.getWindowCount() == 1
                ? timeline.getWindow(0, new Timeline.Window()).manifest : null, reason);
    }

    public static void onIsLoadingChanged(Player.EventListener listener, boolean isLoading) {
        // Forwards under the older name onLoadingChanged by calling the listener's own method, not
        // the empty static one below.
        listener.onLoadingChanged(isLoading);
    }

    /**
     * The deprecated statics from here on do nothing, so a null listener does not throw in them,
     * while the two forwarding methods above dereference it.
     */
    @Deprecated
    public static void onTimelineChanged(
            Player.EventListener listener, @Nullable Timeline timeline, Object manifest, int reason) {}

    @Deprecated
    public static void onLoadingChanged(Player.EventListener listener, boolean isLoading) {}

    @Deprecated
    public static void onPlayerStateChanged(
            Player.EventListener listener, boolean playWhenReady, int playbackState) {}

    @Deprecated
    public static void onSeekProcessed(Player.EventListener listener) {}

    public static void onShuffleModeEnabledChanged(Player.EventListener listener, boolean shuffleModeEnabled) {}

    public static void onPositionDiscontinuity(Player.EventListener listener, int reason) {}

    public static void onPlaybackParametersChanged(
            Player.EventListener listener, PlaybackParameters playbackParameters) {}

    public static void onIsPlayingChanged(Player.EventListener listener, boolean isPlaying) {}

    public static void onPlayerError(Player.EventListener listener, ExoPlaybackException error) {}

    public static void onMediaItemTransition(@Nullable Player.EventListener listener, MediaItem item, int reason) {}

    public static void onTracksChanged(
            Player.EventListener listener,
            TrackGroupArray trackGroups,
            TrackSelectionArray trackSelections) {}

    public static void onPlayWhenReadyChanged(
            Player.EventListener listener, boolean playWhenReady, int reason) {}

    public static void onPlaybackStateChanged(Player.EventListener listener, int state) {}

    public static void onPlaybackSuppressionReasonChanged(Player.EventListener listener, int playbackSuppressionReason) {}

    public static void onRepeatModeChanged(Player.EventListener listener, int repeatMode) {}

    public static void onExperimentalOffloadSchedulingEnabledChanged(Player.EventListener listener, boolean offloadSchedulingEnabled) {}
}
