/*
 * Builds the home screen as a vertical list of sections, one per position. Each section is a
 * header card with icon and title above a horizontal HomeCategoryListAdapter whose type is the
 * section position: 0 movies, 1 series, 2 recent channels, 3 categories. Section 3 exists only
 * when Utils.checkIsTelevision is true, since the count is 4 then and 3 otherwise. Every event
 * reaches one six-argument callback whose first value is the section. The second value tells the
 * source: -1 for a header click, -2 from onItemLongClick, or an item position passed to
 * dispatchClick.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.CustomCardView;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.Category;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.Configuration;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.Series;
import com.norlabex.cat.dog.player.utils.Utils;

import app.home.listeners2.HomeItemInvoker;
import app.home.listeners2.HomeLongClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function6;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.HomeListViewHolder> {
    private Function6<Integer, Integer, Movie, Series, Channel, Category, Unit> clickListenerFunction;
    private Context context;
    private boolean isNullRecent;
    /**
     * Both fields are public and overwritten on every bind, so they hold whatever was read for the
     * most recently bound section.
     */
    public Configuration configuration;
    public SharedPreferenceHelper sharedPreferenceHelper;

    public HomeListAdapter(Context context, boolean isNullRecent, Function6<Integer, Integer, Movie, Series, Channel, Category, Unit> clickListenerFunction) {
        this.context = context;
        this.clickListenerFunction = clickListenerFunction;
        this.isNullRecent = isNullRecent;
    }

    public class HomeListViewHolder extends RecyclerView.ViewHolder {
        public CustomCardView categoryView;
        public ImageView imageView;
        public TextView titleView;
        public RecyclerView itemsRecyclerView;

        public HomeListViewHolder(@NonNull View itemView) {
            super(itemView);

            categoryView = itemView.findViewById(R.id.category_view);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.name);
            itemsRecyclerView = itemView.findViewById(R.id.items_recyclerview);
        }
    }

    @NonNull
    @Override
    public HomeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HomeListViewHolder holder, final int position) {
        // A new LayoutManager and adapter are created on every bind, and the items shown again,
        // because recycled holders may belong to another section or an empty one.
        holder.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
        ));
        holder.itemsRecyclerView.setVisibility(View.VISIBLE);

        // The configuration is read again from SharedPreferenceHelper on each bind, so header
        // icons follow changes to it at the next rebind.
        sharedPreferenceHelper = new SharedPreferenceHelper(context);
        configuration = sharedPreferenceHelper.getConfiguration();

        switch (position) {
            case 0:
                try {
                    // Caches are bypassed, so the icon URL is fetched on every bind. Any exception
                    // inside the try, including a null configuration or icons object, falls back
                    // to the bundled drawable, which is set as background, not as image.
                    Glide.with(context).load(configuration.getIcons().getMovie())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.movies)
                            .error(R.drawable.movies)
                            .into(holder.imageView);
                } catch (Exception e) {
                    holder.imageView.setBackgroundResource(R.drawable.movies);
                }

                // Header and title are made visible first because a recycled holder may have been
                // hidden by an earlier empty check.
                holder.categoryView.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText("Recently Added Movies");

                // Checks the app's full movie list, not the trimmed row. With no movies the whole
                // section collapses: header, title and nested list.
                if (MasterMindsApp.getMovies().size()==0){
                    holder.categoryView.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.GONE);
                    holder.itemsRecyclerView.setVisibility(View.GONE);
                }
                break;
            case 1:
                try {
                    Glide.with(context).load(configuration.getIcons().getSeries())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.series)
                            .error(R.drawable.series)
                            .into(holder.imageView);
                } catch (Exception e) {
                    holder.imageView.setBackgroundResource(R.drawable.series);
                }

                holder.categoryView.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText("Recently Added Series");

                if (MasterMindsApp.getSeries().size()==0) {
                    holder.categoryView.setVisibility(View.GONE);
                    holder.titleView.setVisibility(View.GONE);
                    holder.itemsRecyclerView.setVisibility(View.GONE);
                }
                break;
            case 2:
                try {
                    Glide.with(context).load(configuration.getIcons().getCatchup())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .placeholder(R.drawable.tvguide)
                            .error(R.drawable.tvguide)
                            .into(holder.imageView);
                } catch (Exception e) {
                    holder.imageView.setBackgroundResource(R.drawable.tvguide);
                }

                holder.categoryView.setVisibility(View.VISIBLE);
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText("Recently Viewed");
                // An empty recent section stays visible. Only the nested list stops being
                // focusable, so focus cannot land on an empty row.
                if (MasterMindsApp.getRecentChannels().size() == 0)
                        holder.itemsRecyclerView.setFocusable(false);
                break;
            case 3:
                // The categories section shows no header, only its nested row.
                holder.categoryView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.GONE);
                break;
        }

        holder.categoryView.setOnFocusChangeListener((view, hasFocus) -> setItemUI(hasFocus, holder));

        // HomeLongClickListener and HomeItemInvoker both receive this adapter and the section
        // position.
        holder.categoryView.setOnLongClickListener(new HomeLongClickListener(this,
                position));

        // The section position is also the nested adapter's type, so reordering sections means
        // changing the type cases in HomeCategoryListAdapter as well.
        holder.itemsRecyclerView.setAdapter(new HomeCategoryListAdapter(context, position, new HomeItemInvoker(this,
                position)));

        // A header click sends -1 as the item position and no models.
        holder.categoryView.setOnClickListener(view -> clickListenerFunction.invoke(position, -1, null,
                null, null, null));
    }

    /**
     * Passes on a click from a nested row: its section and its position within that section.
     */
    public Unit dispatchClick(int section, Integer position, Movie movie, Series series,
                              Channel channel, Category category) {
        // The section comes first, as it does for header events. Receivers therefore read the
        // second argument to tell nested item positions apart from the header codes -1 and -2.
        clickListenerFunction.invoke(section, position, movie, series, channel, category);
        return null;
    }

    public boolean onItemLongClick(int position, View view) {
        // -2 marks a long click on the header of the given section. The method returns true
        // whatever the callback does.
        clickListenerFunction.invoke(position, -2, null, null, null, null);
        return true;
    }

    /**
     * Header focus changes only elevation and background; it does not scale the card the way item
     * cards are scaled.
     */
    private void setItemUI(boolean hasFocus, HomeListViewHolder holder) {
        if (hasFocus) {
            holder.categoryView.setCardElevation(10);
            holder.categoryView.setCardBackgroundColor(Color.parseColor("#FAE106"));
        } else {
            holder.categoryView.setCardElevation(1);
            holder.categoryView.setCardBackgroundColor(Color.parseColor("#25ffffff"));
        }
    }

    @Override
    public int getItemCount() {
        if (Utils.checkIsTelevision(context))
            return 4;
        else
            return 3;
    }
}
