/*
 * Lists series as rows showing the name, a cover loaded through Picasso, and a star that is
 * visible only for favourites. getView inflates layoutResId once per row view and caches its three
 * child views in a ViewHolder tag. It then rebinds all three on every call, since a recycled row
 * still carries the previous series' text, image and star state.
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
import com.norlabex.cat.dog.player.model.Series;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SeriesAdapter extends ArrayAdapter<Series> {
    public LayoutInflater inflater;
    public int layoutResId;
    public List<Series> seriesList;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound.
     */
    public ViewHolder holder;


    public SeriesAdapter(Context context, int layoutResId, List<Series> seriesList) {
        super(context, layoutResId, seriesList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layoutResId;
        this.seriesList = seriesList;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the layout_ attributes on the row root in the XML are dropped.
            convertView = inflater.inflate(layoutResId, null);
            holder.name = convertView.findViewById(R.id.txtName);
            holder.cover = convertView.findViewById(R.id.icon);
            holder.star = convertView.findViewById(R.id.star);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(seriesList.get(position).getName());
        try {
            // A load error shows icon_picture; so does a cover that Picasso refuses (an empty
            // path throws), so a recycled row never keeps another series' cover.
            Picasso.get().load(seriesList.get(position).getCover()).error(R.drawable.icon_picture).into(holder.cover);
        } catch (Exception e) {
            e.printStackTrace();
            holder.cover.setImageResource(R.drawable.icon_picture);
        }
        // Both branches set visibility because a recycled row may carry the previous row's state;
        // GONE also frees the star's space in the layout.
        if (!seriesList.get(position).isIs_favorite()) {
            holder.star.setVisibility(View.GONE);
        } else {
            holder.star.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public static class ViewHolder {

        public TextView name;
        public ImageView star;
        public ImageView cover;


    }
}
