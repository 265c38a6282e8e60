/*
 * Presents a full-screen dialog fragment for choosing a live channel. Creating the view fills the
 * category list from the app-wide data. Category clicks go to ChooseChannelItemClickListener,
 * which is given this fragment. getLiveChannels fills the channel list for a category id. A
 * channel click dismisses the dialog and passes the chosen Channel to the SelectChannel callback.
 * That callback must be set first through setSelectChannelListener.
 */
package com.norlabex.cat.dog.player.activity.multi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.CategoryLiveAdapter;
import com.norlabex.cat.dog.player.adapter.ChannelAdapter;
import com.norlabex.cat.dog.player.apps.Constants;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.LiveCategory;
import com.norlabex.cat.dog.player.model.User;

import app.ui.channel.ChooseChannelItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseChannelActivity extends DialogFragment {


    /**
     * Receives the picked channel. It stays null until setSelectChannelListener is called, and the
     * channel click handler calls it without a check.
     */
    private SelectChannel selectChannelListener;

    public List<LiveCategory> liveCategories = new ArrayList<>();

    public CategoryLiveAdapter categoryAdapter;
    public ChannelAdapter channelAdapter;
    /**
     * The list last loaded by getLiveChannels. The channel click handler indexes into it, so it
     * must be the same list the current channel adapter shows.
     */
    public List<Channel> channels;
    public static ChooseChannelActivity newInstance(User user) {
        ChooseChannelActivity fragment = new ChooseChannelActivity();
        return fragment;
    }

    /**
     * Assigned in onCreateView. The load methods below call setAdapter on these lists, so they
     * must not run before the view is created.
     */
    public ListView categoryListView;

    public ListView channelListView;




    // 2000: all live channels, 3000: favourites, 1000: recent, otherwise a category id
    public void getLiveChannels(int id){
        // The id is compared against the special constants first. Any other value, including an
        // unknown one, is treated as a category id.
        if (id == Constants.ALL_ID){
            channels = MasterMindsApp.getLiveChannels();
        } else if (id == Constants.FAVORITES_ID){
            channels = MasterMindsApp.getFavChannels();
        } else if (id == Constants.RECENTLY_ID){
            channels = MasterMindsApp.getRecentChannels();
        }else {
            channels = MasterMindsApp.getChannelsByCategory(id);
        }

        // A new adapter is built on every call, so switching category replaces the channel list's
        // contents. It does not append to them.
        channelAdapter = new ChannelAdapter(getContext(), R.layout.row_channnel, channels);
        channelListView.setAdapter(channelAdapter);
    }

    public void get_live_categories(){
        // Replaces the field with the app-wide category list and shows it through a fresh adapter.
        liveCategories = MasterMindsApp.getLiveCategories();

        categoryAdapter = new CategoryLiveAdapter(getContext(), R.layout.row_category_live, liveCategories);


        categoryListView.setAdapter(categoryAdapter);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is set in onCreate, before the dialog and its view are built, so the
        // full-screen theme applies to them.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_choose_channel, container);

        super.onCreate(savedInstanceState);
        // Both lists are looked up before get_live_categories runs, because that method sets the
        // category list's adapter.
        this.categoryListView = view.findViewById(R.id.rvCategory);
        this.channelListView = view.findViewById(R.id.rvChannel);

        new SharedPreferenceHelper(getContext());

        get_live_categories();


        categoryListView.setOnItemClickListener(new ChooseChannelItemClickListener(this));

        channelListView.setOnItemClickListener((adapterView, view1, i, l) -> {
            // The dialog is dismissed before the callback runs. The channel is still read from
            // this fragment's channels list at the clicked position.
            dismiss();
            selectChannelListener.onSelected(channels.get(i));
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    public interface SelectChannel{
        void onSelected(Channel channel);
    }

    public void setSelectChannelListener(SelectChannel selectChannelListener) {
        this.selectChannelListener = selectChannelListener;
    }
}
