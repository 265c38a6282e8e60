/*
 * Shows personal store entries in list rows with name, added date, description, version and icon.
 * Row views are reused through a ViewHolder kept in each row's tag, and all five views are
 * refilled on every call. The added date is treated as seconds and shown as month/day/year.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.model.PersonalStore;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PersonalStoreAdapter extends ArrayAdapter<PersonalStore> {

    public LayoutInflater inflater;
    /**
     * This one holder field is shared and reassigned on every getView, so it only refers to the
     * row currently being built.
     */
    public ViewHolder holder;
    public int layoutResId;
    public List<PersonalStore> items;

    public static class ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView dateView;
        public TextView descriptionView;
        public TextView versionView;
    }

    public PersonalStoreAdapter(Context context, int layout, List<PersonalStore> items) {
        super(context, layout, items);

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layout;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            getContext();
            // With a null parent, the XML root's layout params are not applied to the inflated
            // row.
            convertView = inflater.inflate(this.layoutResId, null);
            holder.nameView = convertView.findViewById(R.id.txtName);
            holder.dateView = convertView.findViewById(R.id.txtDate);
            holder.descriptionView = convertView.findViewById(R.id.txtDescription);
            holder.versionView = convertView.findViewById(R.id.txtVersion);
            holder.iconView = convertView.findViewById(R.id.imgIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).getName());
        // The Calendar uses the device's default time zone, so one stored value can show a
        // different day on devices in other zones.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // added_date is in seconds. Multiplying by the long literal 1000L turns it into
        // milliseconds in long arithmetic; for example, 90 becomes 90000.
        cal.setTimeInMillis(items.get(position).getAdded_date()*1000L);
        // The fixed pattern gives a two-digit month, two-digit day and four-digit year whatever
        // the locale.
        String date = DateFormat.format("MM/dd/yyyy", cal).toString();
        holder.dateView.setText(date);
        holder.descriptionView.setText(items.get(position).getDescription());
        holder.versionView.setText(items.get(position).getVersion());
        try {
            // Picasso uses icon_app when the load fails, and an empty icon path throws before it
            // loads, so the catch sets icon_app too.
            Picasso.get().load(items.get(position).getIcon()).error(R.drawable.icon_app)
                    .into(holder.iconView);
        } catch (Exception e) {
            e.printStackTrace();
            holder.iconView.setImageResource(R.drawable.icon_app);
        }

        return convertView;
    }


}
