/*
 * Binds favorite live channels to rows of a fixed layout showing the channel name and its icon,
 * loaded through Glide, reading the constructor's list by reference for the count and each row.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.model.Channel;

import java.util.List;

public class FavLiveAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<Channel> channels;
    private Context context;

    public FavLiveAdapter(Context context, List<Channel> channelList) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        channels = channelList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the channel; callers needing the channel must index the
        // list they supplied.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder listViewHolder;
        if (convertView == null) {
            listViewHolder = new ViewHolder();
            // Inflated against the parent without attaching, so the row takes the parent's layout
            // parameters while the list view adds it itself.
            convertView = layoutInflater.inflate(R.layout.fav_live_list, parent, false);
            listViewHolder.nameView = convertView.findViewById(R.id.list_app_name);
            listViewHolder.iconView = convertView.findViewById(R.id.app_icon);
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ViewHolder) convertView.getTag();
        }

        listViewHolder.nameView.setText(channels.get(position).getName());


        try {
            // Disk and memory caches are both skipped, so each bind fetches the icon again; the
            // placeholder shows while loading and the error image on a failed load. If building
            // the request throws, the local drawable is loaded instead.
            Glide.with(context).load(channels.get(position).getStream_icon()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.icon_picture).error(R.drawable.icon_picture).into(listViewHolder.iconView);
        } catch (Exception e) {
            Glide.with(context).load(R.drawable.icon_picture).into(listViewHolder.iconView);
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView nameView;
        public ImageView iconView;

    }
}
