/*
 * Runs the live-TV screen. It lists the channels of one category from the app-wide channel store,
 * plays the chosen one in an embedded player fragment, and fetches a short programme guide for it.
 * onCreate binds the views, reads the user, configuration and locked category ids from
 * preferences, takes the category position from the intent, and calls getLiveChannels to fill the
 * adapters and restore playback. List clicks, remote keys, the search list and option dialogs all
 * end in playVideo, with lastPos as the shared index into channels. One shared Handler drives the
 * one-second guide debounce and the banner hide timer.
 */
package com.norlabex.cat.dog.player.activity.live;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.ChannelAdapter;
import com.norlabex.cat.dog.player.adapter.EpgAdapter;
import com.norlabex.cat.dog.player.adapter.SearchableAdapter;
import com.norlabex.cat.dog.player.apps.BaseActivity;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.dlg.SearchDlg;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.LiveCategory;
import com.norlabex.cat.dog.player.model.ReplyEpg;
import com.norlabex.cat.dog.player.model.SelectedChannel;
import com.norlabex.cat.dog.player.model.User;
import com.norlabex.cat.dog.player.players.ExtendExoplayerFragment;
import com.norlabex.cat.dog.player.utils.Utils;
import com.google.android.exoplayer2.util.Util;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.squareup.picasso.Picasso;

