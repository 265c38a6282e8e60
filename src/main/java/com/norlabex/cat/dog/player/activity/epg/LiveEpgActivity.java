/*
 * Shows a live TV guide beside an embedded player. Channels for one category are loaded from
 * MasterMindsApp and laid out in the EPGView. Picking a channel releases the player, plays that
 * channel's stream URL for the current user, stores the choice in shared preferences and marks the
 * channel as recent. currentPlayingChannel, channel_pos and content_url hold the playback state
 * shared by the guide callbacks, the key handler and the search dialog. setFullScreen switches
 * between the split layout and a player-only layout, where a banner with the channel logo and the
 * next programmes appears and then hides itself after a delay. While an EPG download runs, a
 * progress view replaces the content, and bindData runs again when the download finishes.
 */
package com.norlabex.cat.dog.player.activity.epg;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.epg.epg_mobile.domain.EPGEvent;
import com.norlabex.cat.dog.player.adapter.EpgAdapter;
import com.norlabex.cat.dog.player.apps.Constants;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.dlg.SearchEpgChannelDlg;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.Epg;
import com.norlabex.cat.dog.player.model.LiveCategory;
import com.norlabex.cat.dog.player.model.LiveChannelWithEpgModel;
import com.norlabex.cat.dog.player.model.SelectedChannel;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.players.ExtendExoplayerFragment;
import com.norlabex.cat.dog.player.services.EpgDownloadService;
import com.norlabex.cat.dog.player.utils.Utils;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;

