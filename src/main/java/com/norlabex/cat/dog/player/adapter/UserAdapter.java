/*
 * Lists users by name, inflating layoutResId once per row view and caching its TextView in a
 * ViewHolder tag that recycled rows reuse.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.model.UserModel;

import java.util.List;

public class UserAdapter extends ArrayAdapter<UserModel> {
    public LayoutInflater inflater;
    public int layoutResId;
    public List<UserModel> users;

    public UserAdapter(Context context, int layoutResId, List<UserModel> users) {
        super(context, layoutResId, users);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutResId = layoutResId;
        this.users = users;
    }

    /**
     * Points at the holder of the row most recently bound; it is replaced on each getView call and
     * holds no per-position state.
     */
    public ViewHolder holder;
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(layoutResId, null);
            holder.name = convertView.findViewById(R.id.txtName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every call, including for recycled rows, so a reused view never shows the
        // previous user's name.
        holder.name.setText(users.get(position).getName());

        return convertView;
    }

    public static class ViewHolder {

        public TextView name;

    }

}
