/*
 * Shows a grid of two, three, four, six or nine video tiles, each with its own ExoPlayer, and lets
 * the user pick a channel for a tile, mute it, pause it or enlarge it. onCreate picks the layout
 * and fills parallel lists indexed by tile position, and every other method reads and writes
 * through that index. Clicks, focus and the MENU key lead to showMenu, whose dialog callbacks call
 * toggleMute, setChannel, play/pause or toggleFullScreen; setChannel stores the chosen URL and
 * calls playVideo. Focus moving onto a tile makes it the only audible one. Back either leaves full
 * screen or releases all players and closes the activity.
 */
package com.norlabex.cat.dog.player.activity.multi;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.helper.ExoHelper;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.utils.Utils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for tiles and mute icons and as the focus listener for tiles, so each
 * callback uses one switch to map a view id to a tile index.
 */
public class MultiActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener{


    /**
     * The lists below are parallel and indexed by tile position 0 to num_screen-1. The view lists
     * are filled in onCreate, and the others are seeded there with one placeholder per tile.
     */
    private List<PlayerView> playerViewList = new ArrayList<>(9);
    /**
     * Holds the URL last chosen for each tile. It outlives the player, so toggleFullScreen can
     * rebuild released tiles from it.
     */
    private List<String> contentUriList = new ArrayList<String>(9);
    /**
     * Holds the mute icons. setMute and toggleMute swap their images, but clicking one only opens
     * the tile's menu.
     */
    private List<ImageView> imageViewList = new ArrayList<>(9);
    /**
     * Per-tile audible flag, read by showMenu for the dialog and by toggleMute to pick a
     * direction.
     */
    private List<Boolean> soundList = new ArrayList<>(9);
    private List<SimpleExoPlayer> playerList = new ArrayList<SimpleExoPlayer>(9);
    /**
     * A fresh factory is built by playVideo with each new player and is used only to create that
     * player's media source.
     */
    private List<DataSource.Factory> dataSourceFactoryList = new ArrayList<DataSource.Factory>(9);
    /**
     * Tile containers. They take clicks and focus, and toggleFullScreen changes their visibility.
     */
    private List<RelativeLayout> laySurfaceList = new ArrayList<>(9);

    /**
     * True while one tile fills the screen. Back handling and toggleFullScreen branch on it.
     */
    private boolean is_full = false;
    /**
     * Index of the tile whose menu was opened last, or -1 before any menu opens. Both entering and
     * leaving full screen use it.
     */
    private int selected_screen_id = -1;
    /**
     * Tile count taken from the intent. It bounds every loop over the lists.
     */
    private int num_screen;

