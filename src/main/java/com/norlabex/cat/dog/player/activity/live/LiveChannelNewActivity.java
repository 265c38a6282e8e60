/*
 * Runs the live TV screen: a category list, the channel list of the selected category, an embedded
 * player fragment and short EPG listings, switching between a small-screen layout and full screen.
 * onCreate reads the configuration, the PIN-locked category ids, the user and the saved channel
 * from preferences, builds the category adapter, then getLiveChannels(true) fills the channel list
 * and starts playback. The fields fullScreen, lastPos and selectedCategory are shared state, read
 * and written by the click, key and back handlers and by the listener classes that receive the
 * activity. Every path that plays a list entry writes a SelectedChannel back to preferences, so
 * the next start resumes it. Category changes go through a PIN dialog when the category id is
 * locked, and reload the channels after a short delay; EPG refreshes and banner hiding are
 * scheduled on the shared handler.
 */
package com.norlabex.cat.dog.player.activity.live;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.CategoryAdapter;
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
import com.squareup.picasso.Picasso;

import app.live.listeners.LiveChannelDismissClickListener;
import app.live.listeners.LiveChannelDialogDismissListener;
import app.live.listeners.LiveChannelNameComparator;
import app.live.listeners.ChannelItemClickListener;
import app.live.listeners.LiveChannelRecordClickListener;
import app.live.listeners.LiveChannelLongPressListener;
import app.live.listeners.RefreshChannelsTask;
import app.live.listeners.LiveChannelNameOrderComparator;
import app.live.listeners.LiveTouchListener;
import app.live.listeners.NextCategoryLiveClickListener;
import app.live.listeners.CategoryLongClickListener;
import app.live.listeners.CategorySelectClickListener;
import app.live.listeners.HideLiveControlsTask;
import app.live.listeners.PrevCategoryLiveClickListener;
import app.live.listeners.FocusRestoreTask;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class represents class for view live channels, which extends BaseActivity
 * and implements few methods, which belong to the play/pause live channels
 */

public class LiveChannelNewActivity extends BaseActivity {

    /**
     * Replaced in onCreate by the stored user; getUrl(user) and getShortEpg both need it to build
     * stream and EPG requests.
     */
    public User user = new User();
    /**
     * numberInput buffers digits typed in full screen until Enter; fileNameInput and timeInput
     * point into the record dialog and are only set once setRecord has run.
     */
    public TextView numberInput, fileNameInput, timeInput;
    /**
     * Filled from MasterMindsApp in onCreate; selectedCategory is a position in this list, not a
     * category id.
     */
    public List<LiveCategory> categories = new ArrayList<>();
    /**
     * The list currently shown and played; each getLiveChannels or RemoveFromRecently call
     * replaces it, and lastPos indexes into it.
     */
    public List<Channel> channels = new ArrayList<>();
    public ListView categoryList, channelList, epgListView, epgScreenList;
    public CategoryAdapter categoryAdapter;
    public SharedPreferenceHelper preferenceHelper;
    public ChannelAdapter channelAdapter;
    public EpgAdapter epgAdapter;
    /**
     * A single player instance that lives as long as the activity; loadFragment attaches it once,
     * and every play and release call goes through it.
     */
    public ExtendExoplayerFragment playerFragment = new ExtendExoplayerFragment();
    public EditText pinInput;
    public Button cancelButton, saveButton;
    /**
     * Holds whichever dialog was opened last, PIN or record; both dialogs also overwrite
     * cancelButton and saveButton.
     */
    public AlertDialog alertDialog;
    public LinearLayout videoLayout;
    /**
     * transparentLayout lies over the video and takes the clicks that toggle full screen;
     * epgLayout is the small-screen EPG footer and epgScreenLayout the full-screen banner.
     */
    public LinearLayout transparentLayout, epgLayout, epgScreenLayout, categoriesLayout;
    public EditText searchInput;
    public ListView searchResultList;
    public AppCompatImageView categoryBackButton;
    public AppCompatImageView categoryForwardButton;
    public TextView categoriesTitle;
    /**
     * lastPos is the index in channels of the playing channel, or -1 when none is tracked;
     * selectedCategory is an index into categories.
     */
    public int lastPos = -1, selectedCategory = -1;
    /**
     * Last clicked or selected row of channelList.
     */
    private int current_pos = 0;
    /**
     * In milliseconds: the banner hides 6000 ms after it was last shown, and a category switch
     * reloads its channels 500 ms after the choice.
     */
    public int DELAY_SHOW_FOOTER = 6 * 1000, DELAY_CHANGE_CHANNEL = 500;
    /**
     * Created on the main thread while the activity is constructed, so everything posted to it
     * runs on the UI thread; removeCallbacks on it cancels only tasks posted to this handler.
     */
    public Handler handler = new Handler();
    /**
     * Remaining one-second ticks before the channel-selection EPG request and the playing-channel
     * EPG request fire.
     */
    public int channelCountdown, epgCountdown;
    public ConstraintLayout fullContainer;
    public ImageView logoIcon, screenLogo;
    public TextView screenChannelTitle, screenBouquetTitle;
    public Configuration configuration;
    public boolean fullScreen = false;
    /**
     * Loaded from preferences each time the PIN dialog opens.
     */
    public String pinCode = "";
    /**
     * Category ids that need the PIN before their channels are shown; checked with contains
     * against getCategory_id on every category change.
     */
    private List<Integer> live_xxx = new ArrayList<>();
    public SearchableAdapter searchAdapter;
    /**
     * Both tickers are rebuilt on each start, so removeCallbacks only cancels the instance that is
     * currently pending.
     */
    public Runnable channelTicker;
    public Runnable epgTicker;

