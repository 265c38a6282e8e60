/*
 * Reads a category id, builds that category's catch-up channel list and shows it full screen,
 * sending taps to CatchupListItemClickListener. The static getArchiveChannels is also called by
 * CatchupCategoryActivity to decide which categories to show and by CatchupChannelActivity to turn
 * a tapped position back into a channel. All three screens therefore rely on the same filter and
 * the same order.
 */
package com.norlabex.cat.dog.player.activity.catchup;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.CatchupChannelAdapter;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.utils.Utils;

import app.listener.catchup.CatchupListItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The catch-up channels of one category ("category_id"); a tap opens the channel's past
 * programmes.
 */
public class CatchupListChannelActivity extends AppCompatActivity {
    public int categoryId;
    public List<Channel> channels = new ArrayList<>();
    public CatchupChannelAdapter adapter;
    public ListView channelListView;

    /**
     * The catch-up channels of the category in store order; CatchupChannelActivity finds its
     * channel by position in this same list.
     */
    public static List<Channel> getArchiveChannels(int categoryId) {
        // A new list is built on every call, in the order of the catch-up store; no matching
        // channel gives an empty list, never null.
        List<Channel> channels = new ArrayList<>();
        for (Channel channel : MasterMindsApp.getCatchUpChannels()) {
            if (channel.getCategory_id() == categoryId) {
                channels.add(channel);
            }
        }
        return channels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_catchup_list_channel);
        new SharedPreferenceHelper(this).getConfiguration().setupBackgroundActivity(this);

        // A missing extra defaults to 0, so the screen then lists the channels whose category id
        // is 0.
        categoryId = getIntent().getIntExtra("category_id", 0);
        // Replaces the field's initial empty list, so the adapter below is given the filtered one.
        channels = getArchiveChannels(categoryId);

        adapter = new CatchupChannelAdapter(this, R.layout.row_catchup_channel, channels);
        channelListView = findViewById(R.id.lvCatchupChannels);
        channelListView.setAdapter(adapter);
        channelListView.setOnItemClickListener(new CatchupListItemClickListener(this));
        channelListView.requestFocus();

        Utils.FullScreenCall(this);
    }
}
