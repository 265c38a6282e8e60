/*
 * Shows one icon per category in a list, loading the category's remote image when it has one and
 * its bundled drawable otherwise. getView inflates the given layout once per row view, caches the
 * ImageView in a ViewHolder tag, and rebinds the icon for each position.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.model.Category;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SettingsAdapter extends ArrayAdapter<Category> {

    public LayoutInflater inflater;
    public int layoutResId;
    public ArrayList<Category> categories;

    /**
     * The resource id passed in is used as the whole row layout, which must contain
     * iconCategoryLive.
     */
    public SettingsAdapter(Context context, int textViewResourceId, ArrayList<Category> categories) {
        super(context, textViewResourceId, categories);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = textViewResourceId;
        this.categories = categories;

    }

    public ViewHolder holder;

    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            holder = new ViewHolder();
            getContext();
            convertView = inflater.inflate(layoutResId, null);
            holder.icon = convertView.findViewById(R.id.iconCategoryLive);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // A null or empty image goes straight to getIcon(). A URL is fetched with the memory and
        // network caches skipped, so a changed image behind the same URL shows on each bind, and a
        // failed load or a thrown exception falls back to getIcon() as well.
        if (categories.get(position).getImage() != null && !categories.get(position).getImage().isEmpty()) {
            try {
                Picasso.get().load(categories.get(position).getImage())
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .error(categories.get(position).getIcon()).into(holder.icon);
            } catch (Exception e) {
                holder.icon.setImageResource(categories.get(position).getIcon());
                e.printStackTrace();
            }


        } else {
            holder.icon.setImageResource(categories.get(position).getIcon());
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView icon;
    }


}
