/*
 * Builds one horizontal home row, and the constructor picks its content by type: 0 takes movies
 * sorted by MovieAddedComparator, 1 takes series sorted by SeriesLastModifiedComparator, 2 takes
 * recent channels in reversed order, and 3 takes the home categories. The first three are cut to
 * at most 20 entries. Any other type leaves every list empty, so the row has no items. Binding
 * sizes the image for the type and loads its picture with a fallback drawable. It also wires a
 * click that first moves the selection and then sends the position and that type's model to the
 * callback. selectedPosition sets the highlight on bind, and focus changes apply the same look
 * directly.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.CustomCardView;
import com.norlabex.cat.dog.player.apps.Constants;
import com.norlabex.cat.dog.player.apps.MasterMindsApp;
import com.norlabex.cat.dog.player.model.Category;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.Series;

import app.home.listeners2.SeriesLastModifiedComparator;
import app.home.listeners2.MovieAddedComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;

public class HomeCategoryListAdapter extends RecyclerView.Adapter<HomeCategoryListAdapter.HomeListViewHolder> {
    private List<Movie> movieModels = new ArrayList<>();
    private List<Series> seriesModels = new ArrayList<>();
    private List<Channel> recentChannels = new ArrayList<>();
    private List<Category> homeModels = new ArrayList<>();
    /**
     * Receives position, movie, series, channel and category. On each click only the argument that
     * matches type is filled; the other three are null.
     */
    private Function5<Integer, Movie, Series, Channel, Category, Unit> clickListenerFunction;
    /**
     * Fixed at construction. It decides which list is read, how items are sized and what the
     * callback gets, so it must stay in 0..3 for any items to appear.
     */
    private int type;
    private Context context;
    /**
     * Holds the highlighted item's position, or -1 until something is selected. previousPosition
     * keeps the selection from before the latest selectItem, so both rows can be redrawn.
     */
    public int selectedPosition = -1;
    public int previousPosition = -1;

    public HomeCategoryListAdapter(Context context, int type, Function5<Integer, Movie, Series, Channel, Category, Unit> clickListenerFunction) {
        this.clickListenerFunction = clickListenerFunction;
        this.type = type;
        this.context = context;

        switch (type) {
            case 0:
                movieModels = MasterMindsApp.getMovies();
                // The sort happens in place on the returned list before trimming, so the items
                // kept are the first ones in comparator order.
                Collections.sort(movieModels, MovieAddedComparator.instance);
                if (movieModels.size() > 20) {
                    // subList keeps indices 0 to 19 as a view over the sorted list. For example,
                    // 35 movies leave 20, and 12 movies leave all 12.
                    movieModels = movieModels.subList(0, 20);
                }
                break;
            case 1:
                seriesModels = MasterMindsApp.getSeries();
                Collections.sort(seriesModels, SeriesLastModifiedComparator.instance);
                if (seriesModels.size() > 20) {
                    seriesModels = seriesModels.subList(0, 20);
                }
                break;
            case 2:
                recentChannels = MasterMindsApp.getRecentChannels();
                // Reversing before trimming keeps the last entries of the source list. With 30
                // channels, the 20 kept are the source's final 20, in reverse order.
                Collections.reverse(recentChannels);
                if (recentChannels.size() > 20) {
                    recentChannels = recentChannels.subList(0, 20);
                }
                break;
            case 3:
                // Categories are neither sorted nor capped.
                homeModels = MasterMindsApp.getHomeCategories();
                break;
        }
    }

    public class HomeListViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CustomCardView cardView;
        public TextView nameView;

        public HomeListViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.card);
            nameView = itemView.findViewById(R.id.name);
        }
    }

    @NonNull
    @Override
    public HomeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeListViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.home_category_list_item, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull HomeListViewHolder holder, final int position) {
        // The image's layout params are edited and set back on every bind, because holders are
        // recycled and the size depends on type.
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        switch (type) {
            case 0:
                // Movies and series get an 80 by 100 box passed through Constants.dp2px. Channels
                // use 100 by 100 and categories 180 by 120.
                layoutParams.width = Constants.dp2px(context, 80);
                layoutParams.height = Constants.dp2px(context, 100);

                holder.imageView.setLayoutParams(layoutParams);

                Movie movie = movieModels.get(position);

                // A null or empty icon skips Glide and shows icon_picture at once. The catch
                // handles exceptions thrown while the load starts, and the error drawable covers
                // loads that fail later.
                if (movie.getStream_icon() != null && !movie.getStream_icon().equals(""))
                    try {
                        Glide.with(context).load(movie.getStream_icon())
                                .placeholder(R.drawable.icon_picture).error(R.drawable.icon_picture)
                                .centerCrop()
                                .into(holder.imageView);
                    } catch (Exception e) {
                        holder.imageView.setImageResource(R.drawable.icon_picture);
                    }
                else
                    holder.imageView.setImageResource(R.drawable.icon_picture);

                // The name view is hidden but still gets this item's text, so a recycled holder
                // never keeps another item's name.
                holder.nameView.setVisibility(View.GONE);
                holder.nameView.setText(movie.getName());

                // The lambda captures the bind-time position and this row's model. selectItem runs
                // before the callback, so the highlight has already moved when the callback acts.
                holder.itemView.setOnClickListener(view -> {
                    selectItem(position);
                    clickListenerFunction.invoke(position, movie, null, null, null);
                });
                break;
            case 1:
                layoutParams.width = Constants.dp2px(context, 80);
                layoutParams.height = Constants.dp2px(context, 100);

                holder.imageView.setLayoutParams(layoutParams);

                Series series = seriesModels.get(position);

                // A series with no cover shows the placeholder, as a movie without an icon does.
                if (series.getCover() != null && !series.getCover().equalsIgnoreCase(""))
                    try {
                        Glide.with(context).load(series.getCover())
                                .placeholder(R.drawable.icon_picture).error(R.drawable.icon_picture)
                                .centerCrop()
                                .into(holder.imageView);
                    } catch (Exception e) {
                        holder.imageView.setImageResource(R.drawable.icon_picture);
                    }
                else
                    holder.imageView.setImageResource(R.drawable.icon_picture);

                holder.nameView.setVisibility(View.GONE);
                holder.nameView.setText(series.getName());

                holder.itemView.setOnClickListener(view -> {
                    selectItem(position);
                    clickListenerFunction.invoke(position, null, series, null, null);
                });
                break;
            case 2:
                layoutParams.width = Constants.dp2px(context, 100);
                layoutParams.height = Constants.dp2px(context, 100);

                holder.imageView.setLayoutParams(layoutParams);

                Channel channel = recentChannels.get(position);

                // Channel icons use the same empty check but are not centre-cropped, and nothing
                // catches an exception here.
                if (channel.getStream_icon() != null && !channel.getStream_icon().equals(""))
                    Glide.with(context).load(channel.getStream_icon())
                            .placeholder(R.drawable.icon_picture)
                            .error(R.drawable.icon_picture).into(holder.imageView);
                else
                    holder.imageView.setImageResource(R.drawable.icon_picture);

                holder.nameView.setVisibility(View.GONE);
                holder.nameView.setText(channel.getName());

                holder.itemView.setOnClickListener(view -> {
                    selectItem(position);
                    clickListenerFunction.invoke(position, null, null, channel, null);
                });
                break;
            case 3:
                layoutParams.width = Constants.dp2px(context, 180);
                layoutParams.height = Constants.dp2px(context, 120);

                holder.imageView.setLayoutParams(layoutParams);

                Category category = homeModels.get(position);

                // Categories always go to Glide. getIcon is an int resource used as placeholder,
                // as error image and as the fallback when the load throws.
                try {
                    Glide.with(context).load(category.getImage())
                            .placeholder(category.getIcon())
                            .error(category.getIcon()).into(holder.imageView);
                } catch (Exception e) {
                    holder.imageView.setImageResource(category.getIcon());
                }

                // Category rows set no name text, so the hidden view keeps whatever it held
                // before.
                holder.nameView.setVisibility(View.GONE);

                holder.itemView.setOnClickListener(view -> {
                    selectItem(position);
                    clickListenerFunction.invoke(position, null, null, null, category);

                });
                break;
        }

        // Setting the focus listener on every bind replaces the earlier one. It restyles only this
        // holder and leaves selectedPosition unchanged.
        holder.itemView.setOnFocusChangeListener((view, hasFocus) -> setItemUI(hasFocus, holder));

        // At bind time selection decides the look: the selected item is raised and highlighted,
        // and every other item is dimmed and scaled to 95%. A later focus change overrides this
        // through setItemUI.
        if (position == selectedPosition) {
            holder.cardView.setCardElevation(10);
            holder.cardView.setCardBackgroundColor(Color.parseColor("#FAE106"));
            holder.itemView.setScaleX(1);
            holder.itemView.setScaleY(1);
            holder.nameView.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.cardView.setCardElevation(1);
            holder.cardView.setCardBackgroundColor(Color.parseColor("#25ffffff"));
            holder.itemView.setScaleX(0.95f);
            holder.itemView.setScaleY(0.95f);
            holder.nameView.setTextColor(Color.parseColor("#eeeeee"));
        }
    }

    /**
     * Repeats the selected and unselected styling from onBindViewHolder, so a change to either
     * look must be made in both places.
     */
    private void setItemUI(boolean hasFocus, HomeListViewHolder holder) {
        if (hasFocus) {
            holder.cardView.setCardElevation(10);
            holder.cardView.setCardBackgroundColor(Color.parseColor("#FAE106"));
            holder.itemView.setScaleX(1);
            holder.itemView.setScaleY(1);
            holder.nameView.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.cardView.setCardElevation(1);
            holder.cardView.setCardBackgroundColor(Color.parseColor("#25ffffff"));
            holder.itemView.setScaleX(0.95f);
            holder.itemView.setScaleY(0.95f);
            holder.nameView.setTextColor(Color.parseColor("#eeeeee"));
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same type cases as the constructor. A type outside 0..3 gives zero items.
        switch (type) {
            case 0:
                return movieModels.size();
            case 1:
                return seriesModels.size();
            case 2:
                return recentChannels.size();
            case 3:
                return homeModels.size();
        }
        return 0;
    }

    /**
     * Saves the old selection, then notifies both positions so the old row redraws dimmed and the
     * new row highlighted. For example, selecting 4 after 2 rebinds rows 2 and 4.
     */
    public void selectItem(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }
}
