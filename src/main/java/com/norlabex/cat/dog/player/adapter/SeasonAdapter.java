/*
 * Fills one row per season of a series with the season's name and a cover image, using the series
 * cover when the season has none. Each getView call either inflates layoutResId and caches its
 * TextView and ImageView in a ViewHolder tag, or reuses the holder of a recycled row. The shared
 * holder field just points at the holder of the row being bound.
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
import com.norlabex.cat.dog.player.model.Season;
import com.norlabex.cat.dog.player.model.Series;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SeasonAdapter extends ArrayAdapter<Season> {

    public LayoutInflater inflater;
    public int layoutResId;
    public List<Season> seasons;
    /**
     * Reassigned on every getView call, so it only refers to the row currently being bound, not to
     * any fixed position.
     */
    public ViewHolder holder;
    public Series series;

    public SeasonAdapter(Context context, int layoutResId, List<Season> seasons, Series series) {
        super(context, layoutResId, seasons);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layoutResId;
        this.seasons = seasons;
        this.series = series;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root drops the layout_ attributes on the row's root element.
            convertView = inflater.inflate(layoutResId, null);
            holder.name = convertView.findViewById(R.id.txtName);
            holder.icon = convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(seasons.get(position).getName());


        try {
            // A season cover that is null or empty is replaced by the series cover; any other
            // value, even one of only spaces, is used as is.
            String cover = (seasons.get(position).getCover() == null || seasons.get(position).getCover().equalsIgnoreCase("")) ? series.getCover() : seasons.get(position).getCover();
            // Failed loads show icon_picture; so does an empty cover, which Picasso refuses by
            // throwing, so a recycled row never keeps another season's cover.
            Picasso.get().load(cover)
                    .error(R.drawable.icon_picture).into(holder.icon);
        } catch (Exception e) {
            e.printStackTrace();
            holder.icon.setImageResource(R.drawable.icon_picture);
        }

        return convertView;
    }


    public static class ViewHolder {

        public TextView name;
        public ImageView icon;
    }


}