import app.listener.epg.DismissDialogClickListener;
import app.listener.epg.EpgOptionsDialogListener;
import app.listener.epg.HideViewsRunnable;
import app.listener.epg.LiveEpgCloseListener;
import app.listener.epg.NoOpTouchListener;
import app.listener.epg.RecordClickListener;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveEpgActivity extends AppCompatActivity {

    public static final int DEFAULT_FLAG;
    //view
    public ConstraintLayout fullContainer;
    /**
     * Banner shown over the player in full screen. Its visibility decides whether back or a tap
     * hides the banner or leaves full screen.
     */
    public LinearLayout channelScreenLayout;
    //header footer
    public ImageView logoImage;
    public TextView channelTitleText;
    public TextView bouquetTitleText;
    public ListView epgChannelList;
    //EPG
    public List<LiveChannelWithEpgModel> liveChannels;
    /**
     * Channels grouped by group title. When this map is non-empty, setChannelList reads from it
     * instead of loading from MasterMindsApp.
     */
    public HashMap<String, List<LiveChannelWithEpgModel>> map;
    //epg adapter
    public EpgAdapter epgAdapter;
    //record
    public AlertDialog recordDialog;
    public SharedPreferenceHelper prefHelper;
    /**
     * Channel being played. It is null until the first list load picks one, and setEpgAdapter and
     * the banner both read it.
     */
    public LiveChannelWithEpgModel currentPlayingChannel = null;
    /**
     * Hides the banner; it is built in bindViews and posted on footerHandler by
     * showBannerFooterScreenDelay.
     */
    public Runnable hideFooterRunnable;
    public Configuration configuration;
    public User user;
    //Fragment
    public ExtendExoplayerFragment playerFragment = new ExtendExoplayerFragment();
    /**
     * Milliseconds the full-screen banner stays visible after the last call that showed it.
     */
    public int DELAY_SHOW_FOOTER = 6000;
    public Handler footerHandler = new Handler();
    /**
     * True while the player fills the screen; the up and down keys change channel only in this
     * mode.
     */
    public boolean fullScreen = false;
    /**
     * Polls the download status once per second. While the download runs, it keeps the progress
     * view up and reposts itself; once the status differs, it binds the data and stops.
     */
    public Runnable epgDownloadChecker = new Runnable() {
        @Override
        public void run() {
            // Compares against the same action string that epgDownloadReceiver listens for, so both
            // paths must agree on that value.
            if (EpgDownloadService.currentDownload_status.equals(EpgDownloadService.BROADCAST_EPG_DOWNLOADING)) {
                progress_main.setVisibility(View.VISIBLE);
                rl_upper.setVisibility(View.GONE);
                fl_bottom.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "EPG is downloading...", Toast.LENGTH_SHORT).show();
                broadCastHandler.postDelayed(epgDownloadChecker, 1000);
            } else {
                bindData();
                broadCastHandler.removeCallbacks(epgDownloadChecker);
            }
        }
    };
    private ImageView btn_back;
    private TextView text_header_group_name, epg_text_no_information;
    private RelativeLayout rl_epg_detail;
    private TextView epg_current_programme_time;
    private TextView epg_current_programme_name;
    private TextView live_current_epg_description;
    private EPGView epg_view;
    private ProgressBar epg_progressBar, progress_main;
    private RelativeLayout rl_upper;
    private FrameLayout fl_bottom;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Runs the download poll; onPause and onStop drop all of its pending posts.
     */
    private Handler broadCastHandler = new Handler();
    private List<LiveCategory> liveCategories;
    private String currentlySelectedGroupName = "";
    /**
     * category_pos indexes MasterMindsApp.getLiveCategories and comes from the intent. category_id
     * 1000 adds a remove-from-recent entry to the long-press menu. channel_pos is the index of the
     * focused or playing channel in liveChannels.
     */
    private int category_id = 0, category_pos = 0, channel_pos = 0;
    /**
     * URL of the stream last started; onDoubleClick compares against it to tell a repeat tap on
     * the same channel from a switch.
     */
    private String content_url = "";
    //listener
    private EPGView.performActionOnEvent epgListener = new EPGView.performActionOnEvent() {
        // A single tap on an empty slot (null event) is ignored; any other tap plays the channel.
        // The old player is released before play so only one stream runs. setEpgAdapter must
        // follow the change of currentPlayingChannel so the banner lists that channel's
        // programmes.
        @Override
        public void onClick(int channel_num, EPGEvent epgEvent) {
            if (epgEvent != null) {
                channel_pos = channel_num;
                currentPlayingChannel = liveChannels.get(channel_num);
                content_url = currentPlayingChannel.getLiveTVModel().getUrl(user);
                // Saves the URL, both positions, the icon and the stream id so the selection can
                // be restored from shared preferences.
                prefHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(currentPlayingChannel.getLiveTVModel().getUrl(user), channel_pos, category_pos, currentPlayingChannel.getLiveTVModel().getStream_icon(), currentPlayingChannel.getLiveTVModel().getStream_id()));
                playerFragment.releasePlayer();
                playerFragment.play(content_url);
                setRecentChannels(channel_num);
                setEpgAdapter();
                setLiveTVInfoBar(epgEvent);
            }
        }

        // A double tap on the channel already playing only enlarges the player. On another channel
        // it switches playback like onClick, even when the tapped slot has no programme.
        @Override
        public void onDoubleClick(int channel_num, EPGEvent epgEvent) {
            currentPlayingChannel = liveChannels.get(channel_num);
            channel_pos = channel_num;

            if (content_url.equalsIgnoreCase(currentPlayingChannel.getLiveTVModel().getUrl(user))) {
                setFullScreen(true); // full screen when double click the same channel
            } else {
                content_url = currentPlayingChannel.getLiveTVModel().getUrl(user);
                prefHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(currentPlayingChannel.getLiveTVModel().getUrl(user), channel_pos, category_pos, currentPlayingChannel.getLiveTVModel().getStream_icon(), currentPlayingChannel.getLiveTVModel().getStream_id()));
                playerFragment.releasePlayer();
                playerFragment.play(content_url);
                setRecentChannels(channel_num);
                setEpgAdapter();
                if (epgEvent != null) {
                    setLiveTVInfoBar(epgEvent);
                }
            }
        }

        // Opens the options menu for the pressed channel. EpgOptionsDialogListener receives the
        // index of the chosen item, so it depends on the item order built here. Any exception
        // while building the menu is printed, and no dialog appears.
        @Override
        public void onLongClick(int channel_num) {
            channel_pos = channel_num;
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(LiveEpgActivity.this);
                builder.setTitle(getString(R.string.choose_option));
                String favText;
                if (liveChannels.get(channel_num).getLiveTVModel().isIs_favorite()) {
                    favText = getString(R.string.remove_from_fav);
                } else {
                    favText = getString(R.string.add_to_favorite);
                }
                // Category 1000 gets a sixth entry for removing the channel from the recent list;
                // every other category gets the first five entries.
                builder.setItems(category_id == 1000 ? new String[]{
                        favText,
                        getString(R.string.search),
                        getString(R.string.start_record),
                        getString(R.string.mx_player),
                        getString(R.string.vlc_player),
                        getString(R.string.remove_recently)
                } : new String[]{
                        favText,
                        getString(R.string.search),
                        getString(R.string.start_record),
                        getString(R.string.mx_player),
                        getString(R.string.vlc_player)
                }, new EpgOptionsDialogListener(LiveEpgActivity.this, channel_num));


                builder.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Moving focus over the guide only updates channel_pos and the info bar; playback does not
        // change.
        @Override
        public void onSelected(int channel_num, EPGEvent epgEvent) {
            channel_pos = channel_num;
            if (epgEvent != null) {
                setLiveTVInfoBar(epgEvent);
            }
        }
    };
    /**
     * Reacts to the two actions registered in registerEpgDownloadReceiver. "Downloading" hides the
     * content behind the progress view; "downloaded" shows the content again and reloads the
     * channel list.
     */
    private BroadcastReceiver epgDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null) {
                if (intent.getAction().equals(EpgDownloadService.BROADCAST_EPG_DOWNLOADING)) {
                    progress_main.setVisibility(View.VISIBLE);
                    rl_upper.setVisibility(View.GONE);
                    fl_bottom.setVisibility(View.GONE);

                    Toast.makeText(LiveEpgActivity.this, "EPG is downloading...", Toast.LENGTH_SHORT).show();
                } else if (intent.getAction().equals(EpgDownloadService.BROADCAST_EPG_DOWNLOADED)) {
                    progress_main.setVisibility(View.GONE);
                    rl_upper.setVisibility(View.VISIBLE);
                    fl_bottom.setVisibility(View.VISIBLE);

                    bindData();
                }
            }
        }
    };

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Lets callers holding an activity reference drop a channel from the recent list.
     */
    public static void removeRecentChannel(LiveEpgActivity activity, int channel_num) {
        activity.RemoveFromRecently(channel_num);
    }

    /**
     * Clears the selected flag of the channel's stream id, then reloads the current category so
     * the guide reflects the change.
     */
    private void RemoveFromRecently(int channel_num) {

        MasterMindsApp.setChannelSelected(liveChannels.get(channel_num).getLiveTVModel().getStream_id(), false);
        setChannelList(currentlySelectedGroupName, category_id);
    }

    /**
     * Reads the category from the intent extra category_pos (0 when absent) and loads its
     * channels. The content area is revealed only when a channel is already playing. Expects
     * getLiveCategories to hold an entry at category_pos; an empty list throws here.
     */
    private void bindData() {

        if (currentPlayingChannel != null) {
            progress_main.setVisibility(View.GONE);
            rl_upper.setVisibility(View.VISIBLE);
            fl_bottom.setVisibility(View.VISIBLE);
        }
        liveCategories = MasterMindsApp.getLiveCategories();
        category_pos = getIntent().getIntExtra("category_pos", 0);
        category_id = liveCategories.get(category_pos).getCategory_id();
        currentlySelectedGroupName = liveCategories.get(category_pos).getCategory_name();
        setChannelList(currentlySelectedGroupName, category_id);
    }

    /**
     * Looks up the views, wires the listeners, puts the player fragment into its container and
     * starts in the split layout. It must run before bindData, which writes to these views.
     */
    private void bindViews() {
        fullContainer = findViewById(R.id.fullContainer);
        channelScreenLayout = findViewById(R.id.linEpgChannelScreen);
        logoImage = findViewById(R.id.imgLogoScreen);
        channelTitleText = findViewById(R.id.txtTitleChannelScreen);
        bouquetTitleText = findViewById(R.id.txtTitleBouquetScreen);
        epgChannelList = findViewById(R.id.rvEpgChannelScreen);

        btn_back = findViewById(R.id.image_logo);
        text_header_group_name = findViewById(R.id.epg_group_name1);
        epg_text_no_information = findViewById(R.id.epg_text_no_information);
        rl_epg_detail = findViewById(R.id.rl_epg_detail);
        epg_current_programme_time = findViewById(R.id.epg_current_programme_time);
        epg_current_programme_name = findViewById(R.id.epg_current_programme_name);
        live_current_epg_description = findViewById(R.id.live_current_epg_description);

        epg_view = findViewById(R.id.epg_view);

        epg_progressBar = findViewById(R.id.epg_progressBar);
        progress_main = findViewById(R.id.progress_main);

        rl_upper = findViewById(R.id.rl_upper);
        fl_bottom = findViewById(R.id.fl_bottom);
        // Tap on the player area, on non-TV devices only. In the split layout the tap goes full
        // screen. In full screen, a visible banner is hidden and full screen is left together; a
        // hidden banner is shown instead.
        rl_upper.setOnClickListener(v -> {
            if (!Utils.checkIsTelevision(this)) {
                if (fullScreen) {
                    if (channelScreenLayout.getVisibility() == View.VISIBLE) {
                        channelScreenLayout.setVisibility(View.GONE);
                        epgChannelList.setVisibility(View.GONE);
                        setFullScreen(false);
                    } else {
                        showBannerFooterScreenDelay(currentPlayingChannel);
                    }
                } else {
                    setFullScreen(true);
                }
            }

        });

        btn_back.setOnClickListener(new LiveEpgCloseListener(this));

        epg_view.setOnActionListener(epgListener);

        loadFragment(playerFragment);

        // Posted by showBannerFooterScreenDelay to hide the banner after DELAY_SHOW_FOOTER.
        hideFooterRunnable = new HideViewsRunnable(this);

        setFullScreen(false);
    }

    /**
     * Registers for both download actions so epgDownloadReceiver can toggle the progress view.
     */
    private void registerEpgDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(EpgDownloadService.BROADCAST_EPG_DOWNLOADING);
        filter.addAction(EpgDownloadService.BROADCAST_EPG_DOWNLOADED);
        registerReceiver(epgDownloadReceiver, filter);
    }

    /**
     * Replaces whatever is in the player_view container. commit is asynchronous, so the fragment
     * is attached after this method returns.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.player_view, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Starts the once-per-second poll of the download status after a one-second delay.
     */
    private void sendBroadCastFromEPGService() {
        broadCastHandler.postDelayed(epgDownloadChecker, 1000);
    }

    /**
     * Fills the guide for one category. A non-empty map is read by group title. Otherwise channels
     * come from MasterMindsApp by category id, each channel gets its EPG events, and the playing
     * channel is kept or set to the first one. An empty category shows the no-information text,
     * and a null title changes nothing.
     */
    private void setChannelList(String group_title, int category_id) {

        if (group_title != null) {
            text_header_group_name.setText(group_title);

            if (map != null && map.size() > 0) {
                liveChannels = map.get(group_title);
                epg_view.setEpgList(liveChannels);
                epg_view.selectCurrentSelected(currentPlayingChannel);

            } else {
                // Shows the spinner while channels and events load.
                epg_progressBar.setVisibility(View.VISIBLE);
                epg_view.setVisibility(View.GONE);
                epg_text_no_information.setVisibility(View.GONE);

                liveChannels = MasterMindsApp.getLiveChannelByCategory(category_id);
                if (liveChannels.size() > 0) {
                    // Attaches each channel's events before the list is handed to the guide view.
                    setEpgEvents();
                    epg_progressBar.setVisibility(View.GONE);
                    epg_view.setVisibility(View.VISIBLE);
                    epg_view.setEpgList(liveChannels);

                    // Keeps the channel already playing when one is set; otherwise falls back to
                    // the first channel. channel_pos follows it in the new list (0 when it is gone).
                    if (currentPlayingChannel == null) {
                        currentPlayingChannel = liveChannels.get(0);
                    }
                    channel_pos = 0;
                    for (int i = 0; i < liveChannels.size(); i++) {
                        // Matches by stream id: a playing stream id found at index 3 sets
                        // channel_pos to 3.
                        if (liveChannels.get(i).getLiveTVModel().getStream_id() == currentPlayingChannel.getLiveTVModel().getStream_id()) {
                            channel_pos = i;
                            break;
                        }
                    }
                    epg_view.selectCurrentSelected(currentPlayingChannel);
                } else {
                    epg_text_no_information.setVisibility(View.VISIBLE);
                    epg_view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the banner's programme list from the playing channel: up to four events, starting at
     * the one on air now. With 10 events and the current one at index 8, end is 12, which is
     * clamped to 10, giving events 8 and 9. When findNowEvent returns -1, the adapter gets an
     * empty list. Needs currentPlayingChannel with its EPG list set.
     */
    private void setEpgAdapter() {
        List<EPGEvent> events = currentPlayingChannel.getEpg_list();
        int current = Utils.findNowEvent(events);
        ArrayList<Epg> list = new ArrayList<>();
        if (current != -1) {
            int end = current + 4;
            if (events.size() <= end) {
                end = events.size();
            }
            for (int i = current; i < end; i++) {
                Epg epg = new Epg();
                // Title and description pass through Utils.encode64ToString; start and end go
                // through Utils.getDate with the pattern given.
                epg.setTitle(Utils.encode64ToString(events.get(i).getProgramme_title()));
                epg.setDescription(Utils.encode64ToString(events.get(i).getProgramme_desc()));
                epg.setStart(Utils.getDate(events.get(i).getStart_time(), "yyyy-MM-dd HH:mm:ss"));
                epg.setEnd(Utils.getDate(events.get(i).getEnd_time(), "yyyy-MM-dd HH:mm:ss"));
                list.add(epg);
            }
        }

        epgAdapter = new EpgAdapter(this, R.layout.row_epg_channel, list);
    }

    /**
     * Loads the events for every channel in liveChannels from MasterMindsApp and stores them on
     * each channel model.
     */
    private void setEpgEvents() {
        for (int i = 0; i < liveChannels.size(); i++) {
            List<EPGEvent> events = MasterMindsApp.getEpgEvents(liveChannels.get(i).getLiveTVModel());
            liveChannels.get(i).setEpg_list(events);
        }
    }

    /**
     * Moves three guidelines of fullContainer. Values 0, 1 and 0 let the player take the whole
     * container, while 0.1, 0.4 and 0.65 restore the split with the guide. The set is cloned from
     * the container, so all other constraints stay as they are.
     */
    private void setFullScreen(boolean isFullScreen) {
        this.fullScreen = isFullScreen;
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(fullContainer);
        if (isFullScreen) {
            constraintSet.setGuidelinePercent(R.id.guideline, 0.0f);
            constraintSet.setGuidelinePercent(R.id.guideline1, 1f);
            constraintSet.setGuidelinePercent(R.id.guideline2, 0.0f);
        } else {
            constraintSet.setGuidelinePercent(R.id.guideline, 0.1f);
            constraintSet.setGuidelinePercent(R.id.guideline1, 0.4f);
            constraintSet.setGuidelinePercent(R.id.guideline2, 0.65f);
        }
        constraintSet.applyTo(fullContainer);
        // Side padding of 10 pixels applies only in the split layout.
        if (isFullScreen) {
            rl_upper.setPadding(0, 0, 0, 0);
        } else {
            rl_upper.setPadding(10, 0, 10, 0);
        }
    }

    /**
     * Fills the info bar with the event's title, description and a "start - end" range in the EPG
     * time format. A null event leaves the previous text in place.
     */
    private void setLiveTVInfoBar(EPGEvent epgEvent) {

        if (epgEvent != null) {
            epg_current_programme_name.setText(epgEvent.getProgramme_title());
            live_current_epg_description.setText(epgEvent.getProgramme_desc());
            // With an hours-and-minutes format, this gives a range such as "20:00 - 21:00".
            String date = String.format("%s - %s", simpleDateFormat.format(epgEvent.getStart_time()), simpleDateFormat.format(epgEvent.getEnd_time()));
            epg_current_programme_time.setText(date);
        }
    }

    /**
     * Handles key presses on ACTION_DOWN only; key-up events go straight to the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();

            switch (keyCode) {
                // Left and right go to the guide view, and its return value decides whether the
                // key counts as handled.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (epg_view != null) {
                        return epg_view.onKeyDown(event.getKeyCode(), event);
                    }

                    return super.dispatchKeyEvent(event);

                case KeyEvent.KEYCODE_CHANNEL_UP:
                // In full screen only, moves to the next channel, plays it and shows the banner.
                // At the last channel nothing happens: with 5 channels and channel_pos 4, the key
                // is ignored. The event still reaches the default dispatch.
                case KeyEvent.KEYCODE_DPAD_UP: {
                    if (fullScreen)
                        if (channel_pos < liveChannels.size() - 1) {
                            channel_pos += 1;
                            currentPlayingChannel = liveChannels.get(channel_pos);
                            content_url = currentPlayingChannel.getLiveTVModel().getUrl(user);
                            prefHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(currentPlayingChannel.getLiveTVModel().getUrl(user), channel_pos, category_pos, currentPlayingChannel.getLiveTVModel().getStream_icon(), currentPlayingChannel.getLiveTVModel().getStream_id()));
                            playerFragment.releasePlayer();
                            playerFragment.play(content_url);
                            setRecentChannels(channel_pos);
                            setEpgAdapter();
                            showBannerFooterScreenDelay(currentPlayingChannel);
                        }
                }
                return super.dispatchKeyEvent(event);

                case KeyEvent.KEYCODE_CHANNEL_DOWN:
                // Mirror of the up key: steps back one channel and stops at 0.
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (fullScreen)
                        if (channel_pos > 0) {
                            channel_pos -= 1;
                            currentPlayingChannel = liveChannels.get(channel_pos);
                            content_url = currentPlayingChannel.getLiveTVModel().getUrl(user);
                            prefHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(currentPlayingChannel.getLiveTVModel().getUrl(user), channel_pos, category_pos, currentPlayingChannel.getLiveTVModel().getStream_icon(), currentPlayingChannel.getLiveTVModel().getStream_id()));
                            playerFragment.releasePlayer();
                            playerFragment.play(content_url);
                            setRecentChannels(channel_pos);
                            setEpgAdapter();
                            showBannerFooterScreenDelay(currentPlayingChannel);
                        }
                }

                return super.dispatchKeyEvent(event);

                // On a TV, the centre key brings back the hidden banner in full screen; otherwise
                // the key only reaches the default dispatch.
                case KeyEvent.KEYCODE_DPAD_CENTER: {

                    if (Utils.checkIsTelevision(this)) {
                        if (fullScreen && channelScreenLayout.getVisibility() == View.GONE) {
                            showBannerFooterScreenDelay(currentPlayingChannel);
                        }
                    }
                }

                return super.dispatchKeyEvent(event);

                // Back unwinds one level at a time: first the banner, then full screen, each
                // consuming the key. Outside full screen, the player is released and the activity
                // finishes.
                case KeyEvent.KEYCODE_BACK:
                    if (fullScreen) {
                        if (channelScreenLayout.getVisibility() == View.VISIBLE) {
                            channelScreenLayout.setVisibility(View.GONE);
                            epgChannelList.setVisibility(View.GONE);
                        } else {
                            setFullScreen(false);
                        }
                        return true;
                    } else {
                        playerFragment.releasePlayer();
                        this.finish();
                    }
                    // The finishing path still hands the key to the default dispatch below.
                    break;

                default:
                    break;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The time format, preferences and user are read before bindViews and bindData, because the
     * listeners and the info bar use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window, with the screen kept on while the guide is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_live_epg_acitivity);
        //date time format
        simpleDateFormat = Constants.getEPGTimeFormat();
        prefHelper = new SharedPreferenceHelper(this);
        user = prefHelper.getSharedPreferenceUser();
        //background
        configuration = prefHelper.getConfiguration();
        configuration.setupBackgroundActivity(this);
        configuration.setUpIconActivity(this);
        //bind view
        bindViews();
        bindData();
    }

    /**
     * Before API 24 the player is released on pause; from API 24 on it is released in onStop,
     * since multi-window lets a paused activity stay visible. Pending banner hides and download
     * polls are dropped in both.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23) {
            playerFragment.releasePlayer();
        }
        footerHandler.removeCallbacks(hideFooterRunnable);
        broadCastHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Utils.FullScreenCall runs on every resume, so the window mode is applied again after
     * returning.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utils.FullScreenCall(this);
    }

    /**
     * Counterpart of onPause for API 24 and above.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            playerFragment.releasePlayer();
        }
        footerHandler.removeCallbacks(hideFooterRunnable);
        broadCastHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Toggles the favourite flag of the channel at position based on its current state and reports
     * the result with a toast.
     */
    public void setFavoris(int position) {

        if (!liveChannels.get(position).getLiveTVModel().isIs_favorite()) {
            MasterMindsApp.setChannelFavorite(liveChannels.get(position).getLiveTVModel().getStream_id(), true);
            Toasty.success(this, liveChannels.get(position).getLiveTVModel().getName() + getString(R.string.is_added_to_fav), Toast.LENGTH_SHORT, true).show();
        } else {
            MasterMindsApp.setChannelFavorite(liveChannels.get(position).getLiveTVModel().getStream_id(), false);
            Toasty.info(this, liveChannels.get(position).getLiveTVModel().getName() + getString(R.string.is_removed_from_fav), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Marks the channel's stream id as selected, the same flag that RemoveFromRecently clears.
     */
    public void setRecentChannels(int position) {
        MasterMindsApp.setChannelSelected(liveChannels.get(position).getLiveTVModel().getStream_id(), true);

    }

    /**
     * Opens the record dialog for the channel at position, with the file name prefilled with the
     * channel name and a time field. Save goes to RecordClickListener with both fields and the
     * position; cancel goes to DismissDialogClickListener. The dialog is not cancelable, so only
     * these buttons close it.
     */
    public void setRecord(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.alert_record, null);
        builder.setView(view);
        // Color.parseColor throws IllegalArgumentException if the configured colour string cannot
        // be parsed.
        view.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));

        EditText editText = view.findViewById(R.id.edtFileName);
        // mutate gives this field its own drawable, so the grey filter does not reach other views
        // sharing the background.
        editText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);

        EditText time = view.findViewById(R.id.edtTime);
        time.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);


        Button no = view.findViewById(R.id.btnCancel);
        Button yes = view.findViewById(R.id.btnSave);
        yes.setOnClickListener(new RecordClickListener(this, editText, time, position));
        no.setOnClickListener(new DismissDialogClickListener(this));
        // Kept in recordDialog so it stays reachable after this method returns.
        recordDialog = builder.create();
        recordDialog.setCancelable(false);
        editText.setText(liveChannels.get(position).getLiveTVModel().getName());

        recordDialog.show();
    }

    /**
     * Shows the full-screen banner for a channel: logo (icon_picture on failure), name, group
     * title and the programmes from epgAdapter, which must already be built. Each call cancels the
     * pending hide and posts a new one DELAY_SHOW_FOOTER ms later, so the banner stays up 6
     * seconds after the last call. Exceptions, such as a null model, are printed and swallowed.
     */
    public void showBannerFooterScreenDelay(LiveChannelWithEpgModel model) {
        try {
            channelScreenLayout.setVisibility(View.VISIBLE);
            //Set Logo
            Picasso.get().load(model.getLiveTVModel().getStream_icon()).error(R.drawable.icon_picture).into(logoImage);
            //Set Text For Channel Name
            channelTitleText.setText(model.getLiveTVModel().getName());
            //Set Text For Channel Bouquet
            bouquetTitleText.setText(currentlySelectedGroupName);
            epgChannelList.setAdapter(epgAdapter);
            epgChannelList.setVisibility(View.VISIBLE);
            //Apply TouchListener To Ignore Channel Selection
            epgChannelList.setOnTouchListener(NoOpTouchListener.instance);
            if (hideFooterRunnable != null) {
                footerHandler.removeCallbacks(hideFooterRunnable);
            }

            footerHandler.postDelayed(hideFooterRunnable, DELAY_SHOW_FOOTER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Search dialog over the current channels. The chosen channel is found by the first name match
     * and highlighted in the guide, without starting playback. If no name matches, channel_pos
     * keeps its value and that channel is selected again.
     */
    public void showSearchDlg() {
        SearchEpgChannelDlg dlg = new SearchEpgChannelDlg(this, liveChannels, (dialog, channel) -> {
            dialog.dismiss();
            for (int i = 0; i < liveChannels.size(); i++) {
                if (channel.getName().equals(liveChannels.get(i).getLiveTVModel().getName())) {
                    channel_pos = i;
                    break;
                }
            }

            currentPlayingChannel = liveChannels.get(channel_pos);
            epg_view.selectCurrentSelected(currentPlayingChannel);
        });

        dlg.show();
    }
}
