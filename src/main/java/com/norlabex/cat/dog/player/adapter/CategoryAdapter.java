/*
 * Lists live categories as numbered rows and gives a different background to the row whose index
 * equals the selectedCategory field of the hosting LiveChannelNewActivity. The stored context is
 * cast to that activity on every bind, so the adapter only works inside it. The icon and favourite
 * views in the row layout are always hidden.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.live.LiveChannelNewActivity;
import com.norlabex.cat.dog.player.model.LiveCategory;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<LiveCategory> {

    public LayoutInflater inflater;
    public List<LiveCategory> categories;
    public Context context;
    public int layoutId;
    public ViewHolder holder;

    public CategoryAdapter(Context context, int textViewResourceId, List<LiveCategory> objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = textViewResourceId;
        this.categories = objects;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, which is kept by reference.
        return categories.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            holder = new ViewHolder();
            // getContext returns the context that was passed to super, so this assignment keeps
            // the same object.
            this.context = getContext();
            convertView = inflater.inflate(layoutId, null);
            holder.nameView = convertView.findViewById(R.id.txtName);
            holder.nameView.setSingleLine(true);
            holder.numberView = convertView.findViewById(R.id.txtId);
            holder.iconView = convertView.findViewById(R.id.icon);
            holder.favoriteView = convertView.findViewById(R.id.favorits);
            //  Set holder  for widget view
            convertView.setTag(holder);
        }
        else
        {
            // reuse holder
            holder = (ViewHolder) convertView.getTag();
        }
        // Numbering starts at one: position 0 shows 1.
        holder.numberView.setText(String.valueOf((position + 1)));
        holder.nameView.setText(categories.get(position).getCategory_name());
        holder.iconView.setVisibility(View.GONE);
        holder.favoriteView.setVisibility(View.GONE);
        try{
            // The background is reset on every bind because a recycled row may have been the
            // selected one. Only Resources.NotFoundException is caught; a context that is not a
            // LiveChannelNewActivity throws ClassCastException out of getView.
            if(((LiveChannelNewActivity)context).selectedCategory == position){
                holder.numberView.setBackground(context.getResources().getDrawable(R.drawable.roundcorner_selected));
            }else{
                holder.numberView.setBackground(context.getResources().getDrawable(R.drawable.roundcorner));
            }
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }

        return convertView;
    }

    public static class ViewHolder
    {
        public TextView nameView;
        public TextView numberView;
        public ImageView favoriteView;
        public ImageView iconView;
    }
}
