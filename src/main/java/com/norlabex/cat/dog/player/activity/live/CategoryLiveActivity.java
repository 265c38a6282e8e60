/*
 * Shows a grid of live TV categories and opens the tapped one either as a channel list or as an
 * EPG screen, depending on the "is_live" intent extra. onCreate loads the configuration, the
 * PIN-protected category ids and the category and channel lists from MasterMindsApp. It passes the
 * channels, plus the favorite and recent counts, to CategoryLiveAdapter, and onResume repeats that
 * after the first resume. A tap goes through goNext, which shows a PIN dialog first when the
 * category id is protected. The refresh button either reloads through ConnectingActivity or starts
 * EpgDownloadService and follows its progress through epgDownloadReceiver.
 */
package com.norlabex.cat.dog.player.activity.live;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.epg.LiveEpgActivity;
import com.norlabex.cat.dog.player.activity.home.ConnectingActivity;
import com.norlabex.cat.dog.player.adapter.CategoryLiveAdapter;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.LiveCategory;
import com.norlabex.cat.dog.player.services.EpgDownloadService;
import com.norlabex.cat.dog.player.utils.Utils;

import app.live.listeners.CategoryDismissClickListener;
import app.live.listeners.CodeCheckClickListener;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class CategoryLiveActivity extends AppCompatActivity
{
    public CategoryLiveAdapter adapter;
    public Configuration configuration = new Configuration();
    public GridView categoryGrid;
    public List<LiveCategory> categories = new ArrayList<>();
    public List<Channel> channels = new ArrayList<>();
    public List<Channel> favoriteChannels = new ArrayList<>();
    public List<Channel> recentChannels = new ArrayList<>();
    /**
     * Read from the "is_live" extra in onCreate; true sends taps to ListChannelLiveActivity and
     * refresh to ConnectingActivity, false sends taps to LiveEpgActivity and refresh to
     * EpgDownloadService.
     */
    public boolean isLive = true;
    public Realm realm;
    public ProgressDialog epgProgressDialog;
    public EditText pinEditText;
    public AlertDialog pinDialog;
    public Button saveButton;
    public Button cancelButton;
    public SharedPreferenceHelper preferences;
    public ProgressBar progressBar;
    public Button refreshButton;
    /**
     * Read again from preferences each time the PIN dialog opens, so a PIN changed elsewhere is
     * picked up without recreating the screen.
     */
    public String pinCode = "";
    /**
     * Lets onResume skip the reload that comes right after onCreate, since onCreate has just
     * loaded the same lists.
     */
    public boolean firstResume = true;
    /**
     * Compared against the tapped category's getCategory_id() in goNext, not against the grid
     * position; loaded once in onCreate.
     */
    public List<Integer> pinProtectedCategoryIds = new ArrayList<>();
    /**
     * Cleared on the first "downloading" broadcast, so repeated progress broadcasts do not call
     * show() again on the same dialog; set again when the download ends.
     */
    public boolean epgDialogPending = true;


    /**
     * Handles the two actions registered in registerEpgDownloadReceiver. "downloaded" hides the
     * spinner, closes the dialog and re-enables the refresh button that the EPG refresh disabled.
     */
    private BroadcastReceiver epgDownloadReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            Log.e("playback123_onReceive","onReceive");
            if(intent != null && intent.getAction() != null)
            {
                Log.e("playback123_getAction",String.valueOf(intent.getAction()));

                if(intent.getAction().equals("com.norlabex.cat.dog.epg_downloading"))
                {
                    if(CategoryLiveActivity.this.epgDialogPending)
                    {
                        epgProgressDialog.show();
                        CategoryLiveActivity.this.epgDialogPending = false;
                    }
                }
                else if(intent.getAction().equals("com.norlabex.cat.dog.epg_downloaded"))
                {
                    progressBar.setVisibility(View.GONE);
                    epgProgressDialog.dismiss();
                    refreshButton.setClickable(true);
                    CategoryLiveActivity.this.epgDialogPending = true;
                }
            }

        }
    };

    /**
     * Called from the refresh click before startService, so broadcasts the service sends as soon
     * as it starts are already being listened for.
     */
    private void registerEpgDownloadReceiver()
    {
        // Listen for EPG download progress broadcasts
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norlabex.cat.dog.epg_downloading");
        intentFilter.addAction("com.norlabex.cat.dog.epg_downloaded");
        registerReceiver(epgDownloadReceiver,intentFilter);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        try {
            // Back closes the screen on key down, and returning true keeps the default back
            // handling from running as well.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        } catch (Exception e) {
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_category_live);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        getWindow().setAttributes(params);

        realm = MasterMindsApp.realm;

        epgProgressDialog = new ProgressDialog(this);
        epgProgressDialog.setMessage("EPG is downloading...");

        progressBar = findViewById(R.id.progress_main);
        preferences = new SharedPreferenceHelper(this);
        configuration = preferences.getConfiguration();
        if (configuration != null)
            configuration.setupBackgroundActivity(this);

        // The returned user is not kept here.
        preferences.getSharedPreferenceUser();
        // The ids in this list decide which categories need the PIN dialog before opening.
        pinProtectedCategoryIds = preferences.getSharedPreferenceLiveXXX();

        categoryGrid = findViewById(R.id.rvCategoryLive);

        refreshButton = findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(v -> {

            // Live mode clears the stored last live date and reopens ConnectingActivity with
            // media_type "live"; finish() removes this screen so it is not left under the new one.
            if(isLive)
            {
                preferences.setSharedPreferenceLastLiveDate("");
                Intent intent = new Intent(this, ConnectingActivity.class);
                intent.putExtra("media_type","live");
                startActivity(intent);
                finish();
            }
            else {
                registerEpgDownloadReceiver();
                preferences.setSharedPreferenceLastEpgDate("");
                startService(new Intent(this, EpgDownloadService.class));
                refreshButton.setClickable(false);
            }

        });

        // The refresh lambda reads isLive only when clicked, so setting it after the listener is
        // attached still takes effect.
        isLive = getIntent().getBooleanExtra("is_live", true);

        categories = MasterMindsApp.getLiveCategories();
        channels = MasterMindsApp.getLiveChannels();
        favoriteChannels = MasterMindsApp.getFavChannels();
        recentChannels = MasterMindsApp.getRecentChannels();

        adapter = new CategoryLiveAdapter(this, R.layout.row_category_live, categories);
        // Only the sizes of the favorite and recent lists reach the adapter, alongside the full
        // channel list.
        adapter.setChannels(channels, favoriteChannels.size(), recentChannels.size());

        categoryGrid.setAdapter(adapter);
        // The grid position indexes categories directly and is forwarded as "category_pos", so it
        // follows the order returned by MasterMindsApp.getLiveCategories().
        categoryGrid.setOnItemClickListener((parent, view, position, id) -> goNext(position));

        categoryGrid.requestFocus();

        Utils.FullScreenCall(this);

    }


    /**
     * Builds the target intent before the PIN check so the dialog's save listener can launch it
     * after the PIN is accepted. Example: tapping position 3 in live mode prepares
     * ListChannelLiveActivity with category_pos 3 and is_full false; in EPG mode it prepares
     * LiveEpgActivity with category_pos 3.
     */
    private void goNext(int position) {
        Intent intent;
        if (isLive) {
            intent = new Intent(this, ListChannelLiveActivity.class);
            intent.putExtra("category_pos", position);
            intent.putExtra("is_full", false);
        } else {
            intent = new Intent(this, LiveEpgActivity.class);
            intent.putExtra("category_pos", position);
        }

        if (pinProtectedCategoryIds.contains(categories.get(position).getCategory_id()))
            showAlertPinCodeAuthentication(intent);
        else
            startActivity(intent);
    }

    /**
     * Shows a PIN prompt whose save button gets the pending intent through CodeCheckClickListener
     * and whose cancel button gets CategoryDismissClickListener; both receive this activity.
     */
    private void showAlertPinCodeAuthentication(Intent intent) {
        pinCode = preferences.getSharedPreferencePinCode();

        AlertDialog.Builder pinDialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.alert_pin_code_authentification, null);
        pinDialogBuilder.setView(dialogView);
        // Color.parseColor throws IllegalArgumentException if the configured background color
        // string is not a valid color.
        dialogView.findViewById(R.id.linAlertCodePin).setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));

        pinEditText = dialogView.findViewById(R.id.edtPin);
        // mutate() gives this EditText its own drawable, so the grey tint does not spread to other
        // views sharing the same background drawable.
        Drawable drawable = pinEditText.getBackground().mutate();
        drawable.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        cancelButton = dialogView.findViewById(R.id.btnCancel);
        saveButton = dialogView.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(new CodeCheckClickListener(this, intent));
        cancelButton.setOnClickListener(new CategoryDismissClickListener(this));

        pinDialog = pinDialogBuilder.create();
        // Not cancelable, so the back key and taps outside do not close it; only the two buttons
        // can.
        pinDialog.setCancelable(false);
        pinDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (firstResume)
            firstResume = false;
        else {
            Utils.FullScreenCall(this);

            // Categories are not reloaded here; only the channel, favorite and recent lists are
            // fetched again, so favorite or recent changes made on other screens show up.
            channels = MasterMindsApp.getLiveChannels();
            favoriteChannels = MasterMindsApp.getFavChannels();
            recentChannels = MasterMindsApp.getRecentChannels();

            adapter.setChannels(channels, favoriteChannels.size(), recentChannels.size());
        }
    }


}
