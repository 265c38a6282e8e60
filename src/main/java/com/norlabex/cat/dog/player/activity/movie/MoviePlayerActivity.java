/*
 * Plays one movie at a time from a list chosen by the intent's category id, using an ExoPlayer
 * instance under its own control bar that D-pad keys, touches and focus changes drive. onCreate
 * picks the list and the saved index, and playMovie builds a one-item playlist and may first ask
 * whether to resume. preparePlayer then releases any old player and builds a new one, and
 * releaseMediaPlayer stores the position per movie name for later resume offers. One Handler runs
 * the progress refresh and two one-second countdowns that show and then hide the controls. The
 * full flag set by setFull records whether the controls are hidden.
 */
package com.norlabex.cat.dog.player.activity.movie;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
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
import com.norlabex.cat.dog.player.apps.Constants;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.dlg.ExitDlg;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Movie;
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
 * Of the seek bar callbacks only onStopTrackingTouch does work, so dragging moves the bar and the
 * player seeks once the drag ends.
 */
public class MoviePlayerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Bundle key under which onSaveInstanceState stores trackSelectorParameters and onCreate reads
     * them back after re-creation.
     */
    private static final String KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters";
    /**
     * One static cookie manager shared by every instance, so the identity check in onCreate
     * installs it as the process-wide default only once; ACCEPT_ORIGINAL_SERVER keeps only cookies
     * set by the server that sent them.
     */
    private static final CookieManager DEFAULT_COOKIE_MANAGER;
    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    private DataSource.Factory dataSourceFactory;
    /**
     * Filtered items from createMediaItems that the current player was given; preparePlayer
     * replaces them on each call.
     */
    private List<MediaItem> mediaItems;
    private DefaultTrackSelector trackSelector;
    /**
     * Applied to each new track selector in preparePlayer; built fresh in onCreate or restored
     * from the saved state.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * Track groups last checked by onTracksChanged; preparePlayer resets it to null so the first
     * tracks of every new player are checked again.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    /**
     * Countdown that hides the controls; updateTimer replaces it and sets controlCountdown to 10
     * each time it restarts.
     */
    public Runnable controlTimerTask;
    /**
     * Created on the thread that builds the activity, so every task posted here runs on the main
     * thread beside the views it changes.
     */
    public Handler handler = new Handler();
    public int controlCountdown;
    /**
     * Movies of the chosen category; movieIndex points into it and is saved in preferences on each
     * next or previous step.
     */
    public List<Movie> movies;
    public Movie currentMovie = new Movie();
    public SharedPreferenceHelper preferenceHelper;
    public User user = new User();
    public int movieIndex = 0;
    public PlayerView playerView;
    /**
     * True while the controls are hidden and the guidelines sit at 0 and 1; false while the
     * controls are shown.
     */
    public boolean full = false;
    private SimpleExoPlayer player;
    /**
     * Kept so onResume can tell whether the resume question is still open and leave preparing the
     * player to its buttons.
     */
    private ExitDlg replayDialog;
    @BindView(R.id.main_lay)
    public ConstraintLayout main_lay;
    @BindView(R.id.image_previous)
    public ImageView image_previous;
    @BindView(R.id.image_next)
    public ImageView image_next;
    @BindView(R.id.image_rewind)
    public ImageView image_rewind;
    @BindView(R.id.image_forward)
    public ImageView image_forward;
    @BindView(R.id.image_play)
    public ImageView image_play;
    @BindView(R.id.image_track)
    public ImageView image_subtitle;
    @BindView(R.id.image_audio)
    public ImageView image_audio;
    @BindView(R.id.seekBar)
    public SeekBar seekBar;
    @BindView(R.id.txt_name)
    public TextView txt_name;
     @BindView(R.id.txt_end_time)
    public TextView txt_end_time;
    @BindView(R.id.txt_start_time)
    public TextView txt_start_time;
    /**
     * Incremented by 30 on each seek press and reset to 0 right after, so every press moves 30
     * seconds.
     */
    public long seekAccumulator = 0;
    /**
     * Countdown that shows the controls; showTimer sets it to 3 and its task counts it down once
     * per second.
     */
    public int showCountdown;
    public Runnable showTimerTask;
    public int categoryId = 0;
    /**
     * The single item built by playMovie; the resume dialog, onResume and the end-of-playback
     * restart all prepare from this field.
     */
    public List<MediaItem> playlist = new ArrayList<>();
    /**
     * Refreshes the time labels and seek bar once a second, first run 100 ms after
     * updateProgressBar posts it.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            try {
                long totalDuration = player.getDuration();
                long currentDuration = player.getCurrentPosition();
                txt_end_time.setText("/"+Utils.milliSecondsToTimer(totalDuration));
                txt_start_time.setText(" "+Utils.milliSecondsToTimer(currentDuration));
                // Updating progress bar
                int progress = Utils.getProgressPercentage(currentDuration, totalDuration);
                seekBar.setProgress(progress);
                // Stops refreshing when the progress value is exactly 99; the end-of-playback
                // handler and the seek paths post it again.
                if(progress==99) {
                    handler.removeCallbacks(mUpdateTimeTask);
                    return;
                }
            }catch (Exception ignored){
            }
          // Reached after a caught exception too, such as the one thrown while player is null
          // after a release, so the task keeps running until removed.
          handler.postDelayed(this, 1000);
        }
    };

    /**
     * Drops from the list returned by getPositionModel every entry whose name equals the given one
     * exactly, case included; removal goes through the iterator so the loop stays valid.
     */
    private void checkAddedRecent(PositionModel positionModel){
        Iterator<PositionModel> iterator = preferenceHelper.getPositionModel().iterator();
        while (iterator.hasNext()) {
            if(iterator.next().getName().equals(positionModel.getName())){
               iterator.remove();
            }
        }
    }
    /**
     * Gives one item per input, in the same order: an item with a recorded download is rebuilt
     * from that download's id, uri, cache key, mime type, stream keys and DRM key set, keeping its
     * own DRM headers, and any other item is kept as it is.
     */
    private static List<MediaItem> createMediaItems(List<MediaItem> mediaItems, DownloadTracker downloadTracker) {
        List<MediaItem> mediaItemList = new ArrayList<>();
        for (MediaItem item : mediaItems) {
            DownloadRequest downloadRequest = downloadTracker.getDownloadRequest(
                    Assertions.checkNotNull(item.playbackProperties).uri);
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
                mediaItemList.add(builder.build());
            } else {
                mediaItemList.add(item);
            }
        }
        return mediaItemList;
    }
    /**
     * Returns the request headers of the item's DRM configuration, or null when it has none.
     */
    @Nullable
    private static Map<String, String> getDrmRequestHeaders(MediaItem item) {
        MediaItem.DrmConfiguration drmConfiguration = item.playbackProperties.drmConfiguration;
        return drmConfiguration != null ? drmConfiguration.requestHeaders : null;
    }
    /**
     * Returns the position of the first entry whose name matches ignoring case, or -1 if none
     * does; releaseMediaPlayer inserts at index 0, so the first match is the one saved last.
     */
    private long getRecentPosition(String name){
        for(PositionModel positionModel : preferenceHelper.getPositionModel()){
            if(positionModel.getName().equalsIgnoreCase(name)){
              return  positionModel.getPosition();
            }
        }
        return -1;
    }
    /**
     * Counts the show countdown down by one and runs showTimerTask again one second of uptime from
     * now.
     */
    private void moveNextShowTicker() {
        showCountdown--;
        long now = SystemClock.uptimeMillis();
        long delta = 1000L;

        long next = now + delta;
        handler.postAtTime(
                showTimerTask, next);
    }
    /**
     * Counts the hide countdown down by one and runs controlTimerTask again one second of uptime
     * from now.
     */
    private void moveNextControlTicker() {
        controlCountdown--;
        long now = SystemClock.uptimeMillis();
        long delta = 1000L;

        long next = now + delta;
        handler.postAtTime(
                controlTimerTask, next);
    }
    /**
     * Replaces playlist with one item for the movie's URL and then prepares it, either at once or
     * after the resume question when a position is stored for the movie's name.
     */
    private void playMovie(Movie movie) {
        String url = movie.getUrl(user);
        Log.e("path",url);
       playlist = new ArrayList<>();
         // The MIME type comes from the content type inferred from the URL, so a stream URL gets
         // the matching adaptive type and the default media source factory picks its source from
         // it.
         String adaptiveMimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(url),
                    "")) ;

            MediaItem.Builder builder = new MediaItem.Builder();
            builder
                    .setUri(Uri.parse(url))
                    .setMediaMetadata(new MediaMetadata.Builder().setTitle("title").build())
                    .setMimeType(adaptiveMimeType);

            playlist.add(builder.build());
        // The player is not prepared until the dialog is answered or cancelled, so onResume skips
        // preparing while it is showing.
        if(getRecentPosition(movie.getName())!=-1) {
            replayDialog = new ExitDlg(MoviePlayerActivity.this, getString(R.string.replay), new ExitDlg.DialogUpdateListener() {

                @Override
                public void OnUpdateNowClick(Dialog dialog) {
                    dialog.dismiss();
                    preparePlayer(playlist);
                  // Seeks after preparePlayer, because the seek needs the player that call builds.
                  player.seekTo(getRecentPosition(movie.getName()));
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
        }else{
            preparePlayer(playlist);
        }
    }

    /**
     * Steps forward unless already at the last index; at the last of 5 movies, index 4 stays 4 and
     * the same movie is loaded again.
     */
    private void playNextMovie(){
        if(movieIndex <  movies.size()-1) {
            movieIndex++;
        }
        // Saved so a later onCreate opens the list at this movie.
        preferenceHelper.setSharedPreferenceMoviePosition(movieIndex);
        // Released before currentMovie changes, so the position saved during release goes under
        // the outgoing movie's name.
        releaseMediaPlayer();
        currentMovie = movies.get(movieIndex);
        playMovie(currentMovie);
        txt_name.setText(currentMovie.getName());
        handler.removeCallbacks(mUpdateTimeTask);
         updateProgressBar();
        // Hides the controls for the new movie; showTimer brings them back about three seconds
        // later.
        setFull(true,true);

        showTimer();
    }
    /**
     * Mirror of playNextMovie; at index 0 the index stays 0 and the first movie is loaded again.
     */
    private void playPreviousMovie(){
        if(movieIndex >0) {
            movieIndex--;
        }
        preferenceHelper.setSharedPreferenceMoviePosition(movieIndex);
        releaseMediaPlayer();
        currentMovie = movies.get(movieIndex);
        playMovie(currentMovie);
         txt_name.setText(currentMovie.getName());
        handler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();
        setFull(true,true);
        showTimer();
    }
    /**
     * Jumps 30 seconds ahead of the current position, then restarts the progress refresh, shows
     * the controls without moving focus and restarts the hide countdown.
     */
    private void seekForward(){
        if(player!=null){
            long currentPosition = player.getCurrentPosition();
            long duration = player.getDuration();
            seekAccumulator = seekAccumulator+30;
            if(duration<seekAccumulator*1000){
                player.seekTo(duration-10);
            }else {
                player.seekTo(currentPosition + (seekAccumulator * 1000));
            }
            seekAccumulator = 0;
            updateProgressBar();
            setFull(false,false);
            updateTimer();
        }
    }
    /**
     * Jumps 30 seconds back, or to 1 ms when less than 30 s has played: at 20 s, 20000 < 30000
     * gives 1 ms, and at 95 s it gives 65000 ms.
     */
    private void seekRewind(){
        if(player!=null) {
            long currentPosition = player.getCurrentPosition();
            seekAccumulator = seekAccumulator+30;
             if(currentPosition<seekAccumulator*1000){
                 player.seekTo(1);
             }else{
                 player.seekTo(currentPosition-(seekAccumulator*1000));
             }
             seekAccumulator = 0;
             updateProgressBar();
             setFull(false,false);
             updateTimer();
        }
    }
    /**
     * full true moves both guidelines to 0 and 1 and hides every control; false moves them to 0.15
     * and 0.8 and shows the controls, focusing the play button only when request_focus is set.
     */
    private void setFull(boolean full,boolean request_focus){
        this.full = full;
        ConstraintSet set = new ConstraintSet();
        // Cloning the current constraints first means applyTo changes only the two guideline
        // percentages.
        set.clone(main_lay);
        float percent_start = 0;
        float percent_end = 1;
        if(full){
            percent_start = 0;
            percent_end = 1;
        }else{
            percent_start = 0.15f;
            percent_end = 0.8f;
        }
        set.setGuidelinePercent(R.id.guideline18, percent_start);
        set.setGuidelinePercent(R.id.guideline17, percent_end);
        set.applyTo(main_lay);
        if(this.full == true){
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
        }else{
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
            if(request_focus) {
                image_play.requestFocus();
            }
        }
    }
    /**
     * Opens the track picker for renderer index 1, or shows an error toast when no mapped track
     * info exists yet, as before the first player is prepared or after a release.
     */
    private void showAudioTracksList() {
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            String title = getString(R.string.audio);
            int rendererType= mappedTrackInfo.getRendererType(1);
            // Adaptive selection is offered for a video renderer, or for an audio renderer when no
            // video tracks are present.
            boolean allowAdaptiveSelections =rendererType == C.TRACK_TYPE_VIDEO
                    || (rendererType == C.TRACK_TYPE_AUDIO
                    && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                    == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
            TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(
                    MoviePlayerActivity.this,
                    title,
                    trackSelector,
                    /* rendererIndex= */ 1);
            builder.setAllowAdaptiveSelections(allowAdaptiveSelections);
            Dialog dialog = builder.build();
            dialog.setOnDismissListener(dialogInterface -> dialog.dismiss());
            // The window is shown non-focusable with immersive, hidden-navigation flags on its
            // decor view, then made focusable after show, so those flags are in place before the
            // dialog takes focus and it can still receive key input.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                   View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }else {
            Toasty.error(getApplicationContext(), "No Audio", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as the audio picker but for renderer index 2, with its own empty-state toast.
     */
    private void showSubTracksList() {
        DefaultTrackSelector.MappedTrackInfo mappedTrackInfo =
                trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {
            String title = getString(R.string.subtitles);
            // Renderer index 2 is the text renderer in this build: video 0, audio 1, text 2, metadata 3.
            int rendererType = mappedTrackInfo.getRendererType(2);
            // For the text renderer the type is neither video nor audio, so this is false and only
            // single subtitle tracks can be chosen.
            boolean allowAdaptiveSelections =
                    rendererType == C.TRACK_TYPE_VIDEO
                            || (rendererType == C.TRACK_TYPE_AUDIO
                            && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);
            TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(
                    MoviePlayerActivity.this,
                    title,
                    trackSelector,
                    /* rendererIndex= */ 2);
            builder.setAllowAdaptiveSelections(allowAdaptiveSelections);

            Dialog dialog = builder.build();
            dialog.setOnDismissListener(dialogInterface -> dialog.dismiss());
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }else {
            Toasty.error(getApplicationContext(), "No Subtitle", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Shows the controls about three seconds after the call: the first run happens now and takes
     * the count from 3 to 2, then 1, then 0, and the run at 0 calls setFull and starts the hide
     * countdown.
     */
    private void showTimer(){
        showCountdown = 3;
        showTimerTask  = () -> {
            if(showCountdown==0){
                setFull(false,true);
                handler.removeCallbacks(controlTimerTask);
                 updateTimer();
            }
            else{
                moveNextShowTicker();
            }
        };
        showTimerTask.run();
    }
    private void showToast(int messageId) {
        showToast(getString(messageId));
    }
    /**
     * Hides the controls about eleven seconds after the call: the count goes from 10 down to -1
     * over ten reposts, and the run that sees -1 hides them; it does not remove an older posted
     * task, so callers remove controlTimerTask first.
     */
    private void updateTimer(){
        controlCountdown = 10;
        controlTimerTask = () -> {
            if(controlCountdown<0){
                // Acts only while the controls are shown; when already hidden the countdown just
                // ends.
                if(full == false) {
                    full = true;
                    setFull(true,true);
                }
            }
            else{
                moveNextControlTicker();
            }
        };
        controlTimerTask.run();
    }
    /**
     * Builds a new player for the given items and starts it; returns false, leaving player null,
     * when filtering leaves no items.
     */
    public boolean preparePlayer(List<MediaItem> mediaItems){
        // Releasing first means player is null here, so every call builds a fresh player and track
        // selector.
        releaseMediaPlayer();
        if (player == null) {
            this.mediaItems = createMediaItems(mediaItems);
            // Empty when a check in createMediaItems failed or a storage permission request was
            // started; the activity may already be finishing.
            if (this.mediaItems.isEmpty()) {
                return false;
            }
            RenderersFactory renderersFactory = DemoUtil.buildRenderersFactory(this, true);
            DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
            trackSelector = new DefaultTrackSelector(this);
            trackSelector.setParameters(trackSelectorParameters);
            lastSeenTrackGroupArray = null;
            player =
                    new SimpleExoPlayer.Builder(this, renderersFactory)
                            .setMediaSourceFactory(mediaSourceFactory)
                            .setTrackSelector(trackSelector)
                            .build();
            player.addListener(new PlayerEventListener());
            player.addAnalyticsListener(new EventLogger(trackSelector));
            // The player requests and gives up audio focus by itself.
            player.setAudioAttributes(AudioAttributes.DEFAULT, /* handleAudioFocus= */ true);
            player.setPlayWhenReady(true);
            playerView.setPlayer(player);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        }
            // resetPosition true starts from the beginning of the first item, so callers that
            // resume seek after this returns.
            player.setMediaItems(this.mediaItems, /* resetPosition= */ true);
            player.prepare();
            return true;
     }

    /**
     * Back first hides shown controls and consumes the key; with the controls hidden it releases
     * the player and finishes. Center shows hidden controls and consumes the key; with the
     * controls shown it passes through so the focused button gets the press.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction()==KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (full) {
                        releaseMediaPlayer();
                        finish();
                    }
                    else{
                        setFull(true,false);
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if(full){
                        setFull(false,true);
                        updateTimer();
                        return true;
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
        // Keeps the screen on and the window fullscreen for the whole playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        preferenceHelper = new SharedPreferenceHelper(this);

        playerView = findViewById(R.id.player_view);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        playerView.setUseController(false);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        // Embedded styles are off so the style below applies: yellow text, a transparent
        // background and window, no edge and the default typeface.
        playerView.getSubtitleView().setApplyEmbeddedStyles(false);
        CaptionStyleCompat myStyle = new CaptionStyleCompat(
                Color.YELLOW,
                Color.TRANSPARENT,
                Color.TRANSPARENT,CaptionStyleCompat.EDGE_TYPE_NONE,
                Color.TRANSPARENT,
                null);
        playerView.getSubtitleView().setStyle(myStyle);

        dataSourceFactory = DemoUtil.getDataSourceFactory(/* context= */ this);
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }
        // On re-creation the earlier track selection parameters come back from the bundle written
        // by onSaveInstanceState.
        if(savedInstanceState!=null)   {
            trackSelectorParameters = savedInstanceState.getParcelable(KEY_TRACK_SELECTOR_PARAMETERS);
        }
        else{
            DefaultTrackSelector.ParametersBuilder builder =
                            new DefaultTrackSelector.ParametersBuilder(/* context= */ this);
            trackSelectorParameters = builder.build();
        }
        categoryId = getIntent().getIntExtra("category_id",0);
        // Category 1000 gives the 20 newest by added date, newest first. 2000 gives all movies
        // by added date, newest first, as the list shows them. 3000 gives the favourites. Any other value is used as a
        // category id.
        if(categoryId == Constants.RECENTLY_ID){
            // Sorting works on the list object the app returns, and subList gives a view of its
            // first 20 entries, not a copy.
            movies = MasterMindsApp.getMovies();
            Collections.sort(movies, (first, second) -> second.getAdded().compareTo(first.getAdded()));
            if(movies.size()>20){
              movies = movies.subList(0,20);
            }
        }else if(categoryId==Constants.ALL_ID){
            movies = MasterMindsApp.getMovies();
            Collections.sort(movies, (first, second) -> second.getAdded().compareTo(first.getAdded()));
        }else if(categoryId==Constants.FAVORITES_ID){
            // Favourite
            movies = MasterMindsApp.getFavMovies();

        }else {
            movies =
                    MasterMindsApp.getMovieByCategory(categoryId);
        }
        // The saved index must be below movies.size(), or get throws.
        movieIndex = preferenceHelper.getSharedPreferenceMoviePosition();
        currentMovie = movies.get(movieIndex);
        user = preferenceHelper.getSharedPreferenceUser();
        playMovie(currentMovie);
        // Toggles play-when-ready and swaps the icon to match the new state.
        image_play.setOnClickListener(v->{
            // A playback error releases the player, so there is nothing to pause or start.
            if(player == null) return;
            if(player.getPlayWhenReady()){
                player.setPlayWhenReady(false);
                image_play.setImageResource(R.drawable.icons_play);
            }
            else{
                player.setPlayWhenReady(true);
                image_play.setImageResource(R.drawable.icons_pause);
            }
        });
        seekBar.setOnSeekBarChangeListener(this);
        image_forward.setOnClickListener(v->{

            seekForward();
        });
        image_rewind.setOnClickListener(v->{
            seekRewind();
        });
        image_next.setOnClickListener(v->{
            playNextMovie();
        });
        image_previous.setOnClickListener(v->{
            playPreviousMovie();
        });
        // Each control that gains focus restarts the hide countdown, so moving between buttons
        // with the D-pad keeps the controls up.
        image_forward.setOnFocusChangeListener(((v, hasFocus) -> {
            if(hasFocus){
                handler.removeCallbacks(controlTimerTask);
                updateTimer();
            }
        }));
        image_audio.setOnFocusChangeListener(((v, hasFocus) -> {
            if(hasFocus){
                handler.removeCallbacks(controlTimerTask);
                updateTimer();
            }
        }));
        image_next.setOnFocusChangeListener(((v, hasFocus) -> {
            if(hasFocus){
                handler.removeCallbacks(controlTimerTask);
                updateTimer();
            }
        }));
        image_play.setOnFocusChangeListener(((v, hasFocus) -> {
            if(hasFocus){
                handler.removeCallbacks(controlTimerTask);
                updateTimer();
            }
        }));
        image_previous.setOnFocusChangeListener(((v, hasFocus) -> {
            if(hasFocus){
                handler.removeCallbacks(controlTimerTask);
                updateTimer();
            }
        }));
        image_rewind.setOnFocusChangeListener(((v, hasFocus) -> {
            if(hasFocus){
                handler.removeCallbacks(controlTimerTask);
                updateTimer();
            }
        }));
        image_subtitle.setOnFocusChangeListener(((v, hasFocus) -> {
            if(hasFocus){
                handler.removeCallbacks(controlTimerTask);
                updateTimer();
            }
        }));
        image_audio.setOnClickListener(v->{
            showAudioTracksList();
        });
        image_subtitle.setOnClickListener(v->{
            showSubTracksList();
        });
        // Starts with the controls hidden and the progress refresh running; showTimer shows the
        // controls three seconds later.
        txt_name.setText(currentMovie.getName());
        handler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();
        setFull(true,true);
        showTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
    }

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
        // This rebuilds from the current playlist at the saved resume point. On newer APIs that
        // happens only when the player was released in onStop. While the resume dialog is open
        // its buttons prepare the player instead.
        if ((Util.SDK_INT <= 23 || player == null) && (replayDialog == null || !replayDialog.isShowing())) {
            if (preparePlayer(playlist) && getRecentPosition(currentMovie.getName()) != -1) {
                player.seekTo(getRecentPosition(currentMovie.getName()));
            }
            if (playerView != null) {
                playerView.onResume();
            }
        }
        // Pause or stop removed every timer; the progress task and the hide countdown start again.
        handler.removeCallbacks(mUpdateTimeTask);
        updateProgressBar();
        handler.removeCallbacks(controlTimerTask);
        updateTimer();
        Utils.FullScreenCall(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_TRACK_SELECTOR_PARAMETERS, trackSelectorParameters);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releaseMediaPlayer();
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Restarts playback at the end, drops the player on errors and warns once per new set of track
     * groups about unsupported tracks.
     */
    public class PlayerEventListener implements Player.EventListener {

        private PlayerEventListener() {
        }

        /**
         * At the end less than 60 s remains, so release saves nothing. The same playlist is then
         * rebuilt and played from the start, and the progress task, which stopped at 99, starts
         * again.
         */
        @Override
        public void onPlaybackStateChanged(@Player.State int playbackState) {
             if (playbackState == Player.STATE_ENDED) {
                releaseMediaPlayer();
                preparePlayer(playlist);
                handler.removeCallbacks(mUpdateTimeTask);
                updateProgressBar();
            }
        }
        @Override
        public void onPlayerError(@NonNull ExoPlaybackException e) {
            // The player stays null after this; onResume builds a new one, since it prepares
            // whenever player is null.
            releaseMediaPlayer();
         }
        @Override
        public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {
            // Track groups are compared by identity, so the same array seen again raises no
            // repeated toasts.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                        trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_video);
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_audio);
                    }
                    if (mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_TEXT)
                            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                        showToast(R.string.error_unsupported_text);
                    }
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }
    }
    /**
     * Static accessors give outside code read and write access to private player state and helpers
     * of a given activity.
     */
    public static long getRecentPositionOf(MoviePlayerActivity activity, String name){
        return   activity.getRecentPosition(name);
    }
    public static SimpleExoPlayer getPlayer(MoviePlayerActivity activity){
        return activity.player;
    }
    public static Runnable getUpdateTimeTask(MoviePlayerActivity activity){
        return activity.mUpdateTimeTask;
    }
    public static TrackGroupArray getLastSeenTrackGroupArray(MoviePlayerActivity activity){
        return activity.lastSeenTrackGroupArray;
    }
    public static TrackGroupArray setLastSeenTrackGroupArray(MoviePlayerActivity activity
    ,TrackGroupArray trackGroupArray){
        activity.lastSeenTrackGroupArray = trackGroupArray;
        return activity.lastSeenTrackGroupArray;
    }
    public static DefaultTrackSelector getTrackSelector(MoviePlayerActivity activity){
        return activity.trackSelector;
    }
    public static void showToastById(MoviePlayerActivity activity,int resId){
          activity.showToast(resId);
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Stops the progress task while seeking so it cannot overwrite the bar, converts the bar value
     * to a position through Utils.progressToTimer with the total duration, seeks and restarts the
     * refresh.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(player !=null) {
            handler.removeCallbacks(mUpdateTimeTask);
            long totalDuration = player.getDuration();
            int currentPosition = Utils.progressToTimer(seekBar.getProgress(), totalDuration);
            player.seekTo(currentPosition);
            updateProgressBar();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        setFull(false,true);
        updateTimer();
        return false;
    }

    @Override
    public void onUserLeaveHint() {
         releaseMediaPlayer();
        handler.removeCallbacksAndMessages(null);
        super.onUserLeaveHint();
    }

    /**
     * Saves the position under currentMovie's name, drops older entries with that exact name, puts
     * the new entry first and writes the list back, then releases the player and clears player and
     * trackSelector.
     */
    public void releaseMediaPlayer() {
        if (player != null) {
            // Remember the position unless playback is within the last minute
            if(player.getCurrentPosition() + 60000 < player.getDuration()) {
                // With a 600000 ms duration, a 500000 ms position is saved, while 540001 ms is
                // not, since 600001 is not below 600000.
                PositionModel positionModel = new PositionModel();
                positionModel.setName(currentMovie.getName());
                positionModel.setPosition(player.getCurrentPosition());
                checkAddedRecent(positionModel);
                List<PositionModel> positionModelList = preferenceHelper.getPositionModel();
                positionModelList.add(0, positionModel);
                preferenceHelper.setSharedPreferencePositionModel(positionModelList);
            }
                player.release();
            player = null;
            trackSelector = null;
        }
    }
    /**
     * Posts the refresh once after 100 ms; the task reposts itself from then on, so callers remove
     * it first to keep a single copy running.
     */
    public void updateProgressBar() {
        handler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Plain long toast on the application context, used for player and setup errors.
     */
    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
    /**
     * Runs the download mapping, then checks each item in order; the first item that fails a check
     * makes the whole result empty.
     */
    private List<MediaItem> createMediaItems(List<MediaItem> mediaItems) {
        List<MediaItem> filteredMediaItems =
                createMediaItems(mediaItems, DemoUtil.getDownloadTracker(this));
        for (int i = 0; i < filteredMediaItems.size(); i++) {
            MediaItem mediaItem = filteredMediaItems.get(i);
            // Cleartext, missing DRM support before API 18 and an unsupported DRM scheme each show
            // a message and finish the activity.
            if (!Util.checkCleartextTrafficPermitted(mediaItem)) {
                showToast(R.string.error_cleartext_not_permitted);
                finish();
                return Collections.emptyList();
            }
            // When a read-storage permission request starts, the result is empty but the activity
            // stays open.
            if (Util.maybeRequestReadExternalStoragePermission(/* activity= */ this, mediaItem)) {
                return Collections.emptyList();
            }
            MediaItem.DrmConfiguration drmConfiguration = Assertions.checkNotNull(mediaItem.playbackProperties).drmConfiguration;
            if (drmConfiguration != null) {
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
        return filteredMediaItems;
    }

    /**
     * Turns a playback error into the text the player view shows, going by the renderer's decoder
     * initialization failure.
     */
    public class PlayerErrorMessageProvider
            implements ErrorMessageProvider<ExoPlaybackException> {

        private PlayerErrorMessageProvider() {
        }

        @Override
        @NonNull
        public Pair<Integer, String> getErrorMessage(@NonNull ExoPlaybackException e) {
            String errorString = getString(R.string.error_generic);
            // Only renderer errors caused by a decoder initialization failure get a specific
            // message; every other error keeps the generic one.
            if (e.type == ExoPlaybackException.TYPE_RENDERER) {
                Exception cause = e.getRendererException();
                if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
                            (MediaCodecRenderer.DecoderInitializationException) cause;
                    // Without codec info no decoder was chosen: a failed decoder query, a required
                    // secure decoder and no decoder for the MIME type each have their own text,
                    // while with codec info the chosen decoder failed to start and its name is
                    // shown.
                    if (decoderInitializationException.codecInfo == null) {
                        if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
                            errorString = getString(R.string.error_querying_decoders);
                        } else if (decoderInitializationException.secureDecoderRequired) {
                            errorString =
                                    getString(
                                            R.string.error_no_secure_decoder, decoderInitializationException.mimeType);
                        } else {
                            errorString = getString(R.string.error_no_decoder, decoderInitializationException.mimeType);
                        }
                    } else {
                        errorString =
                                getString(
                                        R.string.error_instantiating_decoder,
                                        decoderInitializationException.codecInfo.name);
                    }
                }
            }
            // The first pair element is always 0 and only the text varies.
            return Pair.create(0, errorString);
        }

    }
}
