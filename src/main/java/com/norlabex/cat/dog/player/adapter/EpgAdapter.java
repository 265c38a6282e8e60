/*
 * Shows a non-clickable list of programme guide entries, each rendered from an HTML string holding
 * the start and end times and the Base64-decoded title. The first row is styled as the current
 * programme: larger text, a scrolling marquee and the decoded description in brackets.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.model.Epg;
import com.norlabex.cat.dog.player.utils.Function;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class EpgAdapter extends ArrayAdapter<Epg> {
	public LayoutInflater inflater;
	public int layoutId;
	public List<Epg> epgs;
	public ViewHolder viewHolder;
	public EpgAdapter(Context context, int resource, List<Epg> objects) {
		super(context, resource, objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.layoutId = resource;
		this.epgs = objects;
	}

	/**
	 * Together with isEnabled returning false for every position, rows cannot be selected or
	 * clicked.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(layoutId, null);
			viewHolder.epgView = view.findViewById(R.id.txtEpg);
			view.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) view.getTag();
		}
		Epg epg = epgs.get(position);
		// Start and end are converted from the yyyy-MM-dd HH:mm:ss feed format to the 12-hour
		// hh:mm a form, so a 13:05:00 start appears as 01:05 PM.
		String nowPlaying = "<b>" + Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "hh:mm a", epg.getStart()) +
			" - " + Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "hh:mm a", epg.getEnd()) +
			"  " + decode64String(epg.getTitle());
		// The small appearance is applied before the position check so a recycled row that was the
		// first row loses the larger style.
		TextViewCompat.setTextAppearance(viewHolder.epgView, android.R.style.TextAppearance_Small);
		if (position == 0) {
			viewHolder.epgView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			viewHolder.epgView.setSelected(true);
			nowPlaying = nowPlaying +
				" [ " + decode64String(epg.getDescription()) + " ] ";
	
			TextViewCompat.setTextAppearance(viewHolder.epgView, android.R.style.TextAppearance);
		}
		viewHolder.epgView.setTextColor(Color.WHITE);
		viewHolder.epgView.setText(Html.fromHtml(nowPlaying));
		
		return view;
	}
	
	public static class ViewHolder {
		public TextView epgView;
	}

	/**
	 * Decodes with the URL-safe alphabet into UTF-8 text; any decode failure is logged and yields
	 * an empty string, so a bad title leaves only the times.
	 */
	public String decode64String(String base64String){
		try {
			return new String(Base64.decode(base64String, Base64.URL_SAFE), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