    public Configuration configuration;
    public SharedPreferenceHelper sharedPreferenceHelper;
    /**
     * Passed to the channel chooser and to Channel.getUrl when a tile's stream URL is built.
     */
    public User user;
    /**
     * Builds the grid for the tile count in the intent and wires each tile's listeners. No stream
     * starts here; playback begins only once a channel is chosen for a tile.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without the extra there are four tiles. Any value other than 9, 6, 4 or 3 loads the
        // two-tile layout.
        num_screen = intent.getIntExtra("num_screen",4);
        if(num_screen==9){
            setContentView(R.layout.activity_multi_nine);
        }else if(num_screen==6){
            setContentView(R.layout.activity_multi_six);
        }else if(num_screen==4){
            setContentView(R.layout.activity_multi_four);
        }else if(num_screen==3){
            setContentView(R.layout.activity_multi_screen_three);
        }else {
            setContentView(R.layout.activity_multi_screen_two);
        }

        // Configuration and user are read from stored preferences before any tile is wired.
        sharedPreferenceHelper=new SharedPreferenceHelper(this);
        configuration=sharedPreferenceHelper.getConfiguration();
        configuration.setupBackgroundActivity(this);
        user=sharedPreferenceHelper.getSharedPreferenceUser();

        // Seeds one placeholder per tile so that set(position, ...) works before any channel is
        // chosen. An empty URI and a null player mean "no channel yet", and every tile starts
        // marked in soundList.
        for(int i=0;i<num_screen;i++){
            contentUriList.add("");
            playerList.add(null);
            dataSourceFactoryList.add(null);
            soundList.add(true);
        }
        // Tiles 1 and 2 exist in every layout, so they are wired unconditionally. Each tile gets
        // click and focus listeners and its mute icon gets a click listener. Its player view and
        // container are appended so that list index i matches tile i+1.
        findViewById(R.id.lay1).setOnClickListener(this);
        findViewById(R.id.lay1).setOnFocusChangeListener(this);
        imageViewList.add(0,findViewById(R.id.mute1));
        findViewById(R.id.mute1).setOnClickListener(this);
        PlayerView playerView = findViewById(R.id.surface_view1);
        playerViewList.add(playerView);
        laySurfaceList.add(findViewById(R.id.lay1));

        findViewById(R.id.lay2).setOnClickListener(this);
        findViewById(R.id.lay2).setOnFocusChangeListener(this);
        imageViewList.add(1,findViewById(R.id.mute2));
        findViewById(R.id.mute2).setOnClickListener(this);
        PlayerView playerView2 = findViewById(R.id.surface_view2);
        playerViewList.add(1,playerView2);
        laySurfaceList.add(findViewById(R.id.lay2));

        // The remaining tiles are wired only for the layouts that contain them. Each insert index
        // equals the list's current size, so every add appends in tile order.
        if(num_screen==9){
            findViewById(R.id.lay3).setOnClickListener(this);
            findViewById(R.id.lay3).setOnFocusChangeListener(this);
            findViewById(R.id.mute3).setOnClickListener(this);
            imageViewList.add(2,findViewById(R.id.mute3));
            PlayerView playerView3 = findViewById(R.id.surface_view3);
            playerViewList.add(2,playerView3);
            laySurfaceList.add(findViewById(R.id.lay3));

            findViewById(R.id.lay4).setOnClickListener(this);
            findViewById(R.id.lay4).setOnFocusChangeListener(this);
            findViewById(R.id.mute4).setOnClickListener(this);
            imageViewList.add(3,findViewById(R.id.mute4));
            PlayerView playerView4 = findViewById(R.id.surface_view4);
            playerViewList.add(3,playerView4);
            laySurfaceList.add(findViewById(R.id.lay4));

            findViewById(R.id.lay5).setOnClickListener(this);
            findViewById(R.id.lay5).setOnFocusChangeListener(this);
            findViewById(R.id.mute5).setOnClickListener(this);
            imageViewList.add(4,findViewById(R.id.mute5));
            PlayerView playerView5 = findViewById(R.id.surface_view5);
            playerViewList.add(4,playerView5);
            laySurfaceList.add(findViewById(R.id.lay5));

            findViewById(R.id.lay6).setOnClickListener(this);
            findViewById(R.id.lay6).setOnFocusChangeListener(this);
            findViewById(R.id.mute6).setOnClickListener(this);
            imageViewList.add(5,findViewById(R.id.mute6));
            PlayerView playerView6 = findViewById(R.id.surface_view6);
            playerViewList.add(5,playerView6);
            laySurfaceList.add(findViewById(R.id.lay6));

            findViewById(R.id.lay7).setOnClickListener(this);
            findViewById(R.id.lay7).setOnFocusChangeListener(this);
            findViewById(R.id.mute7).setOnClickListener(this);
            imageViewList.add(6,findViewById(R.id.mute7));
            PlayerView playerView7 = findViewById(R.id.surface_view7);
            playerViewList.add(6,playerView7);
            laySurfaceList.add(findViewById(R.id.lay7));

            findViewById(R.id.lay8).setOnClickListener(this);
            findViewById(R.id.lay8).setOnFocusChangeListener(this);
            findViewById(R.id.mute8).setOnClickListener(this);
            imageViewList.add(7,findViewById(R.id.mute8));
            PlayerView playerView8 = findViewById(R.id.surface_view8);
            playerViewList.add(7,playerView8);
            laySurfaceList.add(findViewById(R.id.lay8));

            findViewById(R.id.lay9).setOnClickListener(this);
            findViewById(R.id.lay9).setOnFocusChangeListener(this);
            findViewById(R.id.mute9).setOnClickListener(this);
            imageViewList.add(8,findViewById(R.id.mute9));
            PlayerView playerView9 = findViewById(R.id.surface_view9);
            playerViewList.add(8,playerView9);
            laySurfaceList.add(findViewById(R.id.lay9));
        }else if(num_screen==6){
            findViewById(R.id.lay3).setOnClickListener(this);
            findViewById(R.id.lay3).setOnFocusChangeListener(this);
            findViewById(R.id.mute3).setOnClickListener(this);
            imageViewList.add(2,findViewById(R.id.mute3));
            PlayerView playerView3 = findViewById(R.id.surface_view3);
            playerViewList.add(2,playerView3);
            laySurfaceList.add(findViewById(R.id.lay3));

            findViewById(R.id.lay4).setOnClickListener(this);
            findViewById(R.id.lay4).setOnFocusChangeListener(this);
            findViewById(R.id.mute4).setOnClickListener(this);
            imageViewList.add(3,findViewById(R.id.mute4));
            PlayerView playerView4 = findViewById(R.id.surface_view4);
            playerViewList.add(3,playerView4);
            laySurfaceList.add(findViewById(R.id.lay4));

            findViewById(R.id.lay5).setOnClickListener(this);
            findViewById(R.id.lay5).setOnFocusChangeListener(this);
            findViewById(R.id.mute5).setOnClickListener(this);
            imageViewList.add(4,findViewById(R.id.mute5));
            PlayerView playerView5 = findViewById(R.id.surface_view5);
            playerViewList.add(4,playerView5);
            laySurfaceList.add(findViewById(R.id.lay5));

            findViewById(R.id.lay6).setOnClickListener(this);
            findViewById(R.id.lay6).setOnFocusChangeListener(this);
            findViewById(R.id.mute6).setOnClickListener(this);
            imageViewList.add(5,findViewById(R.id.mute6));
            PlayerView playerView6 = findViewById(R.id.surface_view6);
            playerViewList.add(5,playerView6);
            laySurfaceList.add(findViewById(R.id.lay6));
        }else if(num_screen==4){


            findViewById(R.id.lay3).setOnClickListener(this);
            findViewById(R.id.lay3).setOnFocusChangeListener(this);
            findViewById(R.id.mute3).setOnClickListener(this);
            imageViewList.add(2,findViewById(R.id.mute3));
            PlayerView playerView3 = findViewById(R.id.surface_view3);
            playerViewList.add(2,playerView3);
            laySurfaceList.add(findViewById(R.id.lay3));

            findViewById(R.id.lay4).setOnClickListener(this);
            findViewById(R.id.lay4).setOnFocusChangeListener(this);
            findViewById(R.id.mute4).setOnClickListener(this);
            imageViewList.add(3,findViewById(R.id.mute4));
            PlayerView playerView4 = findViewById(R.id.surface_view4);
            playerViewList.add(3,playerView4);
            laySurfaceList.add(findViewById(R.id.lay4));
        }else if(num_screen==3){
            findViewById(R.id.lay3).setOnClickListener(this);
            findViewById(R.id.lay3).setOnFocusChangeListener(this);
            findViewById(R.id.mute3).setOnClickListener(this);
            imageViewList.add(2,findViewById(R.id.mute3));
            PlayerView playerView3 = findViewById(R.id.surface_view3);
            playerViewList.add(2,playerView3);
            laySurfaceList.add(findViewById(R.id.lay3));
        }

        // Utils.FullScreenCall runs here and again in onResume, so it is reapplied each time the
        // activity comes back to the foreground.
        Utils.FullScreenCall(this);
    }

    /**
     * Reapplies the same full-screen call made at the end of onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utils.FullScreenCall(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving by Home, or a destroy or recreation, skips the Back path below, so every player
        // still held is released here.
        for(int i=0;i<num_screen;i++) {
            releaseMediaPlayer(i);
        }
    }

    /**
     * Only ACTION_DOWN of BACK and MENU is handled. Every other key, and MENU after its menu is
     * shown, falls through to super.dispatchKeyEvent.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View currentFocus = getCurrentFocus();
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_BACK:
                        // In full screen Back only restores the grid. Other tiles are released,
                        // and entering full screen has usually already set them to null, then
                        // toggleFullScreen replays them from their stored URLs. Returning here
                        // skips super.dispatchKeyEvent, so the activity's own Back handling does
                        // not run and the activity stays open.
                        if(is_full){
                            for(int i=0;i<num_screen;i++){
                                if(i!=selected_screen_id){
                                    releaseMediaPlayer(i);
                                }
                            }
                            toggleFullScreen(selected_screen_id);
                            return false;
                        }else {
                            // In the grid, Back releases every tile's player before finishing the
                            // activity.
                            for(int i=0;i<num_screen;i++) {
                                releaseMediaPlayer(i);
                            }
                            finish();
                        }
                        break;

                    case KeyEvent.KEYCODE_MENU:
                        // MENU opens the menu of whichever tile has focus. Focus on any other view,
                        // or no focus at all, opens nothing.
                        switch(currentFocus == null ? View.NO_ID : currentFocus.getId()){
                            case R.id.lay1:
                                showMenu(0);
                                break;
                            case R.id.lay2:
                                showMenu(1);
                                break;
                            case R.id.lay3:
                                showMenu(2);
                                break;
                            case R.id.lay4:
                                showMenu(3);
                                break;
                            case R.id.lay5:
                                showMenu(4);
                                break;
                            case R.id.lay6:
                                showMenu(5);
                                break;
                            case R.id.lay7:
                                showMenu(6);
                                break;
                            case R.id.lay8:
                                showMenu(7);
                                break;
                            case R.id.lay9:
                                showMenu(8);
                                break;
                        }
                }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A click on a tile or on its mute icon does the same thing: it opens that tile's menu. Sound
     * is toggled from the menu, not by the icon itself.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.lay1:
                showMenu(0);
                break;
            case R.id.lay2:
                showMenu(1);
                break;
            case R.id.lay3:
                showMenu(2);
                break;
            case R.id.lay4:
                showMenu(3);
                break;
            case R.id.lay5:
                showMenu(4);
                break;
            case R.id.lay6:
                showMenu(5);
                break;
            case R.id.lay7:
                showMenu(6);
                break;
            case R.id.lay8:
                showMenu(7);
                break;
            case R.id.lay9:
                showMenu(8);
                break;
            case R.id.mute1:
                showMenu(0);
                break;
            case R.id.mute2:
                showMenu(1);
                break;
            case R.id.mute3:
                showMenu(2);
                break;
            case R.id.mute4:
                showMenu(3);
                break;
            case R.id.mute5:
                showMenu(4);
                break;
            case R.id.mute6:
                showMenu(5);
                break;
            case R.id.mute7:
                showMenu(6);
                break;
            case R.id.mute8:
                showMenu(7);
                break;
            case R.id.mute9:
                showMenu(8);
                break;
        }
    }

    /**
     * When a tile gains focus, that tile is unmuted and every other tile is muted. Losing focus
     * changes nothing.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus){
            // position falls back to 0 for an unmatched id. Only tile containers register this
            // listener, so every id here maps to a tile. Example: focus on lay3 gives position 2,
            // so tile 2 gets volume 100 and every other tile that has a player gets volume 0.
            int position = 0;
            switch(view.getId()){
                case R.id.lay1:
                    position = 0;
                    break;
                case R.id.lay2:
                    position = 1;
                    break;
                case R.id.lay3:
                    position = 2;
                    break;
                case R.id.lay4:
                    position = 3;
                    break;
                case R.id.lay5:
                    position = 4;
                    break;
                case R.id.lay6:
                    position = 5;
                    break;
                case R.id.lay7:
                    position = 6;
                    break;
                case R.id.lay8:
                    position = 7;
                    break;
                case R.id.lay9:
                    position = 8;
                    break;
            }
            // setMute leaves a tile with a null player unchanged, including its icon and its
            // soundList entry.
            for(int i=0;i<num_screen;i++){
                if(i==position){
                    setMute(false,i);
                }else {
                    setMute(true,i);
                }
            }
        }
    }

    /*
     * This method initializes the data source, media, media player,
     * surface view and interface elements
     */
    public void playVideo(final int position, final String content_url) {
        try {
            // An old player in this slot is only stopped here. setChannel releases the slot before
            // calling, so the previous player is freed there.
            if(playerList.get(position)!=null) {
                playerList.get(position).stop();
            }
            // Each call builds a new player and a new data source factory for the slot, so a
            // player is not reused when the channel changes.
            playerList.set(position,new SimpleExoPlayer.Builder(MultiActivity.this).build());
            dataSourceFactoryList.set(position,new DefaultDataSourceFactory(this, ExoHelper.getDefaultUserAgent()));
            playerViewList.get(position).setPlayer(playerList.get(position));
            // The playback controller is not shown automatically on the tile.
            playerViewList.get(position).setControllerAutoShow(false);
            ProgressiveMediaSource mediaSource;
            // The URL is wrapped as a progressive media source built from the slot's new factory,
            // which uses the user agent from ExoHelper.
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactoryList.get(position)).createMediaSource(MediaItem.fromUri(Uri.parse(content_url)));
            // The view fills the whole tile, and the player's scaling mode below scales to fit
            // with cropping.
            playerViewList.get(position).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            if (Build.VERSION.SDK_INT >= 21)
                playerViewList.get(position).setTransitionName("");

            playerList.get(position).setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            // playWhenReady is set before prepare so playback starts once the source is ready,
            // with no separate play call.
            playerList.get(position).setPlayWhenReady(true);
            playerList.get(position).prepare(mediaSource);
            // Every new player starts muted. The tile becomes audible when it gains focus or when
            // its menu toggles the sound.
            setMute(true,position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops and releases the slot's player, then clears the slot to null, which the other methods
     * read as no player. contentUriList is left unchanged, so the tile can be replayed later.
     * playerList is seeded with num_screen entries in onCreate, so the set branch is the one
     * normally taken.
     */
    private void releaseMediaPlayer(final int position) {
        if (playerList.get(position) != null) {
            playerList.get(position).stop();
            playerList.get(position).release();
        }
        if(playerList.size()!=num_screen){
            playerList.add(position, null);
        }else {
            playerList.set(position, null);
        }
    }

    /**
     * Opens the channel chooser for one tile. If a fragment is already present under the tag, the
     * method returns without opening a second one.
     */
    private void setChannel(final int position){
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragment_alert");
        if (prev != null) {
            ft.remove(prev);
            ft.addToBackStack(null);
            return;
        }
        ChooseChannelActivity newFragment = ChooseChannelActivity.newInstance(user);
        newFragment.setSelectChannelListener(new ChooseChannelActivity.SelectChannel() {
            @Override
            public void onSelected(Channel channel) {
                // The old player is released first. The URL is then stored so that a later exit
                // from full screen can replay it, and only then does playVideo build the new
                // player.
                releaseMediaPlayer(position);
                contentUriList.set(position,channel.getUrl(user));
                playVideo(position,channel.getUrl(user));
                laySurfaceList.get(position).requestFocus();
            }
        });
        newFragment.show(fm, "fragment_alert");
        // Focus is moved to the tile when the chooser opens and again after a channel is chosen.
        laySurfaceList.get(position).requestFocus();
    }

    /**
     * In soundList, true is set when the tile is made audible and false when it is silenced.
     * toggleMute reads the flag with the same meaning.
     */
    private void setMute(final boolean mute,final int position){
        // Example: mute true sets volume 0 and the sound_mute icon and writes false to soundList.
        // mute false sets volume 100 and the sound icon and writes true. The icon and flag change
        // only when the slot has a player.
        ImageView muteImageView = imageViewList.get(position);
        if(mute){
            if(playerList.get(position)!=null) {
                soundList.set(position,false);
                muteImageView.setImageResource(R.drawable.sound_mute);
                playerList.get(position).setVolume(0);
            }
        }else {
            if(playerList.get(position)!=null) {
                soundList.set(position,true);
                muteImageView.setImageResource(R.drawable.sound);
                playerList.get(position).setVolume(100);
            }
        }
    }

    private void showMenu(final int position){
        // selected_screen_id is set before the duplicate check, so it changes even when no new
        // dialog opens.
        selected_screen_id = position;
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag("fragent_tag");
        // If a dialog is already present under the tag, the method stops here and opens no second
        // menu.
        if (prev != null) {
            ft.remove(prev);
            ft.addToBackStack(null);
            return;
        }
        // A tile with no player is reported as playing. A tile with a player reports its
        // playWhenReady instead, so a paused tile gives false and the dialog's play/pause then
        // resumes it.
        boolean is_play = true;
        if(playerList.get(position)!=null){
            is_play = playerList.get(position).getPlayWhenReady();
        }
        MulteScreenMenuDialog newFragment = MulteScreenMenuDialog.newInstance(is_play,soundList.get(position));
        newFragment.setMultiScreenMenuListenerListener(new MulteScreenMenuDialog.MultiScreenMenuListener() {
            @Override
            public void onSoundMute(boolean mute) {
                // The flag from the dialog is ignored. The tile's own soundList value decides
                // which way the toggle goes.
                toggleMute(position);
            }

            @Override
            public void onPlayPause(boolean play) {
                // The flag passed in is the state at the time of the click, so true pauses and
                // false resumes. A tile with no channel has no player and is left as it is.
                if (playerList.get(position) == null) {
                    return;
                }
                if (play) { // Is playing
                    playerList.get(position).setPlayWhenReady(false);
                } else {
                    playerList.get(position).setPlayWhenReady(true);
                }
            }

            @Override
            public void onPlus() {
                // Opens the channel chooser for this same tile.
                setChannel(position);
            }

            @Override
            public void onFullScreen() {
                // Uses selected_screen_id, which this showMenu call set to position. The tile is
                // then refocused so that it keeps key focus after the layout changes.
                toggleFullScreen(selected_screen_id);
                laySurfaceList.get(position).requestFocus();
            }
        });
        newFragment.show(fm, "fragent_tag");
    }

    /**
     * Flips the tile between volume 0 and 100 based on its soundList flag. Nothing changes while
     * the tile has no player.
     */
    private void toggleMute(final int position){
        // Example: with the flag true, the call sets volume 0, stores false and shows sound_mute.
        // A second call sets volume 100, stores true and shows the sound icon.
        ImageView muteImageView = imageViewList.get(position);
        if (soundList.get(position)) {
            if(playerList.get(position)!=null) {
                soundList.set(position,false);
                muteImageView.setImageResource(R.drawable.sound_mute);
                playerList.get(position).setVolume(0);
            }
        } else {
            if(playerList.get(position)!=null) {
                soundList.set(position,true);
                muteImageView.setImageResource(R.drawable.sound);
                playerList.get(position).setVolume(100);
            }
        }
    }

    /**
     * Switches between one enlarged tile and the full grid. The direction is chosen by is_full,
     * not by the argument. Entering releases every other tile's player and hides its views;
     * leaving shows those tiles and replays them. Two- and three-tile layouts move
     * ConstraintLayout guidelines with an animated transition, while four, six and nine hide whole
     * LinearLayout rows.
     */
    private void toggleFullScreen(int full_screen_id){
        if(is_full==false){
            is_full = true;
            // The enlarged tile keeps its running player, and every other player is released, so
            // only one stream plays in full screen.
            for(int i=0;i<num_screen;i++){
                if(full_screen_id==i){
                    laySurfaceList.get(i).setVisibility(View.VISIBLE);
                    playerViewList.get(i).setVisibility(View.VISIBLE);
                }else {
                    releaseMediaPlayer(i);
                    laySurfaceList.get(i).setVisibility(View.GONE);
                    playerViewList.get(i).setVisibility(View.GONE);
                }
            }

            switch (num_screen){
                case 2:{
                    ConstraintLayout fullContainer = findViewById(R.id.fullContainer);
                    ConstraintSet mConstraint = new ConstraintSet();
                    // The set is cloned from the current layout, so any guideline not set here
                    // keeps its present fraction. Fractions 0 and 1 move guidelines to the
                    // container's edges.
                    mConstraint.clone(fullContainer);
                    if(full_screen_id==0){
                        mConstraint.setGuidelinePercent(R.id.guideline1, (float) 1);
                        mConstraint.setGuidelinePercent(R.id.guideline2, (float) 0);
                        mConstraint.setGuidelinePercent(R.id.guideline3,(float) 1);
                    }else{
                        mConstraint.setGuidelinePercent(R.id.guideline1, (float) 0);
                        mConstraint.setGuidelinePercent(R.id.guideline2, (float) 0);
                        mConstraint.setGuidelinePercent(R.id.guideline3,(float) 1);
                    }
                    // beginDelayedTransition must run before applyTo so that the guideline move is
                    // animated rather than applied at once.
                    TransitionManager.beginDelayedTransition(fullContainer);
                    mConstraint.applyTo(fullContainer);
                }
                break;
                case 3:{
                    ConstraintLayout fullContainer = findViewById(R.id.fullContainer);
                    ConstraintSet mConstraint = new ConstraintSet();
                    mConstraint.clone(fullContainer);
                    // Tile 0, tile 1 and any other index each move their own guidelines.
                    // guideline1 and guideline3 stay as cloned for indices 1 and 2.
                    if(full_screen_id==0){
                        mConstraint.setGuidelinePercent(R.id.guideline1, (float) 0);
                        mConstraint.setGuidelinePercent(R.id.guideline3,(float) 1);
                        mConstraint.setGuidelinePercent(R.id.guideline4,(float) 1);
                    }else if(full_screen_id==1){
                        mConstraint.setGuidelinePercent(R.id.guideline2, (float) 1);
                        mConstraint.setGuidelinePercent(R.id.guideline4,(float) 0);
                    }else {
                        mConstraint.setGuidelinePercent(R.id.guideline2, (float) 0);
                        mConstraint.setGuidelinePercent(R.id.guideline4,(float) 0);
                    }
                    TransitionManager.beginDelayedTransition(fullContainer);
                    mConstraint.applyTo(fullContainer);
                }
                break;
                case 4:{
                    LinearLayout linearLayout1 = findViewById(R.id.linearLayout1);
                    LinearLayout linearLayout2 = findViewById(R.id.linearLayout2);

                    // Rows are first reset to visible so that only the rule below decides which
                    // row is hidden. Indices 0 and 1 keep linearLayout1 and hide linearLayout2;
                    // indices 2 and 3 do the opposite. The loop acts only when the id is a valid
                    // index, so an out-of-range id leaves both rows shown.
                    linearLayout1.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.VISIBLE);
                    for(int i=0;i<num_screen;i++){
                        if(full_screen_id==i){
                            if(full_screen_id<2){
                                linearLayout2.setVisibility(View.GONE);
                            }else {
                                linearLayout1.setVisibility(View.GONE);
                            }
                        }
                    }

                }
                break;
                case 6:{
                    LinearLayout linearLayout1 = findViewById(R.id.linearLayout1);
                    LinearLayout linearLayout2 = findViewById(R.id.linearLayout2);
                    LinearLayout linearLayout3 = findViewById(R.id.linearLayout3);
                    linearLayout1.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.VISIBLE);
                    linearLayout3.setVisibility(View.VISIBLE);
                    // With six tiles, example: index 1 is under 2, so only linearLayout1 stays.
                    // Index 3 falls in 2 to 3, so only linearLayout2 stays. Index 5 is over 3, so
                    // only linearLayout3 stays.
                    for(int i=0;i<num_screen;i++){
                        if(full_screen_id==i){
                            if(full_screen_id<2){
                                linearLayout2.setVisibility(View.GONE);
                                linearLayout3.setVisibility(View.GONE);
                            }else if(full_screen_id>3){
                                linearLayout1.setVisibility(View.GONE);
                                linearLayout2.setVisibility(View.GONE);
                            }else {
                                linearLayout1.setVisibility(View.GONE);
                                linearLayout3.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
                case 9:{
                    LinearLayout linearLayout1 = findViewById(R.id.linearLayout1);
                    LinearLayout linearLayout2 = findViewById(R.id.linearLayout2);
                    LinearLayout linearLayout3 = findViewById(R.id.linearLayout3);
                    linearLayout1.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.VISIBLE);
                    linearLayout3.setVisibility(View.VISIBLE);
                    // Nine tiles split into groups of three the same way. Index 4 is neither under
                    // 3 nor over 5, so linearLayout1 and linearLayout3 are hidden and
                    // linearLayout2 stays.
                    for(int i=0;i<num_screen;i++){
                        if(full_screen_id==i){
                            if(full_screen_id<3){
                                linearLayout2.setVisibility(View.GONE);
                                linearLayout3.setVisibility(View.GONE);
                            }else if(full_screen_id>5){
                                linearLayout1.setVisibility(View.GONE);
                                linearLayout2.setVisibility(View.GONE);
                            }else {
                                linearLayout1.setVisibility(View.GONE);
                                linearLayout3.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            }
        }else {
            // Leaving full screen replays every hidden tile from its stored URI. Tiles that never
            // got a channel keep the empty string they were seeded with and stay without a player.
            is_full = false;
            for(int i=0;i<num_screen;i++){
                if(full_screen_id!=i){
                    laySurfaceList.get(i).setVisibility(View.VISIBLE);
                    playerViewList.get(i).setVisibility(View.VISIBLE);
                    if(!contentUriList.get(i).isEmpty()) {
                        // Replayed tiles start muted, because playVideo mutes every new player.
                        playVideo(i,contentUriList.get(i));
                    }
                }
            }

            switch (num_screen){
                case 2:{
                    ConstraintLayout fullContainer = findViewById(R.id.fullContainer);
                    ConstraintSet mConstraint = new ConstraintSet();
                    mConstraint.clone(fullContainer);
                    // These fractions are what the two-tile grid returns to after full screen. The
                    // three-tile case below restores its four guidelines in the same way.
                    mConstraint.setGuidelinePercent(R.id.guideline1, (float) 0.5);
                    mConstraint.setGuidelinePercent(R.id.guideline2, (float) 0.25);
                    mConstraint.setGuidelinePercent(R.id.guideline3,(float) 0.75);
                    TransitionManager.beginDelayedTransition(fullContainer);
                    mConstraint.applyTo(fullContainer);
                }
                break;
                case 3:{
                    ConstraintLayout fullContainer = findViewById(R.id.fullContainer);
                    ConstraintSet mConstraint = new ConstraintSet();
                    mConstraint.clone(fullContainer);

                    mConstraint.setGuidelinePercent(R.id.guideline1, (float) 0.25);
                    mConstraint.setGuidelinePercent(R.id.guideline2, (float) 0.5);
                    mConstraint.setGuidelinePercent(R.id.guideline3,(float) 0.75);
                    mConstraint.setGuidelinePercent(R.id.guideline4,(float) 0.5);

                    TransitionManager.beginDelayedTransition(fullContainer);
                    mConstraint.applyTo(fullContainer);
                }
                break;
                case 4:{
                    LinearLayout linearLayout1 = findViewById(R.id.linearLayout1);
                    LinearLayout linearLayout2 = findViewById(R.id.linearLayout2);
                    // The rows are simply shown again. Their tiles were already made visible in
                    // the loop above.
                    linearLayout1.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.VISIBLE);
                }
                break;
                case 6:{
                    LinearLayout linearLayout1 = findViewById(R.id.linearLayout1);
                    LinearLayout linearLayout2 = findViewById(R.id.linearLayout2);
                    LinearLayout linearLayout3 = findViewById(R.id.linearLayout3);

                    linearLayout1.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.VISIBLE);
                    linearLayout3.setVisibility(View.VISIBLE);
                }
                break;
                case 9:{
                    LinearLayout linearLayout1 = findViewById(R.id.linearLayout1);
                    LinearLayout linearLayout2 = findViewById(R.id.linearLayout2);
                    LinearLayout linearLayout3 = findViewById(R.id.linearLayout3);

                    linearLayout1.setVisibility(View.VISIBLE);
                    linearLayout2.setVisibility(View.VISIBLE);
                    linearLayout3.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
