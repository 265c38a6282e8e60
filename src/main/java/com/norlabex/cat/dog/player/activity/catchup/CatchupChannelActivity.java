/*
 * Resolves the channel from two intent extras, shows its name, and asks BaseActivity for the
 * channel's full guide using the stored user. The answer arrives in showShortEpg, which rebuilds
 * the shared epgs list in place so the adapter built in onCreate sees it. The progress bar is
 * hidden both on a reply and in onFinish. Taps on a programme go to PlayerChooserClickListener.
 */
package com.norlabex.cat.dog.player.activity.catchup;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.CatchupEpgAdapter;
import com.norlabex.cat.dog.player.apps.BaseActivity;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.Epg;
import com.norlabex.cat.dog.player.model.ReplyEpg;
import com.norlabex.cat.dog.player.utils.Utils;

import app.listener.catchup.PlayerChooserClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Past programmes of one catch-up channel ("category_id" and "channel_pos" into the category's
 * catch-up channels): the panel's full guide of the channel, keeping what it marks as archived.
 */
public class CatchupChannelActivity extends BaseActivity {
    public Channel channel;
    public CatchupEpgAdapter epgAdapter;
    public List<Epg> epgs = new ArrayList<>();
    public ListView epgListView;
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_catchup_channel);
        preferenceHelper.getConfiguration().setupBackgroundActivity(this);

        // Both extras default to 0, so a missing one selects category 0 or its first channel; the
        // position must fall inside the list getArchiveChannels rebuilds now, or get throws
        // IndexOutOfBoundsException.
        channel = CatchupListChannelActivity.getArchiveChannels(getIntent().getIntExtra("category_id", 0))
                .get(getIntent().getIntExtra("channel_pos", 0));
        user = preferenceHelper.getSharedPreferenceUser();

        ((TextView) findViewById(R.id.txtChannelName)).setText(channel.getName());
        progressBar = findViewById(R.id.progress_main);
        epgAdapter = new CatchupEpgAdapter(this, R.layout.row_catchup_epg, epgs);
        epgListView = findViewById(R.id.lvCatchupEpg);
        epgListView.setAdapter(epgAdapter);
        epgListView.setOnItemClickListener(new PlayerChooserClickListener(this));

        // The stream id is sent as text; the reply is handled by the showShortEpg override below.
        getFullEpg(user, String.valueOf(channel.getStream_id()));
        Utils.FullScreenCall(this);
    }

    @Override
    public void showShortEpg(ReplyEpg epgListings) {
        progressBar.setVisibility(View.GONE);
        // Clearing first makes a repeated reply replace the list instead of appending to it.
        epgs.clear();
        for (Epg epg : epgListings.getEpg_listings()) {
            // Only a has_archive value of exactly 1 keeps a programme; 0 or any other value hides
            // it.
            if (epg.getHas_archive() == 1) {
                epgs.add(epg);
            }
        }
        epgAdapter.notifyDataSetChanged();
        // Focus moves to the list once it has rows, so a remote can scroll it.
        epgListView.requestFocus();
    }

    @Override
    public void onFinish() {
        progressBar.setVisibility(View.GONE);
    }
}
