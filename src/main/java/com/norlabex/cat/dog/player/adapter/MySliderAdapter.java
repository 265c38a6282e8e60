/*
 * Supplies image pages for a paged RecyclerView adapter built from a list of slider entries. Each
 * page loads its image_url with Glide behind a black placeholder. A tap opens WebViewActivity with
 * the entry's ad URL when there is one. The page count is the size of the list given at
 * construction.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.home.WebViewActivity;
import com.norlabex.cat.dog.player.model.MySliderList;
import com.norlabex.cat.dog.player.model.User;

import java.util.List;

public class MySliderAdapter extends RecyclerView.Adapter<MySliderAdapter.ViewHolder> {

    private List<MySliderList> mySliderLists;
    private LayoutInflater mInflater;
    private ViewPager2 viewPager;
    public Context context;

    /**
     * The list reference is kept as given. The context serves the inflater, Glide and starting the
     * activity.
     */
    public MySliderAdapter(Context context, List<MySliderList> mySliderLists, ViewPager2 viewPager, User user){
        this.mInflater = LayoutInflater.from(context);
        this.mySliderLists = mySliderLists;
        this.viewPager=viewPager;
        this.context=context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.myimage);
            CardView cardView = itemView.findViewById(R.id.card_view);
        }
    }

    @NonNull
    @Override
    public MySliderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.slider_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MySliderAdapter.ViewHolder holder, int position) {
        MySliderList activeSlider = mySliderLists.get(position);
        // Disk and memory caching are both off, so every bind downloads the image again and shows
        // the black colour resource until it arrives.
        Glide.with(context).load(activeSlider.getImage_url())
                .placeholder(R.color.black)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.imageView);

        holder.itemView.setOnClickListener(view -> {
            // The list is read again with the position from bind time when clicked. A null or
            // empty ad URL is skipped.
            if (!TextUtils.isEmpty(mySliderLists.get(position).getAd_url())){
                Intent intent = new Intent(context, WebViewActivity.class);
                // The activity gets the link as a string extra under the key "url".
                intent.putExtra("url", mySliderLists.get(position).getAd_url());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the stored list directly, so a change to that list needs a notify call before the
        // pager shows it.
        return mySliderLists.size();
    }
}