import app.util.TextBuilder;
import app.live.listeners.ChannelLongClickListener;
import app.live.listeners.ChannelLongPressListener;
import app.live.listeners.ChannelNameComparator;
import app.live.listeners.ChannelPlayClickListener;
import app.live.listeners.CloseClickListener;
import app.live.listeners.DismissChannelDialogClickListener;
import app.live.listeners.EmptyTouchListener;
import app.live.listeners.HideViewsTask;
import app.live.listeners.ListChannelDismissClickListener;
import app.live.listeners.ListChannelNameComparator;
import app.live.listeners.ListChannelRecordClickListener;
import app.live.listeners.LoadLiveChannelsTask;
import app.live.listeners.NextCategoryClickListener;
import app.live.listeners.NextCategoryListClickListener;
import app.live.listeners.PanelToggleClickListener;
import app.live.listeners.PrevCategoryClickListener;
import app.live.listeners.PrevCategoryListClickListener;
import app.live.listeners.ReloadLiveChannelsTask;
import app.live.listeners.RestoreSelectionTask;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListChannelLiveActivity extends BaseActivity {
    public AlertDialog alertDialog;
    public SearchableAdapter searchAdapter;
    public EditText searchEditText;
    public ListView searchListView;
    public TextView categoriesViewText;

    public ListView channelListView;
    public ListView epgListView;
    public ChannelAdapter channelAdapter;

    public EpgAdapter epgAdapter;
    public TextView channelTitleScreenText;
    public ListView epgScreenListView;
    public LinearLayout epgScreenLayout;
    public ImageView channelIconView;

    public TextView bouquetTitleText;
    public ImageView screenLogoView;
    public LinearLayout transparentLayout;
    public LinearLayout headerLayout;
    public LinearLayout channelLayout;
    public LinearLayout epgLayout;
    public LinearLayout videoLayout;
    public LinearLayout categoriesLayout;
    public AppCompatImageView categoryForwardButton;
    public AppCompatImageView categoryBackButton;
    public TextView categoryTitleText;
    public ImageView categoryLeftButton;
    public ImageView categoryRightButton;
    public TextView numberInputText;
    /**
     * Credentials used to build stream URLs and guide requests; onCreate replaces this with the
     * stored user.
     */
    public User user = new User();
    /**
     * Categories from the app store; selectedCategory is an index into this list.
     */
    public List<LiveCategory> categories = new ArrayList();
    public EditText pinEditText;
    public Button cancelButton;
    public Button saveButton;
    public Configuration configuration;
    public SharedPreferenceHelper preferenceHelper;
    /**
     * Stored PIN, reloaded each time the PIN dialog opens.
     */
    public String pinCode = "";
    public List<Channel> channels = new ArrayList();
    /**
     * Category ids whose channels need the PIN; playVideo compares them with a channel's category
     * id.
     */
    public List<Integer> lockedCategoryIds = new ArrayList();
    public ExtendExoplayerFragment playerFragment = new ExtendExoplayerFragment();
    /**
     * Index in channels of the playing channel, or -1 when none. Zapping wraps it around the list
     * ends, and playVideo saves it to preferences, so it must be set before that call.
     */
    public int lastPos = -1;
    /**
     * Countdown for the list-selection guide debounce: startTimer sets it to 1, each tick lowers
     * it, and the request goes out once it drops below 1.
     */
    public int channelTickCounter;
    /**
     * Same countdown for zapping; nextTimer drives it and reads lastPos instead of the list
     * selection.
     */
    public int epgTickCounter;
    public LinearLayout fullContainer;
    public Runnable channelTicker;
    public Runnable epgTicker;
    private int current_pos = 0;
    /**
     * Position in categories, not a category id; it is -1 until onCreate reads it from the intent.
     */
    public int selectedCategory = -1;
    /**
     * Milliseconds the channel banner stays up after the last zap.
     */
    public int DELAY_SHOW_FOOTER = 6000;
    /**
     * Milliseconds between a category change and the reload of its channels.
     */
    public int DELAY_CHANGE_CHANNEL = 1000;
    /**
     * Posts both guide tickers and the banner hide task, so removeCallbacks here can cancel any of
     * them; Handlers created elsewhere in this class are not affected.
     */
    public Handler handler = new Handler();
    public Runnable footerHideTask;
    /**
     * Read from the intent extra is_full, then cleared in onCreate once the full-screen layout is
     * applied.
     */
    public boolean isFullScreen = false;

    /**
     * Clears the channel's recent mark in the store, then replaces channels with the store's
     * recent list and hands it to the current adapter, so the row disappears. position must index
     * the list as it was shown when the option was picked.
     */
    private void RemoveFromRecently(int position) {
        MasterMindsApp.setChannelSelected(this.channels.get(position).getStream_id(), false);
        this.channels = MasterMindsApp.getRecentChannels();
        this.channelAdapter.setChannelList(this.channels);
    }

    /**
     * Puts the fragment into frameLayout; commit is asynchronous, so the fragment attaches after
     * the current call returns.
     */
    private void loadFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frameLayout, fragment);
        transaction.commit();
    }

    /**
     * Requests the guide for lastPos about one second after the last zap. The counter starts at 1;
     * the immediate run only lowers it to 0 and reposts, and the run one second later sees 0 and
     * fetches. Callers remove the pending epgTicker first, so three zaps within half a second
     * yield one request, for the final channel.
     */
    private void nextTimer() {
        this.epgTickCounter = 1;
        this.epgTicker = new Runnable() {
            @Override
            public void run() {
                if (ListChannelLiveActivity.this.epgTickCounter < 1) {
                    ListChannelLiveActivity activity = ListChannelLiveActivity.this;
                    // lastPos is read when the tick fires, not when it was scheduled, so the
                    // request follows the latest zap.
                    activity.getShortEpg(activity.user, TextBuilder.newBuilder("").append(activity.channels.get(activity.lastPos).getStream_id()).toString());
                } else {
                    ListChannelLiveActivity.this.runNextTimeTicker();
                }
            }
        };
        this.epgTicker.run();
    }

    /**
     * Locked channels are checked only when the category position is below 3. For example, at
     * position 1 with the channel's category id in lockedCategoryIds, the PIN dialog opens and
     * nothing plays yet. Otherwise the channel plays and the small logo updates.
     */
    private void playVideo(Channel channel) {
        if (this.selectedCategory < 3 && this.lockedCategoryIds.contains(channel.getCategory_id())) {
            showAlertPinCodeAuthentication(channel);
            return;
        }
        this.playerFragment.play(channel.getUrl(this.user));
        // Saves URL, lastPos, category position, icon and stream id on every play; getLiveChannels
        // later restores playback from this record.
        this.preferenceHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(channel.getUrl(this.user), this.lastPos, this.selectedCategory, channel.getStream_icon(), channel.getStream_id()));
        setIconLogo(channel);

    }

    private void runNextTicker() {
        this.channelTickCounter--;
        // postAtTime at the current uptime plus 1000 ms is a one-second delay on the shared
        // handler.
        this.handler.postAtTime(this.channelTicker, SystemClock.uptimeMillis() + 1000);
    }

    private void runNextTimeTicker() {
        this.epgTickCounter--;
        this.handler.postAtTime(this.epgTicker, SystemClock.uptimeMillis() + 1000);
    }

    /**
     * The view must sit in a LinearLayout, or the cast throws. The weights used here are 6 for
     * split video and 10 for full screen.
     */
    public static void setLayoutWeight(View view, float weight) {
        ((LinearLayout.LayoutParams) view.getLayoutParams()).weight = weight;
        view.requestLayout();
    }

    /**
     * Builds a non-cancelable dialog that only its save and cancel buttons close; the save
     * listener receives the channel to play. Colouring the background needs a non-null
     * configuration whose colour string parses.
     */
    private void showAlertPinCodeAuthentication(Channel channel) {
        this.pinCode = this.preferenceHelper.getSharedPreferencePinCode();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.alert_pin_code_authentification, null);
        builder.setView(inflate);
        inflate.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(this.configuration.getBackgroundColor()));
        this.pinEditText = inflate.findViewById(R.id.edtPin);
        this.pinEditText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        this.cancelButton = inflate.findViewById(R.id.btnCancel);
        this.saveButton = inflate.findViewById(R.id.btnSave);
        this.saveButton.setOnClickListener(new ChannelPlayClickListener(this, channel));
        this.cancelButton.setOnClickListener(new ListChannelDismissClickListener(this));
        this.alertDialog = builder.create();
        this.alertDialog.setCancelable(false);
        this.alertDialog.show();

    }

    /**
     * Same two-step debounce as nextTimer, but it reads the list's selected row; it is used while
     * moving through the visible list.
     */
    private void startTimer() {
        this.channelTickCounter = 1;
        this.channelTicker = new Runnable() {
            @Override
            public void run() {
                if (ListChannelLiveActivity.this.channelTickCounter < 1) {
                    ListChannelLiveActivity activity = ListChannelLiveActivity.this;
                    // getSelectedItemPosition is INVALID_POSITION (-1) with no row selected, for
                    // example in an empty list; then there is no EPG to fetch.
                    if (activity.channelListView.getSelectedItemPosition() > -1) {
                        activity.getShortEpg(activity.user, TextBuilder.newBuilder("").append(activity.channels.get(activity.channelListView.getSelectedItemPosition()).getStream_id()).toString());
                    }
                } else {
                    ListChannelLiveActivity.this.runNextTicker();
                }
            }
        };
        this.channelTicker.run();
    }

    private void updateTimer() {
        // Removing the pending tick first keeps a single chain, so the guide is fetched one second
        // after the last move; without it, each key press would start another chain.
        this.handler.removeCallbacks(this.channelTicker);
        startTimer();

    }

    /**
     * Must run after setContentView. The search adapter starts empty and receives the channel list
     * in getLiveChannels.
     */
    public void bindView() {
        this.fullContainer = findViewById(R.id.fullContainer);
        this.numberInputText = findViewById(R.id.edtNumber);
        this.channelIconView = findViewById(R.id.iconLogo);
        this.epgListView = findViewById(R.id.rvEpgChannel);
        this.epgScreenListView = findViewById(R.id.rvEpgChannelScreen);
        this.epgScreenLayout = findViewById(R.id.linEpgChannelScreen);
        this.channelTitleScreenText = findViewById(R.id.txtTitleChannelScreen);
        this.bouquetTitleText = findViewById(R.id.txtTitleBouquetScreen);
        this.screenLogoView = findViewById(R.id.imgLogoScreen);
        this.transparentLayout = findViewById(R.id.linearTransp);
        this.headerLayout = findViewById(R.id.linHeader);
        this.channelLayout = findViewById(R.id.linChannel);
        this.channelListView = findViewById(R.id.rvChannel);
        this.videoLayout = findViewById(R.id.linVideo);
        this.epgLayout = findViewById(R.id.linEpg);
        this.categoryTitleText = findViewById(R.id.txtTitleCactegory);
        this.categoryLeftButton = findViewById(R.id.btnCategoryLeft);
        this.categoryRightButton = findViewById(R.id.btnCategoryRight);
        this.categoriesLayout = findViewById(R.id.ll_categories_view);
        this.categoryBackButton = findViewById(R.id.btn_category_back);
        this.categoryForwardButton = findViewById(R.id.btn_category_fwd);
        this.categoryForwardButton.setOnClickListener(new NextCategoryClickListener(this));
        this.categoryBackButton.setOnClickListener(new PrevCategoryListClickListener(this));
        this.categoriesViewText = findViewById(R.id.tv_categories_view);
        this.searchEditText = findViewById(R.id.et_search);
        this.searchListView = findViewById(R.id.lv_ch);
        this.searchAdapter = new SearchableAdapter(this, new ArrayList());
    }

    /**
     * Acts only on key-up. While the channel list is hidden, up/down and channel keys zap
     * channels, digits build a channel number, and enter/center jumps to it. While the list is
     * shown, up/down restart the EPG debounce and back closes the activity. Every exception is
     * swallowed so a key never crashes the screen.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        try {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                // A hidden channel list means the video is full screen, so these keys act on
                // playback.
                if (this.channelLayout.getVisibility() != View.VISIBLE) {
                    // Channel up and D-pad up zap only when the search list is gone.
                    if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if (this.searchListView.getVisibility() == View.GONE) {
                            playNextChannel();
                        }
                    } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (this.searchListView.getVisibility() == View.GONE) {
                            playPrevChannel();
                        }
                    } else {
                        // Number keys build the channel number to jump to
                        if (keyEvent.getKeyCode() >= KeyEvent.KEYCODE_0 && keyEvent.getKeyCode() <= KeyEvent.KEYCODE_9) {
                            // Returning false after each digit keeps the default handling from
                            // acting on it.
                            switch (keyEvent.getKeyCode()) {
                                case KeyEvent.KEYCODE_0:
                                    this.numberInputText.append("0");
                                    break;
                                case KeyEvent.KEYCODE_1:
                                    this.numberInputText.append("1");
                                    break;
                                case KeyEvent.KEYCODE_2:
                                    this.numberInputText.append("2");
                                    break;
                                case KeyEvent.KEYCODE_3:
                                    this.numberInputText.append("3");
                                    break;
                                case KeyEvent.KEYCODE_4:
                                    this.numberInputText.append("4");
                                    break;
                                case KeyEvent.KEYCODE_5:
                                    this.numberInputText.append("5");
                                    break;
                                case KeyEvent.KEYCODE_6:
                                    this.numberInputText.append("6");
                                    break;
                                case KeyEvent.KEYCODE_7:
                                    this.numberInputText.append("7");
                                    break;
                                case KeyEvent.KEYCODE_8:
                                    this.numberInputText.append("8");
                                    break;
                                case KeyEvent.KEYCODE_9:
                                    this.numberInputText.append("9");
                                    break;

                            }
                            return false;
                        } else if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) && this.numberInputText.getText().length() > 0) {
                            try {
                                // Numbers are one-based: typing 1, 2 and then enter gives position
                                // 11, which plays only if channels holds at least 12 entries.
                                // Digits too long for an int throw and are caught; the field is
                                // cleared either way.
                                int position = Integer.valueOf(this.numberInputText.getText().toString()).intValue() - 1;
                                if (position >= 0 && position <= this.channels.size() - 1) {
                                    playChannelByPosition(position, false);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            this.numberInputText.setText("");
                            return false;
                        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                            if (this.searchListView.getVisibility() == View.VISIBLE) {
                                prevCategoryLive();
                            }
                        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (this.searchListView.getVisibility() == View.VISIBLE) {
                                nextCategoryLive();
                            }
                        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            // While the banner is up, back only hides it; otherwise the default
                            // handling runs.
                            if (this.epgScreenLayout.getVisibility() == View.VISIBLE) {
                                this.epgScreenLayout.setVisibility(View.GONE);
                                return true;
                            }
                        }
                    }
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    updateTimer();
                    return false;
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    updateTimer();
                    return false;
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Left moves focus to the category title.
                    this.categoryTitleText.requestFocus();
                    return false;
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return false;
                } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    // With the list visible, back closes the screen; returning false skips the
                    // default handling of this key-up.
                    finish();
                    return false;
                }
            }
        } catch (Exception e) {
        }
        // Key-down events and keys not handled above go to the default dispatch.
        return super.dispatchKeyEvent(keyEvent);
    }

    public void focusChannelInListView() {
        // Uses its own Handler, so removeCallbacks on the shared handler never cancels this 500 ms
        // task.
        new Handler().postDelayed(new RestoreSelectionTask(this), 500);
    }

    /**
     * When restoreSelection is true, the saved row is selected only if it was saved under this
     * same category position, and playback resumes from the saved URL. When it is false, lastPos
     * is cleared and the list takes focus. Example: saved category 4, row 7; reopening category 4
     * selects row 7 and sets lastPos to 7, while opening category 2 selects no row but still plays
     * the saved URL.
     */
    public void getLiveChannels(Boolean restoreSelection) {
        int posChannel;
        SelectedChannel sharedPreferenceSelectedChannel = this.preferenceHelper.getSharedPreferenceSelectedChannel();
        try {
            if (restoreSelection.booleanValue()) {
                // A missing or empty saved URL counts as nothing saved; a null URL throws and
                // reaches the catch with the same result.
                if (sharedPreferenceSelectedChannel == null || sharedPreferenceSelectedChannel.getUrl().length() <= 0) {
                    posChannel = -1;
                    this.lastPos = -1;
                } else {
                    posChannel = sharedPreferenceSelectedChannel.getPosChannel();
                }
            } else {
                this.lastPos = -1;
                posChannel = -1;
            }
        } catch (Exception e) {
            this.lastPos = -1;
            posChannel = -1;
        }
        // Special category ids: 3000 favorites, 2000 all channels, 1000 recently played
        if (this.categories.get(this.selectedCategory).getCategory_id() == 3000) {
            this.channels = MasterMindsApp.getFavChannels();
        } else if (this.categories.get(this.selectedCategory).getCategory_id() == 2000) {
            this.channels = MasterMindsApp.getLiveChannels();
            // Only the all-channels list and plain categories are sorted by name; favorites and
            // recents keep the store's order.
            Collections.sort(this.channels, ListChannelNameComparator.INSTANCE);
        } else if (this.categories.get(this.selectedCategory).getCategory_id() == 1000) {
            this.channels = MasterMindsApp.getRecentChannels();
        } else {
            this.channels = MasterMindsApp.getChannelsByCategory(this.categories.get(this.selectedCategory).getCategory_id());
            Collections.sort(this.channels, ChannelNameComparator.instance);
        }
        // A new adapter is made on each load; the search adapter below is given the same list.
        this.channelAdapter = new ChannelAdapter(this, R.layout.row_channnel, this.channels);
        this.channelListView.setAdapter(this.channelAdapter);
        // The selection is set after the new adapter is attached, since setAdapter resets it.
        if (!(sharedPreferenceSelectedChannel == null || this.selectedCategory != sharedPreferenceSelectedChannel.getPosCategoryLive() || posChannel == -1)) {
            this.lastPos = posChannel;
            this.channelListView.setSelection(posChannel);
        }
        this.searchAdapter.setChannelList(this.channels);
        this.searchListView.setAdapter(this.searchAdapter);
        // With no restored row, the search list takes focus on its first row.
        if (this.lastPos == -1) {
            this.searchListView.setSelection(0);
            this.searchListView.requestFocus();
        }
        if (restoreSelection.booleanValue()) {
            if (sharedPreferenceSelectedChannel != null) {
                // Plays the saved URL directly, without the PIN check, leaving lastPos as set
                // above.
                playCurrentChannel(sharedPreferenceSelectedChannel.getUrl(), sharedPreferenceSelectedChannel.getStream_idl(), sharedPreferenceSelectedChannel.getLogo());
            } else {
                // Nothing saved: start with the first channel and no banner. An empty list throws
                // inside playChannelByPosition and is caught there.
                this.lastPos = 0;
                playChannelByPosition(0, true);
            }
        } else {
            focusChannelInListView();
            try {
                if (this.lastPos != -1) {
                    playChannelByPosition(this.lastPos, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showShortEpg(ReplyEpg replyEpg) {
        try {
            if (replyEpg.getEpg_listings().size() > 0) {
                this.epgAdapter = new EpgAdapter(this, R.layout.row_epg_channel, replyEpg.getEpg_listings());
                if (this.channelLayout.getVisibility() == View.GONE) {
                    this.epgScreenListView.setAdapter(this.epgAdapter);
                    this.epgScreenListView.setVisibility(View.VISIBLE);
                } else {
                    this.epgListView.setAdapter(this.epgAdapter);
                    this.epgListView.setVisibility(View.VISIBLE);
                }
            } else {
                this.epgScreenListView.setVisibility(View.GONE);
                this.epgListView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps to the next category without wrapping and updates both titles at once. Its channels
     * load after DELAY_CHANGE_CHANNEL; each press posts its own load on a new Handler, so quick
     * presses each trigger a reload.
     */
    public void nextCategoryLive() {
        try {
            if (this.selectedCategory < this.categories.size() - 1) {
                this.selectedCategory++;
                this.categoryTitleText.setText(this.categories.get(this.selectedCategory).getCategory_name());
                this.categoriesViewText.setText(this.categories.get(this.selectedCategory).getCategory_name());
                new Handler().postDelayed(new LoadLiveChannelsTask(this), this.DELAY_CHANGE_CHANNEL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps menu options to actions: 0 toggles favourite, 1 opens search, 2 records, 3 and 4 hand
     * the stream to an external player, and 5 removes the channel from recents. The dialog is
     * dismissed after any option.
     */
    public void onOptionSelected(int position, DialogInterface dialogInterface, int option) {
        switch (option) {
            case 0:
                setFavoris(position);
                break;
            case 1:
                showSearchDlg();
                break;
            case 2:
                // Recording starts only once write permission is granted; a denial or a rationale
                // request does nothing.
                Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                        ListChannelLiveActivity.this.setRecord(position);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                    }
                }).check();
                break;
            case 3:
                // The built-in player is released before the stream URL is handed to another app.
                this.playerFragment.releasePlayer();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.mxtech.videoplayer.ad");
                    intent.setData(Uri.parse(this.channels.get(position).getUrl(this.user)));
                    startActivity(intent);
                    break;
                } catch (Exception e) {
                    Intent marketIntent = TextBuilder.newIntent(Intent.ACTION_VIEW, Intent.FLAG_ACTIVITY_NEW_TASK);
                    marketIntent.setData(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"));
                    startActivity(marketIntent);
                    break;
                }
            case 4:
                this.playerFragment.releasePlayer();
                try {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    intent2.setPackage("org.videolan.vlc");
                    intent2.setDataAndType(Uri.parse(this.channels.get(position).getUrl(this.user)), "video/*");
                    startActivity(intent2);
                    break;
                } catch (Exception e) {
                    Intent marketIntent = TextBuilder.newIntent(Intent.ACTION_VIEW, Intent.FLAG_ACTIVITY_NEW_TASK);
                    marketIntent.setData(Uri.parse("market://details?id=org.videolan.vlc"));
                    startActivity(marketIntent);
                    break;
                }
            case 5:
                RemoveFromRecently(position);
                break;
        }
        dialogInterface.dismiss();
    }

    @Override
    public void onBackPressed() {
        if (this.channelLayout.getVisibility() == View.VISIBLE) {
            finish();
        } else if (this.searchListView.getVisibility() == View.VISIBLE) {
            this.searchListView.setVisibility(View.GONE);
            this.searchEditText.setVisibility(View.GONE);
            this.categoriesLayout.setVisibility(View.GONE);
        } else {
            this.numberInputText.setText("");
            this.channelLayout.setVisibility(View.VISIBLE);
            this.headerLayout.setVisibility(View.VISIBLE);
            this.epgLayout.setVisibility(View.VISIBLE);
            focusChannelInListView();
            setLayoutWeight(this.videoLayout, 6.0f);
            this.fullContainer.setPadding(3, 3, 3, 3);
        }
    }

    /**
     * Everything after bindView assumes preferences hold a user; without a configuration the
     * background and logo stay as they are. With no live categories loaded, the screen stays
     * unpopulated, with no listeners.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_list_channel_live);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.flags = attributes.flags | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(attributes);
        bindView();
        this.preferenceHelper = new SharedPreferenceHelper(this);
        this.user = this.preferenceHelper.getSharedPreferenceUser();
        this.configuration = this.preferenceHelper.getConfiguration();
        if (this.configuration != null) {
            this.configuration.setupBackgroundActivity(this);
            this.configuration.setUpIconActivity(this);
        }
        // Read before any playback, so playVideo can check locked categories.
        this.lockedCategoryIds = this.preferenceHelper.getSharedPreferenceLiveXXX();
        // Defaults to 0 and is used as an index into categories without a range check.
        this.selectedCategory = getIntent().getIntExtra("category_pos", 0);
        this.isFullScreen = getIntent().getBooleanExtra("is_full", false);
        this.categories = MasterMindsApp.getLiveCategories();
        // With no categories there is nothing to index, so the rest of the setup is skipped.
        if (this.categories.size() != 0) {
            this.categoryTitleText.setText(this.categories.get(this.selectedCategory).getCategory_name());
            this.categoriesViewText.setText(this.categories.get(this.selectedCategory).getCategory_name());
            loadFragment(this.playerFragment);
            // A full-screen start hides the side panels, gives the video the full weight and
            // focuses the transparent overlay on the video.
            if (this.isFullScreen) {
                this.isFullScreen = false;
                getLiveChannels(true);
                this.channelLayout.setVisibility(View.GONE);
                this.headerLayout.setVisibility(View.GONE);
                this.epgLayout.setVisibility(View.GONE);
                setLayoutWeight(this.videoLayout, 10.0f);
                this.fullContainer.setPadding(0, 0, 0, 0);
                this.numberInputText.setText("");
                this.transparentLayout.requestFocus();
            } else {
                getLiveChannels(true);
                this.channelListView.setItemsCanFocus(true);
                this.channelListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }
            this.searchListView.setVisibility(View.GONE);
            this.searchEditText.setVisibility(View.GONE);
            this.categoriesLayout.setVisibility(View.GONE);
            // The first click on a row plays it in the split layout; a second click on the same
            // row, when lastPos already equals position, goes full screen. Example: clicking row 3
            // twice plays channel 3, then enlarges it.
            this.channelListView.setOnItemClickListener((adapterView, view, position, id) -> {
                this.current_pos = position;
                int previousPos = this.lastPos;
                if (previousPos != position) {
                    this.lastPos = position;
                    // The channel is marked recent before it plays.
                    setRecentChannels(position);
                    playVideo(this.channels.get(position));
                    this.channelAdapter.notifyDataSetChanged();
                    getShortEpg(this.user, TextBuilder.newBuilder("").append(this.channels.get(position).getStream_id()).toString());
                    setLayoutWeight(this.videoLayout, 6.0f);
                    this.fullContainer.setPadding(3, 3, 3, 3);
                    this.numberInputText.setText("");
                } else if (previousPos == position) {
                    // A second click on the playing channel switches to full screen
                    this.numberInputText.setText("");
                    this.fullContainer.setPadding(0, 0, 0, 0);
                    setLayoutWeight(this.videoLayout, 10.0f);
                    this.channelLayout.setVisibility(View.GONE);
                    this.headerLayout.setVisibility(View.GONE);
                    this.epgLayout.setVisibility(View.GONE);
                }
            });
            this.channelListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    ListChannelLiveActivity.this.current_pos = position;
                    if (!ListChannelLiveActivity.this.isFullScreen) {
                        view.findViewById(R.id.txtName).setSelected(true);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            this.channelListView.setOnItemLongClickListener(new ChannelLongPressListener(this));
            // position refers to the filtered list, so the channel is mapped back into channels
            // with indexOf; a channel not found there gives lastPos -1.
            this.searchListView.setOnItemClickListener((adapterView, view, position, id) -> {
                view.setSelected(true);
                List<Channel> channelList = ListChannelLiveActivity.this.searchAdapter.getFilteredData();
                if (channelList != null) {
                    ListChannelLiveActivity.this.searchListView.setVisibility(View.GONE);
                    ListChannelLiveActivity.this.searchEditText.setVisibility(View.GONE);
                    ListChannelLiveActivity.this.categoriesLayout.setVisibility(View.GONE);
                    ListChannelLiveActivity.this.lastPos = ListChannelLiveActivity.this.channels.indexOf(channelList.get(position));
                    ListChannelLiveActivity.this.channelAdapter.notifyDataSetChanged();
                    ListChannelLiveActivity.this.playVideo(channelList.get(position));
                    ListChannelLiveActivity.this.getShortEpg(ListChannelLiveActivity.this.user, TextBuilder.newBuilder("").append(channelList.get(position).getStream_id()).toString());
                    ListChannelLiveActivity.this.setIconLogo(channelList.get(position));
                    // Picks from search always end in full-screen video.
                    ListChannelLiveActivity.setLayoutWeight(ListChannelLiveActivity.this.videoLayout, 10.0f);
                    ListChannelLiveActivity.this.fullContainer.setPadding(0, 0, 0, 0);
                    ListChannelLiveActivity.this.numberInputText.setText("");
                }
            });
            // Each edit refilters the search adapter and returns focus to the results.
            this.searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (ListChannelLiveActivity.this.searchAdapter != null) {
                        ListChannelLiveActivity.this.searchAdapter.getFilter().filter(ListChannelLiveActivity.this.searchEditText.getText().toString());
                        ListChannelLiveActivity.this.searchListView.requestFocus();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }
            });
            this.transparentLayout.setOnClickListener(new PanelToggleClickListener(this));
            this.transparentLayout.setOnLongClickListener(new ChannelLongClickListener(this));
            this.categoryLeftButton.setOnClickListener(new PrevCategoryClickListener(this));
            this.categoryTitleText.setOnClickListener(new CloseClickListener(this));
            this.categoryRightButton.setOnClickListener(new NextCategoryListClickListener(this));
            // Created once here; showBannerFooterScreenDelay reposts it on each zap.
            this.footerHideTask = new HideViewsTask(this);
            Utils.FullScreenCall(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and below the player is released on pause. From API 24 an activity can stay
        // visible while paused in multi-window mode, so onStop releases it instead.
        if (Util.SDK_INT <= 23) {
            this.playerFragment.releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.FullScreenCall(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            this.playerFragment.releasePlayer();
        }
    }

    /**
     * lastPos is set first so that playVideo saves it. Then the zap guide debounce restarts and,
     * unless skipBanner is set, the banner shows. An out-of-range position throws from get and is
     * caught, with lastPos already changed.
     */
    public void playChannelByPosition(int position, boolean skipBanner) {
        try {
            this.lastPos = position;
            playVideo(this.channels.get(position));
            this.channelAdapter.notifyDataSetChanged();
            this.handler.removeCallbacks(this.epgTicker);
            nextTimer();
            if (!skipBanner) {
                showBannerFooterScreenDelay(this.channels.get(this.lastPos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the URL as given, without the PIN check and without changing lastPos, and requests the
     * guide at once rather than through the debounce.
     */
    public void playCurrentChannel(String url, int streamId, String logo) {
        try {
            this.playerFragment.play(url);
            getShortEpg(this.user, "" + streamId);
            try {
                Picasso.get().load(logo).error(R.drawable.icon_picture).into(this.channelIconView);
            } catch (Exception e) {
                e.printStackTrace();
                this.channelIconView.setImageResource(R.drawable.icon_picture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps around: with 10 channels, lastPos 9 goes to 0, and -1 also goes to 0. With an empty
     * list lastPos becomes 0, and the get below throws and is caught.
     */
    public void playNextChannel() {
        try {
            if (this.lastPos < this.channels.size() - 1) {
                this.lastPos++;
            } else {
                this.lastPos = 0;
            }
            playVideo(this.channels.get(this.lastPos));
            this.channelAdapter.notifyDataSetChanged();
            this.handler.removeCallbacks(this.epgTicker);
            nextTimer();
            showBannerFooterScreenDelay(this.channels.get(this.lastPos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the other way: lastPos 0 or -1 goes to the last index, so with 10 channels it becomes
     * 9.
     */
    public void playPrevChannel() {
        try {
            if (this.lastPos > 0) {
                this.lastPos--;
            } else {
                this.lastPos = this.channels.size() - 1;
            }
            playVideo(this.channels.get(this.lastPos));
            this.channelAdapter.notifyDataSetChanged();
            this.handler.removeCallbacks(this.epgTicker);
            nextTimer();
            showBannerFooterScreenDelay(this.channels.get(this.lastPos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors nextCategoryLive downward, stopping at position 0, and posts a
     * ReloadLiveChannelsTask instead.
     */
    public void prevCategoryLive() {
        try {
            if (this.selectedCategory > 0) {
                this.selectedCategory--;
                this.categoryTitleText.setText(this.categories.get(this.selectedCategory).getCategory_name());
                this.categoriesViewText.setText(this.categories.get(this.selectedCategory).getCategory_name());
                new Handler().postDelayed(new ReloadLiveChannelsTask(this), this.DELAY_CHANGE_CHANNEL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the favourite based on the channel's current flag, saves the store's full list of
     * favourite names to preferences, and redraws the rows. channels itself is not reloaded, even
     * in the favourites category.
     */
    public void setFavoris(int position) {
        if (!this.channels.get(position).isIs_favorite()) {
            MasterMindsApp.setChannelFavorite(this.channels.get(position).getStream_id(), true);
            Toasty.success(this, this.channels.get(position).getName() + getString(R.string.is_added_to_fav), Toast.LENGTH_SHORT, true).show();
        } else {
            MasterMindsApp.setChannelFavorite(this.channels.get(position).getStream_id(), false);
            Toasty.info(this, this.channels.get(position).getName() + getString(R.string.is_removed_from_fav), Toast.LENGTH_SHORT, true).show();
        }
        this.preferenceHelper.setSharedPreferenceLiveFavorite(MasterMindsApp.getFavChannelNames());
        this.channelAdapter.notifyDataSetChanged();
    }

    public void setIconLogo(Channel channel) {
        try {
            Picasso.get().load(channel.getStream_icon()).error(R.drawable.icon_picture).into(this.channelIconView);
        } catch (Exception e) {
            // An empty icon path throws; the error image replaces the previous channel's logo.
            e.printStackTrace();
            this.channelIconView.setImageResource(R.drawable.icon_picture);
        }

    }

    /**
     * Marks the channel as selected in the store; RemoveFromRecently clears that mark.
     */
    public void setRecentChannels(int position) {
        MasterMindsApp.setChannelSelected(this.channels.get(position).getStream_id(), true);
    }

    /**
     * Set each time setRecord builds its dialog, pointing at that dialog's file name and time
     * inputs.
     */
    public TextView recordFileNameText;
    public TextView recordTimeText;
    /**
     * Builds a non-cancelable record dialog with the file name prefilled from the channel name;
     * the save listener receives position. It needs a non-null configuration for the background
     * colour. It shares alertDialog, cancelButton and saveButton with the PIN dialog, so opening
     * one replaces the other's references.
     */
    public void setRecord(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.alert_record, null);
        builder.setView(inflate);
        inflate.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(this.configuration.getBackgroundColor()));
        this.recordFileNameText = inflate.findViewById(R.id.edtFileName);
        this.recordFileNameText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        this.recordTimeText = inflate.findViewById(R.id.edtTime);
        this.recordTimeText.getBackground().mutate().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        this.cancelButton = inflate.findViewById(R.id.btnCancel);
        this.saveButton = inflate.findViewById(R.id.btnSave);
        this.saveButton.setOnClickListener(new ListChannelRecordClickListener(this, position));
        this.cancelButton.setOnClickListener(new DismissChannelDialogClickListener(this));
        this.alertDialog = builder.create();
        this.alertDialog.setCancelable(false);
        this.recordFileNameText.setText(this.channels.get(position).getName());
        this.alertDialog.show();

    }

    /**
     * Shows the banner with the channel name, the category name and the current guide adapter,
     * which still holds the previous reply until a new guide arrives. The hide task is removed and
     * then reposted, so the banner stays DELAY_SHOW_FOOTER after the last zap: zaps at 0 s and 4 s
     * hide it at 10 s.
     */
    public void showBannerFooterScreenDelay(Channel channel) {
        try {
            this.epgScreenLayout.setVisibility(View.VISIBLE);
            try {
                Picasso.get().load(channel.getStream_icon()).error(R.drawable.icon_picture).into(this.screenLogoView);
            } catch (Exception e) {
                // An empty icon path throws; the banner still gets the error image and its text.
                this.screenLogoView.setImageResource(R.drawable.icon_picture);
            }
            this.channelTitleScreenText.setText(channel.getName());
            this.bouquetTitleText.setText(this.categories.get(this.selectedCategory).getCategory_name());
            this.epgScreenListView.setAdapter(this.epgAdapter);
            this.epgScreenListView.setVisibility(View.VISIBLE);
            this.epgScreenListView.setOnTouchListener(EmptyTouchListener.INSTANCE);
            if (this.footerHideTask != null) {
                this.handler.removeCallbacks(this.footerHideTask);
            }
            this.handler.postDelayed(this.footerHideTask, this.DELAY_SHOW_FOOTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showSearchDlg() {
        SearchDlg dlg = new SearchDlg(this, this.channels, new SearchDlg.DialogSearchListener() {
            @Override
            public void OnSearchClick(Dialog dialog, Channel channel) {
                List<Channel> list = ListChannelLiveActivity.this.channels;
                dialog.dismiss();
                int position = 0;
                for (int index = 0; index < list.size(); index++) {
                    if (channel.getName().equals(list.get(index).getName())) {
                        position = index;
                        break;
                    }
                }
                ListChannelLiveActivity.this.channelListView.setSelection(position);
                ListChannelLiveActivity.this.playChannelByPosition(position, true);
            }

            @Override
            public void OnSearchFavClick(Dialog dialog, Channel channel) {
                List<Channel> list = ListChannelLiveActivity.this.channels;
                int position = 0;
                for (int index = 0; index < list.size(); index++) {
                    if (channel.getName().equals(list.get(index).getName())) {
                        position = index;
                        break;
                    }
                }
                ListChannelLiveActivity.this.setFavoris(position);
            }
        });
        dlg.show();
    }

}
