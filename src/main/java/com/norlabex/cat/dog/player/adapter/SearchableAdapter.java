/*
 * Backs a searchable list of channels. getView binds each channel's name and stream icon into a
 * recycled row, and ItemFilter narrows the rows to channels whose name contains the typed text,
 * ignoring case. Two list references are kept: originalData is the source that every filter pass
 * scans, and filteredData is what getCount, getItem and getView read. A filter pass builds a new
 * list off the UI thread and swaps it into filteredData on publish, while setChannelList points
 * both references at a new list and so drops any active search.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.model.Channel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchableAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater mInflater;
    private Context context;
    private ItemFilter mFilter = new ItemFilter();
    /**
     * Starts as the same list object as originalData; after a filter pass it is a separate
     * ArrayList holding only the matches.
     */
    private List<Channel> filteredData = null;
    public List<Channel> originalData = null;

    public SearchableAdapter(Context context, List<Channel> channelList) {
        this.filteredData = channelList;
        this.originalData = channelList;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Resets both lists to the given one, so the rows show the full new list even if search text
     * is still on screen, until the filter runs again.
     */
    public void setChannelList(List<Channel> channelList) {
        this.filteredData = channelList;
        this.originalData = channelList;
        notifyDataSetChanged();
    }


    public int getCount() {
        return filteredData.size();
    }

    public Object getItem(int position) {
        return filteredData.get(position);
    }

    /**
     * Ids are row positions, so the same channel gets a different id when filtering moves it.
     */
    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Each row view is inflated once and its child views are cached in the tag, so a recycled
        // view skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.channel_list, null);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.list_view);
            holder.logo = convertView.findViewById(R.id.tv_logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(filteredData.get(position).getName());
        // A null or empty icon URL shows the placeholder drawable instead of starting a Picasso
        // load, and cancels the load that the recycled view may still be waiting for.
        if (filteredData.get(position).getStream_icon() != null && !filteredData.get(position).getStream_icon().equals("")) {
            Picasso.get().load(filteredData.get(position).getStream_icon()).placeholder(R.drawable.logo_mm).into(holder.logo);
        } else {
            Picasso.get().cancelRequest(holder.logo);
            holder.logo.setImageResource(R.drawable.logo_mm);
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView name;
        public ImageView logo;

    }

    public Filter getFilter() {
        return mFilter;
    }

    public List<Channel> getFilteredData() {
        return filteredData;
    }

    public class ItemFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            // Both sides are lower-cased, so "bbc" matches "BBC One"; an empty constraint matches
            // every channel because every string contains "".
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Always scans originalData, never the last result, so deleting characters widens the
            // match again.
            final List<Channel> list = originalData;

            int count = list.size();
            final ArrayList<Channel> nlist = new ArrayList<>();

            String filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).getName();
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering; the cast holds because
            // performFiltering always stores an ArrayList of Channel.
            filteredData = (List<Channel>) results.values;
            notifyDataSetChanged();
        }

        private ItemFilter() {
        }

    }
}
