/*
 * Binds episodes to rows with the episode title and a cover image loaded through Picasso. The
 * image comes from the episode's info; when that URL is null or empty, the cover passed to the
 * constructor is used instead, and Picasso's error drawable covers failed loads.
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
import com.norlabex.cat.dog.player.model.Episode;
import com.squareup.picasso.Picasso;

import java.util.List;

public class EpisodeAdapter extends ArrayAdapter<Episode> {
    public LayoutInflater inflater;
    public int layoutId;
    public List<Episode> episodes;
    public EpisodeAdapter.ViewHolder viewHolder;
    /**
     * Series cover given at construction, used for any episode without its own image.
     */
    public String fallbackImage;

    public EpisodeAdapter(Context context, int resource, List<Episode> objects, String coverFallback) {
        super(context, resource, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = resource;
        this.episodes = objects;
        fallbackImage = coverFallback;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            viewHolder = new EpisodeAdapter.ViewHolder();
            view = inflater.inflate(layoutId, null);
            viewHolder.titleView = view.findViewById(R.id.txtName);
            viewHolder.iconView = view.findViewById(R.id.icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (EpisodeAdapter.ViewHolder) view.getTag();
        }
        // The title is set outside the try so it shows even when the image step fails.
        viewHolder.titleView.setText(episodes.get(position).getTitle());
        {
            // Any exception, such as the one Picasso throws when both the episode URL and the
            // fallback are empty, is only logged, so the icon keeps what the row showed before.
            try {
                String imageUrl = episodes.get(position).getInfo().getMovie_image();
                if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                    imageUrl = fallbackImage;
                }
                Picasso.get().load(imageUrl).error(R.drawable.icon_picture).into(viewHolder.iconView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;

    }

    public static class ViewHolder {
        public TextView titleView;
        public ImageView iconView;
    }
}
