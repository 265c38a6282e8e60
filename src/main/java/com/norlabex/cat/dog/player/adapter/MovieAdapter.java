/*
 * Shows movies in list rows with name, poster and a favourite star. Row views are reused through a
 * ViewHolder kept in each row's tag. getView fills every part of the row on each call, because a
 * recycled view may still show another movie.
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
import com.norlabex.cat.dog.player.model.Movie;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MovieAdapter extends ArrayAdapter<Movie> {

    public LayoutInflater inflater;
    /**
     * This one holder field is shared and reassigned at the start of every getView, so it always
     * refers to the row being built.
     */
    public ViewHolder holder;
    public int layoutResId;
    public List<Movie> movies;

    public static class ViewHolder {
        public ImageView iconView;
        public ImageView starView;
        public TextView nameView;
    }

    public MovieAdapter(Context context, int layout, List<Movie> objects) {
        super(context, layout, objects);

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layout;
        movies = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row can be reused, so one is inflated and its lookups are
        // stored in the tag. Otherwise the tag is reused, so findViewById runs only once per row
        // view.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout params on the XML root are not
            // applied.
            convertView = inflater.inflate(this.layoutResId, null);
            holder.nameView = convertView.findViewById(R.id.txtName);
            holder.iconView = convertView.findViewById(R.id.icon);
            holder.starView = convertView.findViewById(R.id.star);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(movies.get(position).getName());
        try {
            // A null or empty icon goes straight to Picasso, which may fail; an empty one throws,
            // and then the error drawable is set here as it is for load failures.
            Picasso.get().load(movies.get(position).getStream_icon()).error(R.drawable.icon_picture)
                    .into(this.holder.iconView);
        } catch (Exception e) {
            e.printStackTrace();
            this.holder.iconView.setImageResource(R.drawable.icon_picture);
        }
        // The star is set both ways every time, because a recycled row may have belonged to a
        // favourite.
        if (movies.get(position).isIs_favorite())
            holder.starView.setVisibility(View.VISIBLE);
        else
            holder.starView.setVisibility(View.GONE);

        return convertView;
    }


}
