/*
 * Plays a series of episodes, passed in the launching intent as JSON, one at a time through an
 * ExoPlayer instance shown in a PlayerView. The view's built-in controller is turned off in favour
 * of the activity's own buttons, time labels and seek bar. onCreate reads the episode list and the
 * stored episode index, then playEpisode builds a one-item playlist and either asks through a
 * replay dialog whether to resume or calls preparePlayer directly. releaseMediaPlayer runs before
 * each new preparation and on pause, stop, leave, error and end, and records the current position
 * under the episode title in shared preferences, where getRecentPosition reads it back. One
 * Handler drives three self-rescheduling runnables: a one-second progress poll, a three-second
 * delay before the controls appear and a countdown that hides them again, with setFull switching
 * between the hidden and visible layouts.
 */
package com.norlabex.cat.dog.player.activity.series;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.dlg.ExitDlg;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Episode;
import com.norlabex.cat.dog.player.model.PositionModel;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.players.DemoUtil;
import com.norlabex.cat.dog.player.players.DownloadTracker;
import com.norlabex.cat.dog.player.utils.Utils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import app.ui.series.PlayerDialogDismissListener;
import app.ui.series.PlayerOverlayDismissListener;

import es.dmoral.toasty.Toasty;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Also the seek bar's change listener; of its three callbacks only onStopTrackingTouch acts,
 * turning the dragged bar value into a seek.
 */
