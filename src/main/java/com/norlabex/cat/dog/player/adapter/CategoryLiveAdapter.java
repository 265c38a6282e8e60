/*
 * Lists live categories and appends a channel count to each name once channels are supplied.
 * setChannels copies the channels into the adapter's own list, stores the favourite and recent
 * totals, and calls notifyDataSetChanged so the rows rebind. Until it is called the list is empty
 * and rows show the bare name. Three fixed category ids take their count from the stored totals or
 * the list size; every other id is counted by scanning the copied list.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.LiveCategory;

import app.util.TextBuilder;

import java.util.ArrayList;
import java.util.List;

public class CategoryLiveAdapter extends ArrayAdapter<LiveCategory> {

    public LayoutInflater inflater;
    public List<LiveCategory> categories;
    /**
     * Owned by the adapter: setChannels replaces its contents instead of keeping the caller's
     * list, so later changes to the caller's list appear only after setChannels runs again.
     */
    public List<Channel> channels =  new ArrayList<>();
    public int layoutId;
    public ViewHolder holder;
    public int favoriteCount = 0;
    public int recentCount = 0;

    public CategoryLiveAdapter(Context context, int textViewResourceId, List<LiveCategory> objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = textViewResourceId;
        this.categories = objects;
    }

    /**
     * Scans every channel on each call, so each bound row costs time in proportion to the channel
     * count; an exception during the scan is logged and gives 0.
     */
    private long countChannel(int category_id){
        long count = 0;
        try{
            for (Channel channel: channels) {
                if(channel.getCategory_id() == category_id){
                    count++;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
        return  count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(layoutId, null);
            holder.nameView = convertView.findViewById(R.id.txtName);
            holder.countView = convertView.findViewById(R.id.txtNum);
            //  Set holder  for widget view
            convertView.setTag(holder);
        }
        else
        {
            // reuse holder
            holder = (ViewHolder) convertView.getTag();
        }
        LiveCategory category = categories.get(position);
        long count = 0;
        // An empty list means no counts are known yet, so no bracket is shown instead of "[ 0 ]".
        if(channels.size() == 0){
            holder.nameView.setText(category.getCategory_name());
        }else{
            // For example, with 50 channels and recentCount 5, id 1000 shows "[ 5 ]", id
            // 2000 shows "[ 50 ]", and any other id shows its own matches.
            if(category.getCategory_id() == 1000){
                count = recentCount;
            }else if(category.getCategory_id() == 2000){
                count = channels.size();
            }else if(category.getCategory_id() == 3000){
                count = favoriteCount;
            }else{
                count = countChannel(category.getCategory_id());
            }
            // Gives text such as "Sports [ 12 ] ", with a trailing space.
            holder.nameView.setText(category.getCategory_name() + " [ " +count + " ] ");
        }

        // Row number is position plus one, so the first row shows 1.
        holder.countView.setText(TextBuilder.newBuilder("").append(position+1).toString());

        return convertView;
    }

    public void setChannels(List<Channel> channels, int favoriteCount, int recentCount) {
        this.channels.clear();
        this.channels.addAll(channels);
        this.favoriteCount = favoriteCount;
        this.recentCount = recentCount;
        notifyDataSetChanged();
    }

    public static class ViewHolder
    {
        public TextView nameView;
        public TextView countView;
    }
}
