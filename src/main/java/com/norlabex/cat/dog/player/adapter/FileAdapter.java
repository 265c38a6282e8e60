/*
 * Lists files in rows showing each file's name and its last-modified time formatted as
 * day-month-year with seconds.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FileAdapter extends ArrayAdapter<File> {
    public LayoutInflater inflater;
    public int layoutId;
    public List<File> files;
    public FileAdapter.ViewHolder viewHolder;
    public FileAdapter(Context context, int resource, List<File> objects) {

        super(context, resource, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = resource;
        this.files = objects;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Views are inflated only when no recycled row is given; the holder in the tag saves
        // repeated lookups.
        if (view == null) {
            viewHolder = new FileAdapter.ViewHolder();
            view = inflater.inflate(layoutId, null);
            viewHolder.nameView = view.findViewById(R.id.txtName);
            viewHolder.dateView = view.findViewById(R.id.txtDate);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FileAdapter.ViewHolder) view.getTag();
        }
        // getName gives only the last path segment, so files with the same name in different
        // folders look alike.
        viewHolder.nameView.setText(files.get(position).getName());

        Calendar cal = Calendar.getInstance(Locale.getDefault());
        // lastModified returns 0 when the time cannot be read, for example for a missing file, and
        // the row then shows the epoch start in local time.
        cal.setTimeInMillis(files.get(position).lastModified());
        // 24-hour clock, so 13:05 is shown as 13:05.
        String date = DateFormat .format("dd-MM-yyyy HH:mm:ss", cal).toString();

        viewHolder.dateView.setText(date);
        return view;
    }
    public static class ViewHolder {
        public TextView nameView;
        public TextView dateView;
    }
}