public class EpisodePlayerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    private static final String KEY_AUTO_PLAY = "auto_play";
    /**
     * Bundle key under which onSaveInstanceState stores the track selector parameters and onCreate
     * reads them back on re-creation.
     */
    private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";

    /**
     * First element of every pair that PlayerErrorMessageProvider returns; only the message string
     * varies.
     */
    public static final int ERROR_CODE = 0;

    /**
     * Decoded from the intent extra in onCreate; episodeIndex points into this list, and
     * currentEpisode is the element at that index.
     */
    public List<Episode> episodes;

    @BindView(R.id.image_forward)
    public ImageView image_forward;
    @BindView(R.id.image_rewind)
    public ImageView image_rewind;
    @BindView(R.id.image_play)
    public ImageView image_play;
    @BindView(R.id.image_next)
    public ImageView image_next;
    @BindView(R.id.image_previous)
    public ImageView image_previous;
    @BindView(R.id.image_audio)
    public ImageView image_audio;
    /**
     * Bound to the track button in the layout; its click opens the subtitle track dialog and its
     * focus restarts the hide countdown.
     */
    @BindView(R.id.image_track)
    public ImageView image_subtitle;
    @BindView(R.id.txt_start_time)
    public TextView txt_start_time;
    @BindView(R.id.txt_end_time)
    public TextView txt_end_time;
    @BindView(R.id.txt_name)
    public TextView txt_name;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.main_lay)
    public ConstraintLayout main_lay;
    /**
     * Steps left before showTicker reveals the controls; showTimer sets it to 3 and each tick
     * lowers it by one.
     */
    public int showCountdown;
    /**
     * Steps left before controlsTicker hides the controls; updateTimer sets it to 10 and the
     * controls are hidden once a run finds it below zero.
     */
    public int controlsCountdown;
    /**
     * Shared by the progress poll and both tickers, so onPause, onStop, onDestroy and
     * onUserLeaveHint can drop all of them with a single removeCallbacksAndMessages(null).
     */
    public Handler handler = new Handler();
    /**
     * Replaced by a new Runnable on each updateTimer call; removeCallbacks matches by reference,
     * so only the most recent instance can be cancelled through this field.
     */
    public Runnable controlsTicker;
    /**
     * Replaced by a new Runnable on each showTimer call, with the same reference rule as
     * controlsTicker.
     */
    public Runnable showTicker;
    public PlayerView playerView;
    public SharedPreferenceHelper preferenceHelper;
    /**
     * True while the controls are hidden; dispatchKeyEvent uses it to choose between showing the
     * controls, hiding them or leaving, and controlsTicker hides only when it is false.
     */
    public boolean fullScreen = false;
    /**
     * Placeholder until onCreate loads the stored user; the episode URL is built from it.
     */
    public User user = new User();
    public Episode currentEpisode = new Episode();
    /**
     * Seek step in seconds; seekForward and seekRewind add 30, seek, then reset it to 0, so each
     * press moves exactly 30 s.
     */
    public long seekOffset = 0;
    /**
     * One-item list rebuilt by playEpisode; the replay dialog buttons and onResume prepare the
     * player from this same list.
     */
    public List<MediaItem> playlist = new ArrayList<>();
    /**
     * Saved to preferences on every change, so the next launch of the activity starts at the same
     * episode.
     */
    public int episodeIndex = 0;
    /**
     * Process-wide cookie handler installed in onCreate, accepting cookies only from the server
     * that set them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    /**
     * Built once in onCreate and handed to the media source factory of each new player.
     */
    private DataSource.Factory dataSourceFactory;
    /**
     * Non-null only between preparePlayer and releaseMediaPlayer; handlers that touch it test for
     * null or, like the progress poll, catch the failure.
     */
    private SimpleExoPlayer player;
    /**
     * Kept so onResume can see whether the resume question is still open and avoid preparing a
     * player behind it.
     */
    private ExitDlg replayDialog;
    /**
     * The items after createMediaItems has applied downloads and checks; the player is given this
     * list, not the one passed to preparePlayer.
     */
    private List<MediaItem> mediaItems;
    private DefaultTrackSelector trackSelector;
    /**
     * Restored from saved state or built with defaults in onCreate, and applied to every newly
     * built track selector.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Track groups already checked by onTracksChanged; preparePlayer resets it to null, so the
     * first report from each new player is always checked.
     */
    @Nullable
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Progress poll: reads duration and position, writes both labels and the seek bar, then
     * reposts itself 1000 ms later.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try {
                // After a release the player is null and this call throws; the catch below still
                // reposts, so the poll carries on once a new player exists.
                long totalDuration = getPlayer(EpisodePlayerActivity.this).getDuration();
                long currentDuration = getPlayer(EpisodePlayerActivity.this).getCurrentPosition();


                txt_end_time.setText("/" + Utils.milliSecondsToTimer(totalDuration));
                txt_start_time.setText("" + Utils.milliSecondsToTimer(currentDuration));
                // The same value from Utils drives the seek bar and the stop test below.
                int progress = Utils.getProgressPercentage(currentDuration, totalDuration);

                seekBar.setProgress(progress);
                // Polling stops only when the value is exactly 99; any other value keeps it going,
                // and updateProgressBar starts it again.
                if (progress == 99) {
                    handler.removeCallbacks(getUpdateTimeTask(EpisodePlayerActivity.this));
                } else {
                    handler.postDelayed(this, 1000);
                }
            } catch (Exception e) {
                // Any failure, such as a released player or an unknown duration, still schedules
                // the next tick.
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Removes through the iterator each entry in the list from getPositionModel whose name equals
     * the given one exactly; getRecentPosition, by contrast, matches names ignoring case.
     */
    private void checkAddedRecent(PositionModel positionModel) {
        Iterator<PositionModel> iterator = preferenceHelper.getPositionModel().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getName().equals(positionModel.getName())) {
                iterator.remove();
            }
        }
    }

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Static accessors like this one let the anonymous listeners and inner classes reach private
     * members through an explicit activity reference.
     */
    public static long getRecentPositionOf(EpisodePlayerActivity episodePlayerActivity, String name) {
        return episodePlayerActivity.getRecentPosition(name);
    }

    public static SimpleExoPlayer getPlayer(EpisodePlayerActivity episodePlayerActivity) {
        return episodePlayerActivity.player;
    }

    public static Runnable getUpdateTimeTask(EpisodePlayerActivity episodePlayerActivity) {
        return episodePlayerActivity.mUpdateTimeTask;
    }

    /**
     * For each item, asks the download tracker for a request matching its URI. A match is replaced
     * by a copy pointing at the downloaded media (its id, URI, cache key, MIME type, stream keys
     * and DRM key set) that keeps the original DRM request headers. Items without a download pass
     * through unchanged, and the order is preserved.
     */
    private static List<MediaItem> createMediaItems(List<MediaItem> mediaItems, DownloadTracker downloadTracker) {
        ArrayList<MediaItem> result = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            // checkNotNull throws for an item built without playback properties, so every item
            // must have a URI.
            DownloadRequest downloadRequest = downloadTracker.getDownloadRequest(Assertions.checkNotNull(item.playbackProperties).uri);
            if (downloadRequest != null) {
                MediaItem.Builder builder = item.buildUpon();
                builder
                        .setMediaId(downloadRequest.id)
                        .setUri(downloadRequest.uri)
                        .setCustomCacheKey(downloadRequest.customCacheKey)
                        .setMimeType(downloadRequest.mimeType)
                        .setStreamKeys(downloadRequest.streamKeys)
                        .setDrmKeySetId(downloadRequest.keySetId)
                        .setDrmLicenseRequestHeaders(getDrmRequestHeaders(item));
                result.add(builder.build());
            } else {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Null when the item carries no DRM configuration, which leaves the rebuilt item without
     * license headers.
     */
    @Nullable
    private static Map<String, String> getDrmRequestHeaders(MediaItem item) {
        MediaItem.DrmConfiguration drmConfiguration = item.playbackProperties.drmConfiguration;
        return drmConfiguration != null ? drmConfiguration.requestHeaders : null;
    }

    /**
     * Returns the stored position in ms of the first entry whose name equals the title ignoring
     * case, or -1 when none matches. New entries are inserted at the head, so the first match is
     * the latest save.
     */
    private long getRecentPosition(String title) {
        for (PositionModel p : preferenceHelper.getPositionModel()) {
            if (p.getName().equalsIgnoreCase(title)) {
                return p.getPosition();
            }
        }
        return -1;
    }

    public static void playNextEpisodeOf(EpisodePlayerActivity episodePlayerActivity) {
        episodePlayerActivity.playNextEpisode();
    }

    public static TrackGroupArray getLastSeenTrackGroupArray(EpisodePlayerActivity episodePlayerActivity) {
        return episodePlayerActivity.lastSeenTrackGroupArray;
    }

    public static DefaultTrackSelector getTrackSelector(EpisodePlayerActivity episodePlayerActivity) {
        return episodePlayerActivity.trackSelector;
    }

    public static void showToastResourceOf(EpisodePlayerActivity episodePlayerActivity, int resourceId) {
        episodePlayerActivity.showToast(resourceId);
    }

    /**
     * Returns its argument so the call can also serve as an expression.
     */
    public static TrackGroupArray setLastSeenTrackGroupArray(EpisodePlayerActivity episodePlayerActivity, TrackGroupArray tracks) {
        episodePlayerActivity.lastSeenTrackGroupArray = tracks;
        return tracks;
    }

    /**
     * Counts down one step and reschedules showTicker one second of uptime from now; uptimeMillis
     * is the clock that postAtTime measures against.
     */
    private void moveNextShowTicker() {
        showCountdown--;
        long nextTick = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(showTicker, nextTick);
    }

    /**
     * Same pattern as moveNextShowTicker, for the hide countdown.
     */
    private void moveNextControlsTicker() {
        controlsCountdown--;
        long nextTick = SystemClock.uptimeMillis() + 1000;
        handler.postAtTime(controlsTicker, nextTick);
    }

    /**
     * Builds a one-item playlist from the episode URL, which depends on the stored user, and
     * starts playback, asking first whether to resume when a position is saved for the episode
     * title.
     */
    private void playEpisode(final Episode episode) {
        final String url = episode.getUrl(user);
        playlist = new ArrayList<>();

        // Util maps the content type inferred from the URI to a DASH, HLS or SmoothStreaming MIME
        // type; for other content it yields null and detection is left to the player.
        String adaptiveMimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url), ""));
        MediaItem.Builder itemBuilder = new MediaItem.Builder();
        itemBuilder
                .setUri(Uri.parse(url))
                .setMediaMetadata(
                        new MediaMetadata.Builder()
                                .setTitle("title")
                                .build())
                .setMimeType(adaptiveMimeType);
        MediaItem mediaItem = itemBuilder.build();
        playlist.add(mediaItem);

        // A saved position for this title opens the replay dialog; -1 means nothing was saved, and
        // playback starts at once from the beginning.
        long recentPosition = getRecentPosition(episode.getTitle());
        if (recentPosition != -1) {
            replayDialog = new ExitDlg(this, getString(R.string.replay), new ExitDlg.DialogUpdateListener() {
                @Override
                public void OnUpdateNowClick(Dialog dialog) {
                    dialog.dismiss();
                    // The player must be prepared before seekTo, since preparePlayer builds the
                    // player that the seek is sent to.
                    preparePlayer(playlist);
                    getPlayer(EpisodePlayerActivity.this).seekTo(getRecentPositionOf(EpisodePlayerActivity.this, episode.getTitle()));
                }

                @Override
                public void OnUpdateSkipClick(Dialog dialog) {
                    dialog.dismiss();
                    preparePlayer(playlist);
                }

            });
            // Cancelling with Back or a touch outside plays from the start, as skip does.
            replayDialog.setOnCancelListener(dialog -> preparePlayer(playlist));
            replayDialog.show();
        } else preparePlayer(playlist);

    }

    /**
     * Advances the index unless it is already on the last episode, in which case the last episode
     * is played again. Either way the index is persisted, the current player is released, the new
     * episode is started and the controls are hidden and scheduled to reappear three seconds
     * later.
     */
    private void playNextEpisode() {
        if (episodeIndex < episodes.size() - 1) {
            episodeIndex++;
        }
        preferenceHelper.setSharedPreferenceSeriesPosition(episodeIndex);
        // Released before currentEpisode changes, so the saved position goes under the title of
        // the episode that was playing.
        releaseMediaPlayer();
        currentEpisode = episodes.get(episodeIndex);
        playEpisode(currentEpisode);
        txt_name.setText(currentEpisode.getTitle());
        // Removed before requeueing, so only one progress poll stays scheduled.
        handler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();
        setFull(true, true);
        showTimer();
    }

    /**
     * Mirror of playNextEpisode; at index 0 the first episode simply starts again.
     */
    private void playPreviousEpisode() {
        if (episodeIndex > 0) {
            episodeIndex--;
        }
        preferenceHelper.setSharedPreferenceSeriesPosition(episodeIndex);
        releaseMediaPlayer();
        currentEpisode = episodes.get(episodeIndex);
        playEpisode(currentEpisode);
        txt_name.setText(currentEpisode.getTitle());
        handler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();
        setFull(true, true);
        showTimer();
    }

    /**
     * Jumps 30 s ahead: at 100000 ms in a 600000 ms stream it seeks to 130000. When the whole
     * stream is shorter than 30000 ms, it seeks to 10 ms before the end instead.
     */
    private void seekForward() {
        if (player != null) {
            long currentPosition = player.getCurrentPosition();
            long duration = player.getDuration();
            seekOffset = seekOffset + 30L;
            if (duration < seekOffset * 1000L) {
                player.seekTo(duration - 10L);
            } else {
                player.seekTo((currentPosition + (seekOffset * 1000L)));
            }
            seekOffset = 0L;
            updateProgressBar();
            // Shows the controls without moving focus and restarts the hide countdown, so they
            // stay up while the user keeps seeking.
            setFull(false, false);
            updateTimer();
        }
    }

    /**
     * Jumps 30 s back: at 45000 ms it seeks to 15000, while at 20000 ms, with less than 30000
     * played, it seeks to 1 ms.
     */
    private void seekRewind() {
        if (player != null) {
            long currentPosition = player.getCurrentPosition();
            seekOffset = seekOffset + 30L;
            if (currentPosition < seekOffset * 1000L) {
                player.seekTo(1L);
            } else {
                player.seekTo((currentPosition - (seekOffset * 1000L)));
            }
            seekOffset = 0L;
            updateProgressBar();
            setFull(false, false);
            updateTimer();
        }
    }

    /**
     * full == true hides every control and stretches the guidelines to the full 0 to 1 range.
     * false shows the controls and pulls the guidelines in to 0.15 and 0.8. requestFocus only matters
     * when showing, where it puts focus on the play button.
     */
    private void setFull(boolean full, boolean requestFocus) {
        fullScreen = full;
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning the current constraints means applyTo changes only the two guideline percentages
        // and leaves the rest of the layout as it is.
        constraintSet.clone(main_lay);
        if (fullScreen) {
            constraintSet.setGuidelinePercent(R.id.guideline18, 0.0f);
            constraintSet.setGuidelinePercent(R.id.guideline17, 1.0f);
        } else {
            constraintSet.setGuidelinePercent(R.id.guideline18, 0.15f);
            constraintSet.setGuidelinePercent(R.id.guideline17, 0.8f);
        }
        constraintSet.applyTo(main_lay);
        if (fullScreen) {
            txt_start_time.setVisibility(View.GONE);
            txt_end_time.setVisibility(View.GONE);
            image_audio.setVisibility(View.GONE);
            image_subtitle.setVisibility(View.GONE);
            image_previous.setVisibility(View.GONE);
            image_rewind.setVisibility(View.GONE);
            image_next.setVisibility(View.GONE);
            image_forward.setVisibility(View.GONE);
            image_play.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
        } else {
            txt_start_time.setVisibility(View.VISIBLE);
            txt_end_time.setVisibility(View.VISIBLE);
            image_audio.setVisibility(View.VISIBLE);
            image_subtitle.setVisibility(View.VISIBLE);
            image_previous.setVisibility(View.VISIBLE);
            image_rewind.setVisibility(View.VISIBLE);
            image_next.setVisibility(View.VISIBLE);
            image_forward.setVisibility(View.VISIBLE);
            image_play.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            if (requestFocus) {
                image_play.requestFocus();
            }
        }
    }

    private void showAudioOptions() {

        // trackSelector is null after releaseMediaPlayer, so a released player and a selector with
        // no mapped tracks both end in the toast.
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo != null) {
            CharSequence title = getString(R.string.audio);
            // Renderer index 1 is taken as the audio renderer. Adaptive selection is allowed for a
            // video renderer, or for audio when the video type has no tracks.
            int rendererType = currentMappedTrackInfo.getRendererType(1);
            boolean allowAdaptiveSelections =
                    rendererType == C.TRACK_TYPE_VIDEO
                            || (rendererType == C.TRACK_TYPE_AUDIO
                            && currentMappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
            TrackSelectionDialogBuilder builder =
                    new TrackSelectionDialogBuilder(this, title, trackSelector, 1);
            builder.setAllowAdaptiveSelections(allowAdaptiveSelections);
            Dialog dialog = builder.build();
            dialog.setOnDismissListener(new PlayerOverlayDismissListener(dialog));
            // The dialog is shown without focus so it does not disturb
            // the immersive system UI, and the flag is cleared after show() so the track list can
            // take D-pad focus. The immersive flags on the dialog's decor view keep the navigation
            // bar hidden while the dialog is open.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else Toasty.error(getApplicationContext(), "No Audio", Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the track selection dialog for the renderer at index 2, or shows an error toast when
     * there is no selector or no mapped track info.
     */
    private void showSubtitlesOptions() {
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (currentMappedTrackInfo != null) {
            CharSequence title = getString(R.string.subtitles);
            // Same pattern as the audio dialog, using renderer index 2 (text in this build) for subtitles.
            int rendererType = currentMappedTrackInfo.getRendererType(2);
            boolean allowAdaptiveSelections =
                    rendererType == C.TRACK_TYPE_VIDEO
                            || (rendererType == C.TRACK_TYPE_TEXT
                            && currentMappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
            TrackSelectionDialogBuilder builder =
                    new TrackSelectionDialogBuilder(this, title, trackSelector, 2);
            builder.setAllowAdaptiveSelections(allowAdaptiveSelections);
            Dialog dialog = builder.build();
            // Uses PlayerDialogDismissListener here, where the audio dialog uses
            // PlayerOverlayDismissListener.
            dialog.setOnDismissListener(new PlayerDialogDismissListener(dialog));
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else
            Toasty.error(getApplicationContext(), "No subtitles", Toast.LENGTH_LONG).show();
    }

    /**
     * Delays showing the controls: the first run is immediate and moves the count from 3 to 2,
     * then one run per second reaches 0, so the controls appear about 3 s later with focus on
     * play.
     */
    private void showTimer() {
        showCountdown = 3;
        showTicker =
                new Runnable() {
                    @Override
                    public void run() {
                        if (showCountdown == 0) {
                            setFull(false, true);
                            // Cancels the latest hide ticker before updateTimer builds a fresh
                            // one, so two countdowns don't overlap.
                            handler.removeCallbacks(controlsTicker);
                            updateTimer();
                        } else {
                            moveNextShowTicker();
                        }
                    }
                };
        showTicker.run();
    }

    private void showToast(int errorStringId) {
        showToast(getString(errorStringId));
    }

    /**
     * Starts the hide countdown. The first run is immediate, then one run per second lowers the
     * count from 10 to -1, so the controls are hidden on the next run, about 11 s later, unless a
     * focus change, key or touch restarts it.
     */
    private void updateTimer() {
        controlsCountdown = 10;
        controlsTicker =
                new Runnable() {
                    @Override
                    public void run() {
                        if (controlsCountdown < 0) {
                            // Once the controls are hidden the ticker stops rescheduling itself,
                            // so no timer runs until the next restart.
                            if (!fullScreen) {
                                fullScreen = true;
                                setFull(true, true);
                            }
                        } else {
                            moveNextControlsTicker();
                        }
                    }
                };
        controlsTicker.run();
    }

    /**
     * Releases any current player, filters the items, then builds a player with a fresh track
     * selector and starts the items from their default position. Returns false with no player when
     * filtering leaves nothing, for instance after a permission request or an unsupported DRM
     * scheme.
     */
    public boolean preparePlayer(List<MediaItem> mediaItems) {
        releaseMediaPlayer();
        if (player == null) {
            this.mediaItems = createMediaItems(mediaItems);

            if (this.mediaItems.isEmpty()) {
                return false;
            }
            boolean preferExtensionDecoders = true;
            RenderersFactory renderersFactory =
                    DemoUtil.buildRenderersFactory(this, preferExtensionDecoders);
            DefaultMediaSourceFactory mediaSourceFactory =
                    new DefaultMediaSourceFactory(dataSourceFactory);
            trackSelector = new DefaultTrackSelector(/* context= */ this);
            // Applies the saved parameters to each new selector, so selections carry across an
            // activity re-creation.
            trackSelector.setParameters(trackSelectorParameters);
            lastSeenTrackGroupArray = null;
            player =
                    new SimpleExoPlayer.Builder(/* context= */ this, renderersFactory)
                            .setMediaSourceFactory(mediaSourceFactory)
                            .setTrackSelector(trackSelector)
                            .build();
            // The listener releases on error, moves to the next episode when playback ends and
            // warns about unsupported tracks.
            player.addListener(new PlayerEventListener());
            player.addAnalyticsListener(new EventLogger(trackSelector));
            // With handleAudioFocus true, the player requests audio focus itself and reacts when
            // focus is lost.
            player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
            // Playback begins as soon as preparation has buffered enough.
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);

            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
        // resetPosition true starts at the default position; callers that resume issue their
        // seekTo after this returns.
        player.setMediaItems(this.mediaItems, true);
        player.prepare();
        return true;
    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Hides the navigation bar in sticky immersive mode, so a swipe shows it only briefly;
     * onCreate and onResume call this.
     */
    public void FullScreencall() {

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Center while the controls are hidden shows them and restarts the countdown, consuming the
     * key. Back while they show hides them and is consumed; Back while hidden releases the player
     * and finishes, then still passes the key on. Other keys and key-up events go straight to the
     * superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (fullScreen) {
                        setFull(false, true);
                        updateTimer();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if (!fullScreen) {
                        setFull(true, true);
                        return true;
                    } else {
                        releaseMediaPlayer();
                        finish();
                    }
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // FLAG_FULLSCREEN hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Binding must follow setContentView, since the annotated views only exist after the
        // layout is inflated.
        ButterKnife.bind(this);

        preferenceHelper = new SharedPreferenceHelper(this);
        playerView = findViewById(R.id.player_view);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        // Yellow text with a transparent background and window, no edge and the default
        // typeface. Embedded styles are turned off above, so this style always applies.
        CaptionStyleCompat captionStyle = new CaptionStyleCompat(Color.YELLOW, Color.TRANSPARENT, Color.TRANSPARENT, CaptionStyleCompat.EDGE_TYPE_NONE, Color.TRANSPARENT, null);
        playerView.getSubtitleView().setStyle(captionStyle);

        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());

        // Shared factory for the network and cache sources that every player built in
        // preparePlayer reads from.
        dataSourceFactory = DemoUtil.getDataSourceFactory(this);
        CookieHandler cookieHandler = CookieHandler.getDefault();
        // Installs the shared manager only when another handler is the default, so repeated
        // creations keep one cookie store.
        if (cookieHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        if (savedInstanceState != null) {
            // Restores the selection parameters that onSaveInstanceState saved before re-creation.
            trackSelectorParameters = savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
        } else {
            DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(this);

            trackSelectorParameters = builder.build();
        }

        // The episode list arrives as a JSON string extra, and the stored series position must be
        // a valid index into it, since get throws otherwise.
        String episodesString = getIntent().getStringExtra("episodes");
        episodes = Episode.fromJson(episodesString);
        episodeIndex = preferenceHelper.getSharedPreferenceSeriesPosition();
        currentEpisode = episodes.get(episodeIndex);

        // Loaded before playEpisode because the episode URL is built from the user.
        user = preferenceHelper.getSharedPreferenceUser();

        // Playback starts before the click and focus listeners are wired; the replay dialog may be
        // showing from here on.
        playEpisode(currentEpisode);

        image_play.setOnClickListener(v -> {
            // A playback error releases the player, so there is nothing to pause or start.
            if (player == null) return;
            if (player.getPlayWhenReady()) {
                player.setPlayWhenReady(false);
                image_play.setImageResource(R.drawable.icons_play);
            } else {
                player.setPlayWhenReady(true);
                image_play.setImageResource(R.drawable.icons_pause);
            }
        });

        seekBar.setOnSeekBarChangeListener(this);

        image_forward.setOnClickListener(v -> seekForward());
        image_rewind.setOnClickListener(v -> seekRewind());
        image_next.setOnClickListener(v -> playNextEpisode());
        image_previous.setOnClickListener(v -> playPreviousEpisode());
        image_audio.setOnClickListener(v -> showAudioOptions());
        image_subtitle.setOnClickListener(v -> showSubtitlesOptions());

        // Focus on any of the control buttons restarts the hide countdown, so moving between them
        // with the D-pad keeps the controls visible; the seek bar has no such listener.
        image_forward.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                handler.removeCallbacks(controlsTicker);
                updateTimer();
            }
        });
        image_audio.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                handler.removeCallbacks(controlsTicker);
                updateTimer();
            }
        });
        image_next.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                handler.removeCallbacks(controlsTicker);
                updateTimer();
            }
        });
        image_play.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                handler.removeCallbacks(controlsTicker);
                updateTimer();
            }
        });
        image_previous.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                handler.removeCallbacks(controlsTicker);
                updateTimer();
            }
        });
        image_rewind.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                handler.removeCallbacks(controlsTicker);
                updateTimer();
            }
        });
        image_subtitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                handler.removeCallbacks(controlsTicker);
                updateTimer();
            }
        });

        txt_name.setText(currentEpisode.getTitle());

        // Starts the progress poll, hides the controls, schedules them to appear after three
        // seconds and hides the navigation bar.
        handler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();
        setFull(true, true);
        showTimer();
        FullScreencall();
    }

    /**
     * Releases the player, which records its position, and drops every pending runnable, so
     * nothing touches the views after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * On API 23 and below, the player is released here; higher levels release it in onStop,
     * because the activity can stay visible while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releaseMediaPlayer();
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // player == null covers API 24+ after onStop released it. This path calls preparePlayer
        // directly, so no replay dialog is shown and the item starts from its saved position.
        // While the replay dialog is open its buttons prepare the player instead.
        if ((Util.SDK_INT <= 23 || player == null) && (replayDialog == null || !replayDialog.isShowing())) {
            // preparePlayer returns false when no items remain, and the resume seek is skipped
            // then.
            if (preparePlayer(playlist) && getRecentPosition(currentEpisode.getTitle()) != -1) {
                player.seekTo(getRecentPosition(currentEpisode.getTitle()));
            }
            if (playerView != null) {
                playerView.onResume();
            }
        }
        // Pause or stop removed every timer; the progress poll and the hide countdown start again.
        handler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();
        handler.removeCallbacks(controlsTicker);
        updateTimer();
        FullScreencall();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the track selector parameters survive re-creation; the episode list and index are
        // read again from the intent and preferences.
        outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, trackSelectorParameters);
    }

    @Override
    public void onStop() {
        super.onStop();
        // API 24 and above release the player here, the counterpart of the API 23 branch in
        // onPause.
        if (Util.SDK_INT > 23) {

            if (playerView != null) {
                playerView.onPause();
            }
            releaseMediaPlayer();
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * When a drag ends, converts the bar value to a position with Utils and seeks there. The poll
     * is removed first so it does not overwrite the bar during the seek, and it is queued again
     * afterwards.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player != null) {
            handler.removeCallbacks(mUpdateTimeTask);
            long totalDuration = player.getDuration();
            int newPosition = Utils.progressToTimer(seekBar.getProgress(), totalDuration);
            player.seekTo(newPosition);
            updateProgressBar();
        }
    }

    /**
     * Any touch reaching the activity shows the controls with focus on play and restarts the hide
     * countdown; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setFull(false, true);
        updateTimer();
        return false;
    }

    /**
     * Leaving for another app, as with Home, releases the player, saving its position, and clears
     * every pending callback.
     */
    @Override
    public void onUserLeaveHint() {
        releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
        super.onUserLeaveHint();
    }

    /**
     * Records the position only when more than 60000 ms remain: at 1200000 of 1500000 ms it
     * records 1200000, but at 1450000 it records nothing and leaves any older entry as it is. An
     * unknown duration is reported as the large negative C.TIME_UNSET, so nothing is recorded then
     * either.
     */
    public void releaseMediaPlayer() {
        if (player != null) {
            if (player.getCurrentPosition() + 60000 < player.getDuration()) {
                PositionModel positionModel = new PositionModel();
                positionModel.setName(currentEpisode.getTitle());
                positionModel.setPosition(player.getCurrentPosition());
                checkAddedRecent(positionModel);
                List<PositionModel> positionModels = preferenceHelper.getPositionModel();
                // The newest entry goes to the head, where getRecentPosition finds it first.
                positionModels.add(0, positionModel);
                preferenceHelper.setSharedPreferencePositionModel(positionModels);
            }
            player.release();
            // Nulling both fields marks the player as gone; preparePlayer, onResume, the seek and
            // play handlers and the track dialogs test these fields.
            player = null;
            trackSelector = null;
        }
    }

    /**
     * Queues the progress poll 100 ms from now; callers such as onResume remove any queued copy
     * first.
     */
    public void updateProgressBar() {
        handler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Applies download substitution, then checks each item. Cleartext traffic the app's network
     * policy forbids, or an unsupported DRM setup, shows a toast and finishes the activity, while
     * a needed storage permission starts a request. Each of these returns an empty list, which
     * makes preparePlayer return false.
     */
    private List<MediaItem> createMediaItems(List<MediaItem> mediaItems) {
        List<MediaItem> result = createMediaItems(mediaItems, DemoUtil.getDownloadTracker(this));
        for (int i = 0; i < result.size(); i++) {
            MediaItem item = result.get(i);


            if (!Util.checkCleartextTrafficPermitted(item)) {
                showToast(R.string.error_cleartext_not_permitted);

                finish();
                return Collections.emptyList();
            }
            // True when a read permission request was issued for a local URI; nothing is played
            // this time.
            if (Util.maybeRequestReadExternalStoragePermission(/* activity= */ this, item)) {

                return Collections.emptyList();
            }
            MediaItem.DrmConfiguration drmConfiguration =
                    Assertions.checkNotNull(item.playbackProperties).drmConfiguration;
            if (drmConfiguration != null) {
                // Framework DRM is only available from API 18.
                if (Util.SDK_INT < 18) {
                    showToast(R.string.error_drm_unsupported_before_api_18);
                    finish();
                    return Collections.emptyList();
                } else if (!FrameworkMediaDrm.isCryptoSchemeSupported(drmConfiguration.uuid)) {
                    showToast(R.string.error_drm_unsupported_scheme);
                    finish();
                    return Collections.emptyList();
                }
            }
        }
        return result;
    }

    /**
     * Player callbacks: releases on error, moves to the next episode when playback ends and warns
     * once per track set about unsupported video, audio or text.
     */
    public class PlayerEventListener implements Player.EventListener {

        private PlayerEventListener() {
        }

        @Override
        public void onPlaybackStateChanged(@Player.State int playbackState) {
            // The finished player is released first, so at the end position no position is
            // recorded. On the last episode the index doesn't advance, so that episode plays
            // again.
            if (playbackState == Player.STATE_ENDED) {
                releaseMediaPlayer();
                playNextEpisodeOf(EpisodePlayerActivity.this);
            }
        }

        @Override
        public void onPlayerError(@NonNull ExoPlaybackException e) {
            // The player is dropped on any error; the play button then does nothing, and the next
            // onResume prepares a fresh player since the field is null.
            releaseMediaPlayer();

        }

        @Override
        @SuppressWarnings("ReferenceEquality")
        public void onTracksChanged(
                @NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
            // Compared by reference, so the support checks run once for each new track group array
            // the player reports.
            if (trackGroups != getLastSeenTrackGroupArray(EpisodePlayerActivity.this)) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                        getTrackSelector(EpisodePlayerActivity.this).getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToastResourceOf(EpisodePlayerActivity.this, R.string.error_unsupported_video);
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToastResourceOf(EpisodePlayerActivity.this, R.string.error_unsupported_audio);
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_TEXT)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToastResourceOf(EpisodePlayerActivity.this, R.string.error_unsupported_text);
                    }
                }
                // Recorded even when no mapped info was available, so this array is not checked
                // again.
                setLastSeenTrackGroupArray(EpisodePlayerActivity.this, trackGroups);
            }
        }
    }

    /**
     * Builds the text PlayerView shows for a playback error: a generic message unless a renderer
     * failed to set up a decoder. In that case it tells apart a failed decoder query, a missing
     * secure decoder, a missing decoder for the MIME type and a decoder that was found but could
     * not be created, named by its codec.
     */
    public class PlayerErrorMessageProvider implements ErrorMessageProvider<ExoPlaybackException> {

        private PlayerErrorMessageProvider() {
        }

        @Override
        @NonNull
        public Pair<Integer, String> getErrorMessage(@NonNull ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                @SuppressWarnings("SwitchIntDef")
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {

                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // A null codecInfo means no decoder was selected at all; otherwise one was
                    // chosen but failed to initialise.
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString =
                                    getString(
                                            R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString =
                                    getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.codecInfo.name);
                    }
                }
            }
            // The integer half is always ERROR_CODE; only the string depends on the error.
            return Pair.create(ERROR_CODE, errorString);
        }
    }
}
