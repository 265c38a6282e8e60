/*
 * Fills programme-guide rows with a bold time range, a title and a description for each Epg entry.
 * Start and end arrive as "yyyy-MM-dd HH:mm:ss" text and are reformatted through
 * Function.formateDateFromstring. Title and description arrive base64 encoded, go through
 * decode64String, and are then rendered by Html.fromHtml, so any markup they contain is applied.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.model.Epg;
import com.norlabex.cat.dog.player.utils.Function;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class CatchupEpgAdapter extends ArrayAdapter<Epg> {

    public LayoutInflater inflater;
    public List<Epg> epgs;
    public int layoutId;
    public ViewHolder holder;

    public CatchupEpgAdapter(Context context, int textViewResourceId, List<Epg> objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = textViewResourceId;
        this.epgs = objects;
    }

    /**
     * Decodes with the URL-safe alphabet, where '-' and '_' stand in place of '+' and '/', and
     * reads the bytes as UTF-8. Any exception, such as bad padding or null input, is logged and
     * yields an empty string, so a bad entry shows a blank field instead of breaking the row.
     */
    public String decode64String(String base64){
        String decoded = "";
        try{
            byte[] decodedStringBytes = Base64.decode(base64, Base64.URL_SAFE);
            decoded = new String(decodedStringBytes,  StandardCharsets.UTF_8);
        }catch (Exception e){
            e.printStackTrace();
            decoded = "";
        }

        return decoded;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(layoutId, null);
            holder.titleView = convertView.findViewById(R.id.txtTitle);
            holder.dateView = convertView.findViewById(R.id.txtDate);
            holder.descriptionView = convertView.findViewById(R.id.txtDescription);
            //  Set holder  for widget view
            convertView.setTag(holder);
        }
        else
        {
            // reuse holder
            holder = (ViewHolder) convertView.getTag();
        }
        Epg epg = epgs.get(position);
        // The start keeps month, day and time while the end shows only the time; an end of
        // 14:30:00 shows as 02:30 PM.
        String strDate = Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "MMM dd : hh:mm a", epg.getStart())
                + " - " + Function.formateDateFromstring("yyyy-MM-dd HH:mm:ss", "hh:mm a", epg.getEnd());
        // Wrapped in b tags so Html.fromHtml renders the whole range in bold.
        strDate = "<b>" + strDate + "</b>";
        String strTitle = decode64String(epg.getTitle());
        String strDesc = decode64String(epg.getDescription());
        holder.dateView.setText(Html.fromHtml(strDate));
        holder.titleView.setText(Html.fromHtml(strTitle));
        holder.descriptionView.setText(Html.fromHtml(strDesc));

        return convertView;
    }

    public static class ViewHolder
    {
        public TextView titleView;
        public TextView dateView;
        public TextView descriptionView;

    }
}
