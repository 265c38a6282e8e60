/*
 * Builds the category grid by asking CatchupListChannelActivity.getArchiveChannels for each live
 * category and keeping those with a non-empty result. Because of this, a category shows here
 * exactly when the next screen would list channels for it, in the order of the live category
 * store. The grid is wired to CatchupCategoryClickListener and takes focus so a D-pad works at
 * once.
 */
package com.norlabex.cat.dog.player.activity.catchup;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.CategoryLiveAdapter;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.LiveCategory;
import com.norlabex.cat.dog.player.utils.Utils;

import app.listener.catchup.CatchupCategoryClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the live categories that hold at least one catch-up channel; a tap opens its channels.
 */
public class CatchupCategoryActivity extends AppCompatActivity {
    public List<LiveCategory> archiveCategories = new ArrayList<>();
    public CategoryLiveAdapter adapter;
    public GridView categoryGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_catchup_category);
        new SharedPreferenceHelper(this).getConfiguration().setupBackgroundActivity(this);

        List<Channel> channels = MasterMindsApp.getCatchUpChannels();
        for (LiveCategory category : MasterMindsApp.getLiveCategories()) {
            // Each category costs a full pass over the catch-up channels, so the work grows with
            // categories times channels; an empty store leaves the grid empty.
            if (!CatchupListChannelActivity.getArchiveChannels(category.getCategory_id()).isEmpty()) {
                archiveCategories.add(category);
            }
        }

        adapter = new CategoryLiveAdapter(this, R.layout.row_category_live, archiveCategories);
        // The adapter receives the whole catch-up channel list, not one filtered by category; the
        // two zeros are passed as they stand.
        adapter.setChannels(channels, 0, 0);
        categoryGrid = findViewById(R.id.gridCatchupCategory);
        categoryGrid.setAdapter(adapter);
        categoryGrid.setOnItemClickListener(new CatchupCategoryClickListener(this));
        categoryGrid.requestFocus();

        Utils.FullScreenCall(this);
    }
}
