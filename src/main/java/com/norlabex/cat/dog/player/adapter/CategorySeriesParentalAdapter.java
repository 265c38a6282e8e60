/*
 * Binds series categories to rows that show the category name and one of two icons marking whether
 * the category is open or locked under parental control, choosing by the category's active flag.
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
import com.norlabex.cat.dog.player.model.SeriesCategory;

import java.util.List;

public class CategorySeriesParentalAdapter extends ArrayAdapter<SeriesCategory> {
	public LayoutInflater inflater;
	public int layoutId;
	public List<SeriesCategory> categories;
	/**
	 * Holder of the row bound most recently; getView refreshes it on each call.
	 */
	public ViewHolder viewHolder;
	
	public CategorySeriesParentalAdapter(Context context, int resource, List<SeriesCategory> objects) {
		super(context, resource, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutId = resource;
		this.categories = objects;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new row is inflated and its views looked up once; recycled rows reuse the holder
		// stored in their tag.
		if(view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(layoutId, null);
			viewHolder.nameView = view.findViewById(R.id.txtName);
			viewHolder.lockIcon = view.findViewById(R.id.imgLock);
			viewHolder.openIcon = view.findViewById(R.id.imgOpen);
			view.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// Set the category name.
		viewHolder.nameView.setText(categories.get(position).getCategory_name());
		// Set the icon if protected by parental control or not.
		if(categories.get(position).getActive()) {
			// Both icons are set on every bind, since a recycled row may still carry the previous
			// category's state; GONE also frees the hidden icon's space.
			viewHolder.openIcon.setVisibility(View.VISIBLE);
			viewHolder.lockIcon.setVisibility(View.GONE);
		}
		else {
			viewHolder.lockIcon.setVisibility(View.VISIBLE);
			viewHolder.openIcon.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	public static class ViewHolder {
		public ImageView lockIcon;
		public ImageView openIcon;
		public TextView nameView;
	}
}
