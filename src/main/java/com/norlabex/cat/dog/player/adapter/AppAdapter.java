/*
 * Binds a list of AppList entries to rows that show each entry's name and icon drawable. The
 * constructor fixes the list and a flag that chooses one of two row layouts. getView inflates a
 * row only when none is offered for reuse, caches its two views in a ViewHolder stored as the view
 * tag, and refills them on every call.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.model.AppList;

import java.util.List;

public class AppAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<AppList> listStorage;
    /**
     * Fixed at construction, so every row of one adapter uses the same layout and a recycled row
     * always matches it.
     */
    private boolean is_home = false;

    public AppAdapter(Context context, List<AppList> customizedListView, boolean _is_home) {
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listStorage = customizedListView;
        is_home = _is_home;
    }

    @Override
    public int getCount() {
        return listStorage.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the AppList; getView reads the entries straight from
        // listStorage.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder listViewHolder;
        if (convertView == null) {
            listViewHolder = new ViewHolder();
            // Both layouts must hold views with the ids list_app_name and app_icon; otherwise
            // findViewById gives null and the setText below throws.
            if(is_home) {
                convertView = layoutInflater.inflate(R.layout.installed_home_list, parent, false);
            }else{
                convertView = layoutInflater.inflate(R.layout.installed_app_list, parent, false);
            }
            listViewHolder.nameText = convertView.findViewById(R.id.list_app_name);
            listViewHolder.iconView = convertView.findViewById(R.id.app_icon);

            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ViewHolder) convertView.getTag();
        }
        // Name and icon are set on every call because a recycled row still shows its previous
        // entry.
        listViewHolder.nameText.setText(listStorage.get(position).getName());
        listViewHolder.iconView.setImageDrawable(listStorage.get(position).getIcon());

        return convertView;
    }

    public static class ViewHolder {
        public TextView nameText;
        public ImageView iconView;
    }
}