    /**
     * Created at the end of onCreate; showBannerFooterScreenDelay removes and reposts it so that
     * only one hide is ever pending.
     */
    public Runnable hideFooterTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar and keeps the display on while video plays; the keep-on flag is
        // applied again through the window attributes after the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//set not lock screen
        setContentView(R.layout.activity_live_channel_new);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();//set blocks screen off
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(layoutParams);
        // Must run before anything below touches a view, and it also creates searchAdapter, which
        // getLiveChannels fills.
        bindView();

        preferenceHelper = new SharedPreferenceHelper(this);
        configuration = preferenceHelper.getConfiguration();
        // The configuration may be absent, in which case the background and icon setup are
        // skipped.
        if (configuration != null) {
            configuration.setupBackgroundActivity(this);
            configuration.setUpIconActivity(this);
        }
        /*Get all LiveChannelXXX id's*/
        live_xxx = preferenceHelper.getSharedPreferenceLiveXXX();
        /*Get user*/
        user = preferenceHelper.getSharedPreferenceUser();
        /*Get extra parameters from another activity*/
        selectedCategory = getIntent().getIntExtra("category_pos", 0);
        // Decides which of the two layouts the screen opens in; it defaults to the small screen.
        fullScreen = getIntent().getBooleanExtra("is_full", false);
        /*Set categories*/
        categories = MasterMindsApp.getLiveCategories();
        /*Set categories adapters*/
        categoryAdapter = new CategoryAdapter(this, R.layout.row_channnel, categories);
        categoryList.setAdapter(categoryAdapter);
        // Scrolls to and checks the category passed in; getting its name below requires categories
        // to be non-empty and category_pos to lie within it.
        categoryList.setSelection(selectedCategory);
        categoryList.setItemChecked(selectedCategory, true);
        categoryAdapter.notifyDataSetChanged();
        categoriesTitle.setText(categories.get(selectedCategory).getCategory_name());
        /*Set live fragment*/
        loadFragment(playerFragment);
        /*Check what is live screen is needed*/
        if (fullScreen) {
            /*We use fullscreen*/
            epgLayout.setVisibility(View.GONE);
            // setFull reads fullScreen, which is already true here because it came from the
            // intent.
            setFull();
            fullContainer.setPadding(0, 0, 0, 0);
            numberInput.setText("");
            // Full screen has no visible list, so focus goes to the overlay that takes clicks.
            transparentLayout.requestFocus();
        } else {
            /*Use small screen*/
            categoryList.setItemsCanFocus(true);
            // Single-choice mode keeps the checked category highlighted in the small layout.
            categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        /*Set channels, which is belong to selected category*/
        getLiveChannels(true);
        /*Hide categories and search*/
        searchResultList.setVisibility(View.GONE);
        searchInput.setVisibility(View.GONE);
        categoriesLayout.setVisibility(View.GONE);
        /*Show and play channels, which is belong to selected category*/
        categoryList.setOnItemClickListener((parent, view, position, id) -> {
            /*Select category from list*/
            if (selectedCategory != position) {
                /*First check is category locked*/
                if (live_xxx.contains(categories.get(position).getCategory_id())) {
                    /*Need password*/
                    showAlertPinCodeAuthentication(position);
                } else {
                    /*No password is needed to visit category*/
                    /*We set selected position, which user click on*/
                    selectedCategory = position;
                    /*Update categories adapter*/
                    categoryAdapter.notifyDataSetChanged();
                    /*Show categories of selected channels*/
                    currentCategoryLive();
                }
            }
        });
        categoryList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Marquee scrolling of the row name only runs in the small layout, where the list
                // is visible.
                if (!fullScreen) {
                    /*Allow marquee-ing*/
                    view.findViewById(R.id.txtName).setSelected(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The first click on a row plays that channel and keeps the small layout; a second click
        // on the row already playing switches to full screen.
        channelList.setOnItemClickListener((parent, view, position, id) -> {
            current_pos = position;
            /*Check - is another channel*/
            if (lastPos != position) {
                /*This is another channel*/
                lastPos = position;
                /*Set recent channels*/
                setRecentChannels(position);
                /*Start playing this channel*/
                playerFragment.play(channels.get(position).getUrl(user));
                // The saved record keeps the url, row position, category index, icon and stream
                // id; getLiveChannels reads it back on the next start.
                preferenceHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(channels.get(position).getUrl(user),
                        position, selectedCategory, channels.get(position).getStream_icon(), channels.get(position).getStream_id()));
                /*Update list adapter*/
                channelAdapter.notifyDataSetChanged();
                /*Show short EPG items of this channel*/
                getShortEpg(user, channels.get(position).getStream_id() + "");
                /*Set current logo icon of channel*/
                setIconLogo(channels.get(position));
                /*Now this is small screen*/
                fullScreen = false;
                /*Set up margins for views*/
                setFull();
                /*We see EPG footer channels*/
                epgLayout.setVisibility(View.VISIBLE);
                // A 3-pixel padding frames the small video; full screen uses 0.
                fullContainer.setPadding(3, 3, 3, 3);
                /*Set empty number*/
                numberInput.setText("");
            } else {
                /*Current channel is playing*/
                /*Set empty number*/
                numberInput.setText("");
                /*Set up margins for views*/
                fullContainer.setPadding(0, 0, 0, 0);
                // Same order as above: the flag first, then setFull, so the guidelines collapse to
                // full screen.
                fullScreen = true;
                setFull();
                /*Hide fullScreen*/
                epgLayout.setVisibility(View.GONE);
                /*Request focus*/
                transparentLayout.requestFocus();
            }
        });
        channelList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Tracks D-pad selection as well as clicks, so current_pos follows whichever row
                // is highlighted.
                current_pos = position;
                if (!fullScreen) {
                    /*Allow marquee-ing*/
                    view.findViewById(R.id.txtName).setSelected(true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        channelList.setOnItemLongClickListener(new LiveChannelLongPressListener(this));
        // Clicks in the search results are handled by a listener that holds this activity.
        searchResultList.setOnItemClickListener(new ChannelItemClickListener(this));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the result list by the typed text, then moves focus to it so that D-pad
                // keys land on the matches.
                if (searchAdapter != null) {
                    searchAdapter.getFilter().filter(searchInput.getText().toString());
                    searchResultList.requestFocus();
                }
            }
        });
        // Three cases: small screen goes to full screen; full screen with the banner showing goes
        // back to the small screen; full screen without the banner hides the panels and shows the
        // banner.
        transparentLayout.setOnClickListener(v -> {
            if (!fullScreen) {
                    /*Now small screen, needs to go to fullScreen*/
                epgLayout.setVisibility(View.GONE);
                fullScreen = true;
                setFull();
                fullContainer.setPadding(0, 0, 0, 0);
                numberInput.setText("");
                transparentLayout.requestFocus();
            } else {
                    /*Banner is showing: hide it and go back to small screen*/
                if (epgScreenLayout.getVisibility() == View.VISIBLE) {
                    // Going back to the small screen hides the banner and its EPG list, then
                    // restores list focus after 500 ms through focusChannelInListView.
                    epgScreenLayout.setVisibility(View.GONE);
                    epgScreenList.setVisibility(View.GONE);
                    numberInput.setText("");
                    fullScreen = false;
                    setFull();
                    epgLayout.setVisibility(View.VISIBLE);
                    focusChannelInListView();
                    fullContainer.setPadding(3, 3, 3, 3);
                    searchResultList.setVisibility(View.GONE);
                    searchInput.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.GONE);
                } else {
                        /*Hide categories*/
                    categoriesLayout.setVisibility(View.GONE);
                        /*Hide search result if showing*/
                    searchResultList.setVisibility(View.GONE);
                    searchInput.setVisibility(View.GONE);
                    numberInput.setText("");
                    /*Show banner of the current channel*/
                    if (lastPos != -1 && lastPos < channels.size()) {
                        showBannerFooterScreenDelay(channels.get(lastPos));
                    } else {
                        epgScreenLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        transparentLayout.setOnLongClickListener(new CategoryLongClickListener(this));
        /*Made Banner Footer Delay*/
        hideFooterTask = new HideLiveControlsTask(this);
    }

    /**
     * Clears the recent flag of the channel at position, then replaces channels with the recent
     * list whatever the current category is; position refers to the list as it was before the
     * reload.
     */
    private void RemoveFromRecently(int position) {
        /*Unmark channel as recently watched*/
        MasterMindsApp.setChannelSelected(channels.get(position).getStream_id(), false);
        /*Save channels*/
        channels = MasterMindsApp.getRecentChannels();
        /*Update adapter*/
        channelAdapter.setChannelList(channels);
    }

    /*Set live fragment*/
    private void loadFragment(Fragment fragment) {
        // Puts the player into the frameLayout container, replacing anything already there; commit
        // schedules the change rather than running it at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout, fragment);
        transaction.commit();
    }

    /*Start EPG Ticker*/
    private void startTimer() {
        // With a countdown of 1, the first run decrements it to 0 and posts itself 1000 ms ahead;
        // the second run requests the EPG of the row highlighted at that moment, or nothing if no
        // row is selected.
        channelCountdown = 1;//In seconds
        channelTicker = () -> {
            // Tick tock
            if (channelCountdown < 1) {
                /*Show current EPG*/
                if (channelList.getSelectedItemPosition() > -1) {
                    getShortEpg(user, "" + channels.get(channelList.getSelectedItemPosition()).getStream_id());
                }
            } else {
                /*Wait for the next tick*/
                runNextTicker();
            }
        };
        // Runs the first tick at once on the calling thread; later ticks come from the handler.
        channelTicker.run();
    }

    /*Update EPG Ticker*/
    private void updateTimer() {
        // Cancelling the pending tick before starting over debounces fast scrolling: with keys
        // released at 0 ms and 600 ms, the first tick is removed and only one EPG request is sent,
        // at about 1600 ms.
        handler.removeCallbacks(channelTicker);

        startTimer();
    }

    /*Refresh EPG of the playing channel after a short delay*/
    private void nextTimer() {
        // Same one-second delay as startTimer, but the request is for the playing channel at
        // lastPos rather than the highlighted row.
        epgCountdown = 1;
        epgTicker = () -> {
            // Tick tock
            if (epgCountdown < 1) {
                 /*Now show EPG for current programm of selected channel*/
                getShortEpg(user, "" + channels.get(lastPos).getStream_id());
            } else {
                /*Wait for the next tick*/
                runNextTimeTicker();
            }
        };
        epgTicker.run();
    }

    /*Run Another Ticker*/
    private void runNextTicker() {
        --channelCountdown;
        // Posting at uptimeMillis plus 1000 is the same as a 1000 ms postDelayed on the shared
        // handler.
        final long next = SystemClock.uptimeMillis() + 1000L;
        handler.postAtTime(channelTicker, next);
    }

    private void runNextTimeTicker() {
        --epgCountdown;
        final long next = SystemClock.uptimeMillis() + 1000L;
        handler.postAtTime(epgTicker, next);
    }

    /*Bundle all views*/
    public void bindView() {
        fullContainer = findViewById(R.id.fullContainer);
        numberInput = findViewById(R.id.edtNumber);
        logoIcon = findViewById(R.id.iconLogo);
        epgListView = findViewById(R.id.rvEpgChannel);
        epgScreenList = findViewById(R.id.rvEpgChannelScreen);
        epgScreenLayout = findViewById(R.id.linEpgChannelScreen);
        screenChannelTitle = findViewById(R.id.txtTitleChannelScreen);
        screenBouquetTitle = findViewById(R.id.txtTitleBouquetScreen);
        screenLogo = findViewById(R.id.imgLogoScreen);
        transparentLayout = findViewById(R.id.linearTransp);
        categoryList = findViewById(R.id.category_list);
        channelList = findViewById(R.id.rvChannel);
        videoLayout = findViewById(R.id.linVideo);
        epgLayout = findViewById(R.id.linEpg);
        categoriesLayout = findViewById(R.id.ll_categories_view);
        categoryBackButton = findViewById(R.id.btn_category_back);
        categoryForwardButton = findViewById(R.id.btn_category_fwd);
        // The arrow buttons step through categories via listeners that hold this activity.
        categoryForwardButton.setOnClickListener(new NextCategoryLiveClickListener(this));
        categoryBackButton.setOnClickListener(new PrevCategoryLiveClickListener(this));
        categoriesTitle = findViewById(R.id.tv_categories_view);
        searchInput = findViewById(R.id.et_search);
        searchResultList = findViewById(R.id.lv_ch);
        // Starts empty; getLiveChannels hands it the current channel list after each load.
        searchAdapter = new SearchableAdapter(this, new ArrayList<>());
    }

    /*Get all live channels*/
    public void getLiveChannels(Boolean isFirst) {
        // The saved row position is kept only on the first load and only when the saved url is
        // non-empty; every other case resets lastPos to -1, and an exception while reading the
        // saved record counts as having none.
        SelectedChannel selectedChannel = preferenceHelper.getSharedPreferenceSelectedChannel();
        int position = -1;
        try {
            if (isFirst) {
                if (selectedChannel != null) {
                    if (selectedChannel.getUrl().length() > 0) {
                        position = selectedChannel.getPosChannel();
                    } else {
                        lastPos = -1;
                    }
                } else {
                    lastPos = -1;
                }
            } else {
                lastPos = -1;
            }
        } catch (Exception e) {
            /*No selected channels*/
            lastPos = -1;
        }
        /*This is favorites live channels*/
        if (categories.get(selectedCategory).getCategory_id() == 3000) {
            channels = MasterMindsApp.getFavChannels();
        } else if (categories.get(selectedCategory).getCategory_id() == 2000) {//Live channels
            /*Get all live channel*/
            channels = MasterMindsApp.getLiveChannels();
            Collections.sort(channels, LiveChannelNameOrderComparator.INSTANCE);
        } else if (categories.get(selectedCategory).getCategory_id() == 1000) {//Recent channels
            channels = MasterMindsApp.getRecentChannels();
        } else {
            channels = MasterMindsApp.getChannelsByCategory(categories.get(selectedCategory).getCategory_id());//Selected category
            Collections.sort(channels, LiveChannelNameComparator.INSTANCE);
        }
        // A new adapter is built for each load, so the list's old selection is lost.
        channelAdapter = new ChannelAdapter(this, R.layout.row_channnel, channels);
        channelList.setAdapter(channelAdapter);
        if (selectedChannel != null) {
            if (selectedCategory == selectedChannel.getPosCategoryLive()) {
                // The saved index is only reused when it was saved under this same category, since
                // it is a position in that category's list. It is selected after setAdapter,
                // which resets the selection.
                if (position != -1) {
                    lastPos = position;
                    channelList.setSelection(position);
                }
            }
        }
        // The search list is given the same channels that were just loaded.
        searchAdapter.setChannelList(channels);
        searchResultList.setAdapter(searchAdapter);
        // With no restored channel, focus goes to the first search result.
        if (lastPos == -1) {
            searchResultList.setSelection(0);
            searchResultList.requestFocus();
        }
        // On the first load, a missing saved channel plays row 0 without a banner, while a saved
        // one plays its stored url directly, even when it was saved under another category; in
        // that case lastPos stays -1.
        if (isFirst) {
            if (selectedChannel == null) {
                lastPos = 0;
                playChannelByPosition(lastPos, true);
            } else {
                playCurrentChannel(selectedChannel.getUrl(), selectedChannel.getStream_idl(), selectedChannel.getLogo());
            }
        } else {
            // On later loads, list focus is restored after 500 ms.
            focusChannelInListView();
            try {
                if (lastPos != -1) {
                    playChannelByPosition(lastPos, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showShortEpg(ReplyEpg epg) {
        try {
            if (epg.getEpg_listings().size() > 0) {
                // Kept in a field because showBannerFooterScreenDelay reuses the most recent
                // listings for the banner.
                epgAdapter = new EpgAdapter(this, R.layout.row_epg_channel, epg.getEpg_listings());
                if (fullScreen) {
                    epgScreenList.setAdapter(epgAdapter);
                    epgScreenList.setVisibility(View.VISIBLE);
                } else {
                    epgListView.setAdapter(epgAdapter);
                    epgListView.setVisibility(View.VISIBLE);
                }
            } else {
                epgScreenList.setVisibility(View.GONE);
                epgListView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Handel Clicks on Keys */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Only key releases are handled here; key presses go straight to super, so the list
            // has already moved by the time the release arrives.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (fullScreen) {
                    /*Full screen*/
                    if ((event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)) {
                        // While search results are visible, up and down move within that list
                        // instead of changing channel.
                        if (searchResultList.getVisibility() == View.GONE) {
                            playNextChannel();
                        }
                    } else if ((event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
                        if (searchResultList.getVisibility() == View.GONE) {
                            playPrevChannel();
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_0) {
                        numberInput.append("0");
                        // Returning false without calling super keeps the digit from reaching the
                        // focused view; it goes only into the number buffer.
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_1) {
                        numberInput.append("1");
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_2) {
                        numberInput.append("2");
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_3) {
                        numberInput.append("3");
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_4) {
                        numberInput.append("4");
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_5) {
                        numberInput.append("5");
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_6) {
                        numberInput.append("6");
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_7) {
                        numberInput.append("7");
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_8) {
                        numberInput.append("8");
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_9) {
                        numberInput.append("9");
                        return false;
                    } else if ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
                            || (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        if (numberInput.getText().length() > 0) {
                            try {
                                // Typed numbers are 1-based: "12" becomes position 11 and plays
                                // only when at least 12 channels are loaded. Out-of-range numbers
                                // are ignored, text that does not parse as an int is logged, and
                                // the buffer is cleared either way.
                                int position = (Integer.valueOf(numberInput.getText().toString()) - 1);
                                if (position >= 0 && position <= channels.size() - 1) {
                                    /*Show and update one minute EPG*/
                                    playChannelByPosition(position, false);
                                }
                            } catch (NumberFormatException w) {
                                w.printStackTrace();
                            }
                            numberInput.setText("");
                            return false;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Left and right change category only while the search results are
                        // visible.
                        if (searchResultList.getVisibility() == View.VISIBLE) {
                            prevCategoryLive();
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (searchResultList.getVisibility() == View.VISIBLE) {
                            nextCategoryLive();
                        }
                    }
                } else {
                    if ((event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)) {
                        // The list already moved on the key press; restarting the ticker fetches
                        // the EPG of the new row one second after the last release.
                        updateTimer();
                        return false;
                    } else if ((event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN) || (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)) {
                        updateTimer();
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        return false;
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        // In the small layout, Back releases the player and closes the screen.
                        playerFragment.releasePlayer();
                        finish();
                    }
                }
            }
        } catch (Exception e) {
            /*Errors while handling keys are ignored*/
        }
        // Exceptions thrown while handling a key are dropped, and the event still reaches the
        // default dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // In the small layout, Back leaves the screen; in full screen it first closes the search
        // panel if it is open, and otherwise returns to the small layout.
        if (!fullScreen) {
            /*We watch small screen video*/
            playerFragment.releasePlayer();
            finish();
        } else {
            if (searchResultList.getVisibility() == View.VISIBLE) {
                /*Hide search*/
                searchResultList.setVisibility(View.GONE);
                searchInput.setVisibility(View.GONE);
                categoriesLayout.setVisibility(View.GONE);
            } else {
                /*Hide channels list and show small video*/
                numberInput.setText("");
                epgLayout.setVisibility(View.VISIBLE);
                // Focus goes back to the playing row after 500 ms, once the list is visible again.
                focusChannelInListView();
                fullScreen = false;
                /*Set screen*/
                setFull();
                channelAdapter.notifyDataSetChanged();
                fullContainer.setPadding(3, 3, 3, 3);
            }
        }
    }

    private void showAlertPinCodeAuthentication(final int selectedPosition) {
        // Reads the current PIN each time, so a PIN changed elsewhere applies to the next dialog.
        pinCode = preferenceHelper.getSharedPreferencePinCode();
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.alert_pin_code_authentification, null);
        mBuilder.setView(mView);
        View linearLayout = mView.findViewById(R.id.linAlertCodePin);
        linearLayout.setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));
        pinInput = mView.findViewById(R.id.edtPin);
        // mutate gives this field its own drawable state, so the grey tint does not spread to
        // other views that share the same background.
        Drawable wrappedDrawable = pinInput.getBackground().mutate();
        wrappedDrawable.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        cancelButton = mView.findViewById(R.id.btnCancel);
        saveButton = mView.findViewById(R.id.btnSave);
        // The save listener gets the target position so it can open that category once the PIN is
        // checked.
        saveButton.setOnClickListener(new CategorySelectClickListener(this, selectedPosition));
        cancelButton.setOnClickListener(new LiveChannelDismissClickListener(this));
        alertDialog = mBuilder.create();
        // Not cancelable, so only the two buttons close the dialog.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /*Play current channel*/
    public void playCurrentChannel(String url, int id, String icon) {
        // Plays a url directly without touching lastPos or the saved channel; it is used when
        // resuming the stored channel.
        try {
            playerFragment.play(url);
            getShortEpg(user, id + "");
            try {
                // Picasso shows the error image when loading fails, and the catch below covers
                // load calls that throw outright, such as an empty path.
                Picasso.get().load(icon).error(R.drawable.icon_picture).into(logoIcon);
            } catch (Exception e) {
                e.printStackTrace();
                logoIcon.setImageResource(R.drawable.icon_picture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Play channel at the given position*/
    public void playChannelByPosition(int position, boolean isStart) {
        try {
            // Shared path for numeric entry, search and first start: it sets lastPos, plays,
            // saves, refreshes the rows and restarts the EPG ticker. isStart only suppresses the
            // banner.
            lastPos = position;
            playerFragment.play(channels.get(lastPos).getUrl(user));
            preferenceHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(channels.get(lastPos).getUrl(user),
                    lastPos, selectedCategory, channels.get(lastPos).getStream_icon(), channels.get(lastPos).getStream_id()));
            channelAdapter.notifyDataSetChanged();
            // Cancels the pending EPG request of the previous channel, so rapid zapping sends only
            // one request, for the channel it ends on.
            handler.removeCallbacks(epgTicker);
            nextTimer();
            setIconLogo(channels.get(lastPos));
            if (!isStart) {
                showBannerFooterScreenDelay(channels.get(lastPos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Play next channel*/
    public void playNextChannel() {
        try {
            // Wraps from the last channel to the first, and from the first to the last.
            lastPos = lastPos < channels.size() - 1 ? lastPos + 1 : 0;
            playerFragment.play(channels.get(lastPos).getUrl(user));
            preferenceHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(channels.get(lastPos).getUrl(user),
                    lastPos, selectedCategory, channels.get(lastPos).getStream_icon(), channels.get(lastPos).getStream_id()));
            channelAdapter.notifyDataSetChanged();
            handler.removeCallbacks(epgTicker);
            nextTimer();
            setIconLogo(channels.get(lastPos));
            showBannerFooterScreenDelay(channels.get(lastPos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Play previous channel*/
    public void playPrevChannel() {
        try {
            // Example with 5 channels: lastPos 0 goes to 4, and lastPos -1 also goes to 4. An
            // empty list gives index -1, whose lookup throws and is only logged.
            lastPos = lastPos > 0 ? lastPos - 1 : channels.size() - 1;
            playerFragment.play(channels.get(lastPos).getUrl(user));
            preferenceHelper.setSharedPreferenceSelectedChannel(new SelectedChannel(channels.get(lastPos).getUrl(user),
                    lastPos, selectedCategory, channels.get(lastPos).getStream_icon(), channels.get(lastPos).getStream_id()));
            channelAdapter.notifyDataSetChanged();
            handler.removeCallbacks(epgTicker);
            nextTimer();
            setIconLogo(channels.get(lastPos));
            showBannerFooterScreenDelay(channels.get(lastPos));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void focusChannelInListView() {
        // Uses a fresh Handler, so removeCallbacks on the shared handler cannot cancel this focus
        // restore.
        new Handler().postDelayed(new FocusRestoreTask(this), 500);
    }

    /*Logo icon image*/
    public void setIconLogo(Channel channel) {
        try {
            Picasso.get().load(channel.getStream_icon()).error(R.drawable.icon_picture).into(logoIcon);
        } catch (Exception e) {
            // An empty icon path throws; the error image replaces the previous channel's logo.
            e.printStackTrace();
            logoIcon.setImageResource(R.drawable.icon_picture);
        }
    }

    /*Set Favorite for current position*/
    public void setFavoris(final int position) {
        // Toggles on the channel's current favorite flag, shows a matching toast, then stores the
        // list of favorite names from MasterMindsApp in preferences.
        if (!channels.get(position).isIs_favorite()) {
            MasterMindsApp.setChannelFavorite(channels.get(position).getStream_id(), true);
            Toasty.success(this, channels.get(position).getName() + this.getString(R.string.is_added_to_fav), Toast.LENGTH_SHORT, true).show();
        } else {
            MasterMindsApp.setChannelFavorite(channels.get(position).getStream_id(), false);
            Toasty.info(this, channels.get(position).getName() + this.getString(R.string.is_removed_from_fav), Toast.LENGTH_SHORT, true).show();
        }
        preferenceHelper.setSharedPreferenceLiveFavorite(MasterMindsApp.getFavChannelNames());
        channelAdapter.notifyDataSetChanged();
    }

    /* Record Channels if access is granted*/
    public void setRecord(final int position) {
        // Reached from the permission listener once storage access is granted; the dialog reuses
        // the alertDialog and button fields of the PIN dialog.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.alert_record, null);
        mBuilder.setView(mView);
        View linearLayout = mView.findViewById(R.id.linAlertCodePin);
        linearLayout.setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));
        fileNameInput = mView.findViewById(R.id.edtFileName);
        Drawable wrappedDrawable = fileNameInput.getBackground().mutate();
        wrappedDrawable.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        timeInput = mView.findViewById(R.id.edtTime);
        wrappedDrawable = timeInput.getBackground().mutate();
        wrappedDrawable.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        cancelButton = mView.findViewById(R.id.btnCancel);
        saveButton = mView.findViewById(R.id.btnSave);
        // The save listener gets the channel position; the file name field is filled with the
        // channel name before the dialog appears.
        saveButton.setOnClickListener(new LiveChannelRecordClickListener(this, position));
        cancelButton.setOnClickListener(new LiveChannelDialogDismissListener(this));
        alertDialog = mBuilder.create();
        alertDialog.setCancelable(false);
        fileNameInput.setText(channels.get(position).getName());
        alertDialog.show();
    }

    public void nextCategoryLive() {
        try {
            // Stops at the last category with no wrap-around; the index and title change before
            // the PIN check, so a locked category's title shows while its PIN is still being asked
            // for.
            if (selectedCategory < categories.size() - 1) {
                /*We increase selected position*/
                ++selectedCategory;
                categoriesTitle.setText(categories.get(selectedCategory).getCategory_name());
                if (live_xxx.contains(categories.get(selectedCategory).getCategory_id())) {
                    /*Show password dialog or not if need*/
                    showAlertPinCodeAuthentication(selectedCategory);
                } else {
                    /*No password is needed*/
                    categoryAdapter.notifyDataSetChanged();
                    /*Show categories of selected channels*/
                    currentCategoryLive();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Get current category channels*/
    public void currentCategoryLive() {
        try {
            // The reload runs 500 ms later on a fresh Handler, after the new selectedCategory and
            // adapter state are in place.
            new Handler().postDelayed(new RefreshChannelsTask(this), DELAY_CHANGE_CHANNEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Select previous category*/
    public void prevCategoryLive() {
        try {
            // Stops at the first category; it otherwise mirrors nextCategoryLive, including
            // changing the title before the PIN check.
            if (selectedCategory > 0) {
                /*We decrease selected position*/
                --selectedCategory;
                categoriesTitle.setText(categories.get(selectedCategory).getCategory_name());
                if (live_xxx.contains(categories.get(selectedCategory).getCategory_id())) {
                    /*Show password dialog or not if need*/
                    showAlertPinCodeAuthentication(selectedCategory);
                } else {
                    /*No password is needed*/
                    categoryAdapter.notifyDataSetChanged();
                    /*Show categories of selected channels*/
                    currentCategoryLive();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Show search dialog*/
    public void showSearchDlg() {
        new SearchDlg(this, channels, new SearchDlg.DialogSearchListener() {
            @Override
            public void OnSearchClick(Dialog dialog, Channel channel) {
                /*Get selected item*/
                int id = 0;
                // Finds the picked channel by name: the first equal name wins, and a name that is
                // not found falls back to row 0. It plays with isStart true, so no banner appears.
                for (int i = 0; i < channels.size(); i++) {
                    if (channel.getName().equals(channels.get(i).getName())) {
                        id = i;
                        break;
                    }
                }
                playChannelByPosition(id, true);
            }

            @Override
            public void OnSearchFavClick(Dialog dialog, Channel channel) {
                /*Get selected item*/
                int id = 0;
                // Same name lookup as above; a name that is not found toggles the favorite of row
                // 0.
                for (int i = 0; i < channels.size(); i++) {
                    if (channel.getName().equals(channels.get(i).getName())) {
                        id = i;
                        break;
                    }
                }
                setFavoris(id);
            }
        }).show();
    }

    /*Add current channel in recently*/
    public void setRecentChannels(int position) {
        MasterMindsApp.setChannelSelected(channels.get(position).getStream_id(), true);
    }

    public void onOptionClick(final int position, DialogInterface dialog, int item) {
        // Items 0 to 5 map to favorite, search, record, two external players and
        // remove-from-recent; any item, even an unlisted one, dismisses the dialog.
        switch (item) {
            case 0:// Favorite
                setFavoris(position);
                break;
            case 1:// Search
                showSearchDlg();
                break;
            case 2:// Record
                // Recording first asks for write access to external storage; the listener opens
                // the record dialog only if access is granted.
                Dexter.withActivity(this).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new LiveChannelRecordPermissionListener(this, position)).check();
                break;
            case 3:// MXPlayer
                // The embedded player is released before handing the url to another app, so the
                // stream is not held open by two players.
                playerFragment.releasePlayer();
                try {
                    Intent mxPlayerIntent = new Intent(Intent.ACTION_VIEW);
                    mxPlayerIntent.setPackage("com.mxtech.videoplayer.ad");
                    mxPlayerIntent.setData(Uri.parse(channels.get(position).getUrl(user)));
                    // If the target package cannot handle the intent, the catch opens its store
                    // page through the market scheme instead.
                    startActivity(mxPlayerIntent);
                } catch (Exception e) {
                    // If MX Player can't be opened, show it in the store
                    final Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case 4:// VLC
                playerFragment.releasePlayer();
                try {
                    Intent vlcIntent = new Intent(Intent.ACTION_VIEW);
                    vlcIntent.setPackage("org.videolan.vlc");
                    vlcIntent.setDataAndType(Uri.parse(channels.get(position).getUrl(user)), "video/*");
                    startActivity(vlcIntent);
                } catch (Exception e) {
                    // If VLC can't be opened, show it in the store
                    final Intent intent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("market://details?id=org.videolan.vlc"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case 5:// Remove From Recently
                RemoveFromRecently(position);
                break;
        }
        dialog.dismiss();
    }

    /**
     * Moves the guidelines to switch between full screen and small screen
     */
    private void setFull() {
        ConstraintSet constraintSet = new ConstraintSet();
        // Starts from the container's current constraints, so only the two guideline percentages
        // change.
        constraintSet.clone(fullContainer);
        if (fullScreen) {
            // Both guidelines at 0 give the video the whole container; the small layout puts
            // guideline2 at 45% and guideline4 at 10%.
            constraintSet.setGuidelinePercent(R.id.guideline2, 0f);
            constraintSet.setGuidelinePercent(R.id.guideline4, 0f);
        } else {
            constraintSet.setGuidelinePercent(R.id.guideline2, 0.45f);
            constraintSet.setGuidelinePercent(R.id.guideline4, 0.1f);
        }

        constraintSet.applyTo(fullContainer);
    }

    public void showBannerFooterScreenDelay(Channel channel) {
        try {
            /*Show and project epg on player screen*/
            epgScreenLayout.setVisibility(View.VISIBLE);
            /*Show banner*/
            try {
                Picasso.get().load(channel.getStream_icon()).error(R.drawable.icon_picture).into(screenLogo);
            } catch (Exception e) {
                // An empty icon path throws; the banner still gets the error image and its text.
                screenLogo.setImageResource(R.drawable.icon_picture);
            }
            screenChannelTitle.setText(channel.getName());
            screenBouquetTitle.setText((categories.get(selectedCategory).getCategory_name()));
            // Reuses the most recent EPG listings, which may still belong to the previous channel
            // until the delayed request returns.
            epgScreenList.setAdapter(epgAdapter);
            epgScreenList.setVisibility(View.VISIBLE);
            epgScreenList.setOnTouchListener(LiveTouchListener.INSTANCE);
            /*Do not call multiple instances of this task*/
            if (hideFooterTask != null) {
                // Removing before reposting keeps a single pending hide, measured from the last
                // call: a banner shown at 0 s and again at 4 s hides at about 10 s.
                handler.removeCallbacks(hideFooterTask);
            }
            /*Run the footer task after DELAY_SHOW_FOOTER*/
            handler.postDelayed(hideFooterTask, DELAY_SHOW_FOOTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // On API 24 and later, an activity can stay visible after onPause in multi-window mode, so
        // the player is released in onStop there and in onPause on older versions.
        if (Util.SDK_INT > 23)
            playerFragment.releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT <= 23)
            playerFragment.releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.FullScreenCall(this);
    }
}
