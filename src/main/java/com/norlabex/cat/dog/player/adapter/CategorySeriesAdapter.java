/*
 * Binds series categories to list rows showing the category name and a 1-based row number. Once
 * setSeries has supplied series, each name also gets a bracketed count: special ids take the whole
 * list size, that size capped at 20, or the supplied total, and other categories are counted by
 * scanning the list for their id.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.apps.Constants;
import com.norlabex.cat.dog.player.model.Series;
import com.norlabex.cat.dog.player.model.SeriesCategory;

import java.util.ArrayList;
import java.util.List;

public class CategorySeriesAdapter extends ArrayAdapter<SeriesCategory> {
    public LayoutInflater inflater;
    public int layoutId;
    public List<SeriesCategory> categories;
    public CategorySeriesAdapter.ViewHolder viewHolder;
    /**
     * Filled only by setSeries; while it is empty, getView shows names without counts.
     */
    public List<Series> seriesList = new ArrayList<>();
    public long seriesCount = 0;
    public int totalSeries = 0;

    public CategorySeriesAdapter(Context context, int resource, List<SeriesCategory> objects) {
        super(context, resource, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = resource;
        this.categories = objects;
    }

    /**
     * Linear scan of seriesList for series whose category id equals catId, so each row costs one
     * pass over the list; any exception during the scan yields 0 instead of a partial count.
     */
    private long countSeries(int catId) {
        long count = 0;
        try {
            for (Series s : seriesList) {
                if (s.getCategory_id() == catId)
                    count = count + 1;
            }
        } catch (Exception e) {
            return 0;
        }
        return count;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(layoutId, null);
            viewHolder.nameView = view.findViewById(R.id.txtName);
            viewHolder.countView = view.findViewById(R.id.txtNum);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        SeriesCategory category = categories.get(position);
        if (seriesList.size() == 0) {
            viewHolder.nameView.setText(category.getCategory_name());

        } else {
            // Recently-used shows the list size capped at 20: 35 series give 20, 12 give 12.
            if (category.getCategory_id() == Constants.RECENTLY_ID) {
                seriesCount = seriesList.size();
                if (seriesCount > 20) {
                    seriesCount = 20;
                }
            } else if (category.getCategory_id() == Constants.ALL_ID) {
                seriesCount = seriesList.size();
            } else if (category.getCategory_id() == Constants.FAVORITES_ID) {
                // Favorites use the total passed to setSeries, not a count of seriesList.
                seriesCount = totalSeries;
            } else {
                seriesCount = countSeries(category.getCategory_id());
            }

            viewHolder.nameView.setText(category.getCategory_name() + "[ " + seriesCount + " ]");

        }
        viewHolder.countView.setText("" + (position + 1));
        return view;
    }

    /**
     * Copies the items into the adapter's own list rather than keeping the caller's reference,
     * then rebinds every visible row so the new counts appear.
     */
    public void setSeries(List<Series> seriesList, int totalSeries) {
        this.seriesList.clear();
        this.seriesList.addAll(seriesList);
        this.totalSeries = totalSeries;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView nameView;
        public TextView countView;
    }
}
