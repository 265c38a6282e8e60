/*
 * Channel search dialog over live-TV entries. The constructor unwraps each LiveChannelWithEpgModel
 * into its Channel, and as the user types the names are filtered by case-insensitive substring and
 * the list is rebuilt. Tapping a row reports the Channel at that position in the list currently
 * shown, through OnSearchClick. Only plain clicks are wired up; no long-click listener is set.
 */
package com.norlabex.cat.dog.player.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.adapter.ChannelAdapter;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.LiveChannelWithEpgModel;

import java.util.ArrayList;
import java.util.List;

public class SearchEpgChannelDlg extends Dialog implements AdapterView.OnItemClickListener {

    public Context context;
    public SearchEpgChannelDlg.DialogSearchListener listener;
    private EditText search_txt;
    private ListView search_list;
    /**
     * Filled in the constructor with one Channel per input model, in input order. Because this
     * list belongs to the dialog, filtering never changes the caller's list.
     */
    private List<Channel> EPGChannels = new ArrayList<>();
    private List<Channel> search_models;
    private ChannelAdapter adapter;

    public SearchEpgChannelDlg(@NonNull Context context, List<LiveChannelWithEpgModel> EPGChannels, SearchEpgChannelDlg.DialogSearchListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        for (LiveChannelWithEpgModel model : EPGChannels) {
            this.EPGChannels.add(model.getLiveTVModel());
        }
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_search);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        search_txt = findViewById(R.id.search_txt);
        search_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after each edit, so clearing the field brings back every channel.
                searchChannels(search_txt.getText().toString());
            }
        });
        search_models = this.EPGChannels;
        search_list = findViewById(R.id.search_list);
        adapter = new ChannelAdapter(context, R.layout.row_channnel, this.EPGChannels);
        search_list.setOnItemClickListener(this);
        search_list.setAdapter(adapter);
    }

    /**
     * Typing "1" against "Cinema 1", "News" and "Kids 1" leaves "Cinema 1" and "Kids 1". Empty
     * text shows every channel. Each call swaps in a new adapter rather than notifying the old
     * one.
     */
    private void searchChannels(String text) {
        if (text != null && !text.isEmpty()) {
            search_models = new ArrayList<>();
            for (int i = 0; i < EPGChannels.size(); i++) {
                Channel model = EPGChannels.get(i);
                if (model.getName().toLowerCase().contains(text.toLowerCase())) {
                    search_models.add(model);
                }
            }
        } else {
            search_models = new ArrayList<>();
            search_models = EPGChannels;
        }
        adapter = new ChannelAdapter(context, R.layout.row_channnel, search_models);
        search_list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // search_models always matches the adapter on screen, so the position maps to the tapped
        // Channel, even in a filtered list.
        listener.OnSearchClick(this, search_models.get(position));
    }

    public interface DialogSearchListener {
        void OnSearchClick(Dialog dialog, Channel model);

    }
}
