/*
 * Binds live channels to rows with a 1-based number badge, name, stream icon loaded through
 * Picasso, and a favorite marker. The channel list can be swapped with setChannelList, and
 * getCount and getItem read that field so they follow the replacement. When the adapter's context
 * is one of two live channel activities, the row whose position equals that activity's lastPos
 * gets a selected badge background and the others get the plain one.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.live.ListChannelLiveActivity;
import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;
import com.norlabex.cat.dog.player.model.Channel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChannelAdapter extends ArrayAdapter<Channel> {
    /**
     * May be replaced by setChannelList; the list handed to the superclass constructor is then no
     * longer read by this class's overrides.
     */
    public List<Channel> channels;
    public LayoutInflater inflater;
    public int layoutId;
    public ViewHolder viewHolder;
    public Context context;

    public ChannelAdapter(Context context, int resource, List<Channel> objects) {
        super(context, resource, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = resource;
        this.channels = objects;
        this.context = context;
    }

    /**
     * Overridden so the count follows the channels field rather than the superclass's own list.
     */
    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Channel getItem(int position) {
        return channels.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            viewHolder = new ViewHolder();
            // The context field is re-read from the adapter here, so the activity checks below
            // test the adapter's own context.
            context = getContext();
            view = inflater.inflate(layoutId, null);
            viewHolder.nameView = view.findViewById(R.id.txtName);
            viewHolder.idView = view.findViewById(R.id.txtId);
            viewHolder.iconView = view.findViewById(R.id.icon);
            viewHolder.favoriteView = view.findViewById(R.id.favorits);
            view.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.idView.setText(String.valueOf(position + 1));
        viewHolder.nameView.setText(channels.get(position).getName());
        try {
            Picasso.get().load(channels.get(position).getStream_icon()).error(R.drawable.icon_picture).into(viewHolder.iconView);
        } catch (Exception e) {
            // An empty icon path throws; the row gets the error image, not the recycled one.
            e.printStackTrace();
            viewHolder.iconView.setImageResource(R.drawable.icon_picture);
        }

        // The marker is hidden or shown on every bind so a recycled row does not keep the previous
        // channel's favorite state.
        if (!channels.get(position).isIs_favorite()) {
            viewHolder.favoriteView.setVisibility(View.GONE);
        } else {
            viewHolder.favoriteView.setVisibility(View.VISIBLE);
        }


        try {
            // The highlight needs a host that exposes lastPos, so only these two activities are
            // checked; with any other context the badge background is not touched. Example: with
            // lastPos 3, only the row at position 3 gets roundcorner_selected.
            if (context instanceof LiveChannelNewActivity) {
                LiveChannelNewActivity activity = (LiveChannelNewActivity) context;
                if (activity.lastPos == position) {
                    Drawable pressed = context.getResources().getDrawable(R.drawable.roundcorner_selected);
                    viewHolder.idView.setBackground(pressed);
                } else {
                    Drawable pressed = context.getResources().getDrawable(R.drawable.roundcorner);
                    viewHolder.idView.setBackground(pressed);
                }

            } else if (context instanceof ListChannelLiveActivity) {
                ListChannelLiveActivity activity = (ListChannelLiveActivity) context;
                if (activity.lastPos == position) {
                    Drawable pressed = context.getResources().getDrawable(R.drawable.roundcorner_selected);
                    viewHolder.idView.setBackground(pressed);
                } else {
                    Drawable pressed = context.getResources().getDrawable(R.drawable.roundcorner);
                    viewHolder.idView.setBackground(pressed);
                }
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Keeps the given list itself, not a copy, then rebinds the visible rows.
     */
    public void setChannelList(List<Channel> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView nameView;
        public TextView idView;
        public ImageView iconView;
        public ImageView favoriteView;
    }
}
