/*
 * Title-less dialog that lists channels and filters them as the user types. Each edit runs a
 * case-insensitive substring match of the text against channel names, over the full list given to
 * the constructor. search_models holds the list the adapter currently shows, so a click position
 * is looked up in the filtered list. A click is reported through OnSearchClick and a long click
 * through OnSearchFavClick, each with this dialog.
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

import java.util.ArrayList;
import java.util.List;

public class SearchDlg extends Dialog implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public Context context;
    public SearchDlg.DialogSearchListener listener;
    private EditText search_txt;
    private ListView search_list;
    /**
     * The caller's unfiltered list, held by reference rather than copied. Every search filters
     * from it.
     */
    private List<Channel> EPGChannels;
    /**
     * Channels the adapter currently shows. Positions from list clicks index into this list.
     */
    private List<Channel> search_models;
    private ChannelAdapter adapter;

    public SearchDlg(@NonNull Context context, List<Channel> EPGChannels, SearchDlg.DialogSearchListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.EPGChannels = EPGChannels;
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
                // Runs after every edit, deletions included, so emptying the box brings back the
                // full list.
                searchChannels(search_txt.getText().toString());
            }
        });
        search_models = this.EPGChannels;
        search_list = findViewById(R.id.search_list);
        adapter = new ChannelAdapter(context, R.layout.row_channnel, this.EPGChannels);
        search_list.setOnItemClickListener(this);
        search_list.setOnItemLongClickListener(this);
        search_list.setAdapter(adapter);
    }

    /**
     * With channels "Sport 1", "News" and "SPORTS HD", typing "sport" keeps "Sport 1" and "SPORTS
     * HD" in their original order. Empty text shows every channel again. Each call builds a new
     * ChannelAdapter instead of updating the old one.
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
        // position indexes search_models, which matches the adapter just set, so the reported
        // Channel is the row the user tapped, even after filtering.
        listener.OnSearchClick(this, search_models.get(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        listener.OnSearchFavClick(this, search_models.get(position));
        return true;
    }

    public interface DialogSearchListener {
        void OnSearchClick(Dialog dialog, Channel model);

        void OnSearchFavClick(Dialog dialog, Channel model);
    }
}
