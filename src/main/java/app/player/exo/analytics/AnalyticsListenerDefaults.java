/*
 * Static counterparts of AnalyticsListener callbacks, each taking the listener and the event's
 * EventTime first. onIsLoadingChanged is the only method with a body: it passes its flag to the
 * listener's older onLoadingChanged. Every other method is empty, so its arguments are never read,
 * nothing is stored, and the calls have no effect in any order or number.
 */
package app.player.exo.analytics;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.io.IOException;

public final class AnalyticsListenerDefaults {
    /**
     * This one is empty, unlike its counterpart in PlayerEventListenerDefaults, which derives a
     * manifest and forwards the change.
     */
    public static void onTimelineChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {}

    /**
     * Calls the listener's instance method, not the empty static onLoadingChanged further down.
     * This is the only place here that dereferences an argument, so a null listener throws
     * NullPointerException.
     */
    public static void onIsLoadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isLoading) {
        listener.onLoadingChanged(eventTime, isLoading);
    }

    /**
     * The playback-state callbacks from here through onSeekStarted ignore their state, reason and
     * flag values, so any int is accepted, even one outside the library's constants.
     */
    public static void onPlaybackStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int state) {}

    public static void onPlayWhenReadyChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {}

    public static void onPlaybackSuppressionReasonChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int playbackSuppressionReason) {}

    public static void onIsPlayingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isPlaying) {}

    public static void onRepeatModeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int repeatMode) {}

    public static void onShuffleModeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {}

    public static void onPlayerError(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, ExoPlaybackException error) {}

    public static void onPositionDiscontinuity(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int reason) {}

    public static void onPlaybackParametersChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {}

    public static void onSeekStarted(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}

    /**
     * Deprecated, but its body is as empty as the non-deprecated methods, so callers see no
     * difference between them.
     */
    @Deprecated
    public static void onSeekProcessed(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}

    public static void onTracksChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

    /**
     * The four load callbacks name their first parameter eventListener rather than listener. The
     * name has no effect, and all four are empty.
     */
    public static void onLoadStarted(AnalyticsListener eventListener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void onLoadCompleted(AnalyticsListener eventListener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    public static void onLoadCanceled(AnalyticsListener eventListener, AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    /**
     * The IOException is received as data only: it is not thrown, logged or inspected, and
     * wasCanceled changes nothing.
     */
    public static void onLoadError(
            AnalyticsListener eventListener,
            AnalyticsListener.EventTime eventTime,
            LoadEventInfo loadEventInfo,
            MediaLoadData mediaLoadData,
            IOException error,
            boolean wasCanceled) {
    }

    /**
     * Audio session, attribute, volume and skip-silence changes are dropped; a volume of any
     * float, even negative or NaN, is accepted.
     */
    public static void onSkipSilenceEnabledChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean skipSilenceEnabled) {}

    public static void onAudioSessionId(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int audioSessionId) {}

    public static void onAudioAttributesChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {}

    public static void onVolumeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, float volume) {}

    /**
     * The DRM lifecycle callbacks keep nothing between calls, so an acquired event needs no
     * matching released event here.
     */
    public static void onDrmSessionAcquired(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}

    public static void onDrmKeysLoaded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}

    /**
     * The Exception passed in is neither rethrown nor logged.
     */
    public static void onDrmSessionManagerError(
            AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Exception error) {}

    public static void onDrmKeysRestored(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}

    public static void onDrmKeysRemoved(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}

    public static void onDrmSessionReleased(AnalyticsListener listener, AnalyticsListener.EventTime eventTime) {}

    /**
     * Video enable and disable receive DecoderCounters but read none of its fields.
     */
    public static void onVideoEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {}

    public static void onVideoDecoderInitialized(
            AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {}

    public static void onVideoInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format) {}

    public static void onDroppedVideoFrames(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int droppedFrames, long elapsedMs) {}

    public static void onVideoDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {}

    /**
     * The offset total and frame count are unused, so a frameCount of zero causes no division
     * here.
     */
    public static void onVideoFrameProcessingOffset(
            AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long totalProcessingOffsetUs, int frameCount) {}

    /**
     * Size and rotation values are ignored, so zero or negative dimensions are accepted.
     */
    public static void onVideoSizeChanged(
            AnalyticsListener listener,
            AnalyticsListener.EventTime eventTime,
            int width,
            int height,
            int unappliedRotationDegrees,
            float pixelWidthHeightRatio) {}

    /**
     * eventTime is marked Nullable here, but every empty method in this class accepts null in any
     * argument, since none of them reads one.
     */
    public static void onRenderedFirstFrame(
            AnalyticsListener listener, @Nullable AnalyticsListener.EventTime eventTime, Surface surface) {}

    public static void onSurfaceSizeChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int width, int height) {}

    public static void onMetadata(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Metadata metadata) {}

    /**
     * The audio enable, decoder setup and input format events mirror the video ones and are just
     * as empty.
     */
    public static void onAudioEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {}

    public static void onAudioDecoderInitialized(
            AnalyticsListener listener, AnalyticsListener.EventTime eventTime, String decoderName, long initializationDurationMs) {}

    public static void onAudioInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, Format format) {}

    public static void onAudioPositionAdvancing(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, long playoutStartSystemTimeMs) {}

    /**
     * The underrun figures pass through unread; nothing here compares bufferSizeMs with
     * elapsedSinceLastFeedMs.
     */
    public static void onAudioUnderrun(
            AnalyticsListener listener,
            AnalyticsListener.EventTime eventTime,
            int bufferSize,
            long bufferSizeMs,
            long elapsedSinceLastFeedMs) {}

    public static void onAudioDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {}

    /**
     * Downstream format and upstream discard events carry a MediaLoadData that is never read.
     */
    public static void onDownstreamFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {}

    public static void onUpstreamDiscarded(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {}

    public static void onMediaItemTransition(AnalyticsListener listener, @Nullable AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int mediaItemTransitionReason) {}

    /**
     * The four deprecated decoder callbacks add a trackType int and, like the rest, ignore it.
     */
    @Deprecated
    public static void onDecoderDisabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, DecoderCounters decoderCounters) {}

    @Deprecated
    public static void onDecoderEnabled(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, DecoderCounters decoderCounters) {}

    @Deprecated
    public static void onDecoderInitialized(
            AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, String decoderName, long initializationDurationMs) {}

    @Deprecated
    public static void onDecoderInputFormatChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int trackType, Format format) {}

    /**
     * No bandwidth estimate is kept, so each call stands alone and earlier totals are not summed.
     */
    public static void onBandwidthEstimate(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded, long bitrateEstimate) {}

    /**
     * This empty static is not what onIsLoadingChanged calls; that method goes to the listener's
     * own onLoadingChanged.
     */
    @Deprecated
    public static void onLoadingChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean isLoading) {}

    /**
     * This deprecated combined state callback is empty, so state and playWhenReady changes reach
     * nothing through it.
     */
    @Deprecated
    public static void onPlayerStateChanged(AnalyticsListener listener, AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {}
}
