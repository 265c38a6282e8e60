/*
 * Shows Channel objects as rows with a name and a logo that Picasso loads from the channel's
 * stream icon path. Rows come from the layout id given to the constructor, which must contain
 * txtName and icon. The list passed in is kept by reference and also handed to ArrayAdapter, so
 * both read the same entries.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.model.Channel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CatchupChannelAdapter extends ArrayAdapter<Channel> {

    public LayoutInflater inflater;
    public List<Channel> channels;
    public int layoutId;
    /**
     * Shared across rows and overwritten on each getView call; each row's own holder lives in its
     * view tag.
     */
    public ViewHolder holder;

    public CatchupChannelAdapter(Context context, int textViewResourceId, List<Channel> objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = textViewResourceId;
        this.channels = objects;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout parameters on the row's root element are
            // not applied from a parent.
            convertView = inflater.inflate(layoutId, null);
            holder.nameView = convertView.findViewById(R.id.txtName);
            holder.iconView = convertView.findViewById(R.id.icon);
            //  Set holder  for widget view
            convertView.setTag(holder);
        }
        else
        {
            // reuse holder
            holder = (ViewHolder) convertView.getTag();
        }
        // set channel name
        holder.nameView.setText(channels.get(position).getName());

        // A failed logo load (an empty icon path throws) is logged and the row shows the error
        // image with its name.
        try{
            // set channel logo image
            Picasso.get().load(channels.get(position).getStream_icon()).error(R.drawable.icon_picture).into(holder.iconView);
        }catch (Exception e){
            e.printStackTrace();
            holder.iconView.setImageResource(R.drawable.icon_picture);
        }


        return convertView;
    }

    public static class ViewHolder
    {
        public TextView nameView;
        public ImageView iconView;
    }
}
