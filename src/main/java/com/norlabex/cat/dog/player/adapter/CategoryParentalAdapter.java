/*
 * Lists live categories for parental control, each row showing its name with an open icon when the
 * category's active flag is true and a lock icon when it is false. Rows are inflated from the
 * layout id passed to the constructor, which must contain txtName, imgLock and imgOpen, and are
 * recycled through a ViewHolder stored in the view tag.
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
import com.norlabex.cat.dog.player.model.LiveCategory;

import java.util.List;

public class CategoryParentalAdapter extends ArrayAdapter<LiveCategory> {

    public LayoutInflater inflater;
    public List<LiveCategory> categories;
    public int layoutId;
    /**
     * Overwritten on each getView call; each row's own holder is the one in its tag.
     */
    public ViewHolder holder;

    public CategoryParentalAdapter(Context context, int textViewResourceId, List<LiveCategory> objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = textViewResourceId;
        this.categories = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            holder = new ViewHolder();
            Context mContext = getContext();
            convertView = inflater.inflate(layoutId, null);
            holder.nameView = convertView.findViewById(R.id.txtName);
            holder.lockView = convertView.findViewById(R.id.imgLock);
            holder.openView = convertView.findViewById(R.id.imgOpen);
            //  Set holder  for widget view
            convertView.setTag(holder);
        }
        else
        {
            // reuse holder
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameView.setText(categories.get(position).getCategory_name());

        // Both icons are set on every bind because a recycled row keeps whichever icon its
        // previous category left visible.
        if(categories.get(position).getActive()){
            holder.openView.setVisibility(View.VISIBLE);
            holder.lockView.setVisibility(View.GONE);
        }else{
            holder.lockView.setVisibility(View.VISIBLE);
            holder.openView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ViewHolder
    {
        public TextView nameView;
        public ImageView lockView;
        public ImageView openView;

    }
}
