/*
 * Lists VOD categories and appends a movie count to each name once setMovies has supplied the
 * movies. setMovies copies the movies into the adapter's own list, stores the count for the
 * favourites category and asks for a rebind. Rows for the recently, all and favourites ids from
 * Constants take their count from the list size or the stored value; every other category is
 * counted by scanning the copied list for its id.
 */
package com.norlabex.cat.dog.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.apps.Constants;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.VodCategory;

import app.util.TextBuilder;

import java.util.ArrayList;
import java.util.List;

public class CategoryMovieAdapter extends ArrayAdapter<VodCategory> {

    public LayoutInflater inflater;
    public List<VodCategory> categories;
    public List<Movie> movies =  new ArrayList<>();
    public int layoutId;
    public ViewHolder holder;
    /**
     * Scratch value rewritten as each row is bound, so it holds only the count of the last bound
     * row.
     */
    public long movieCount = 0;
    public int specialCount = 0;

    public CategoryMovieAdapter(Context context, int textViewResourceId, List<VodCategory> objects) {
        super(context, textViewResourceId, objects);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = textViewResourceId;
        this.categories = objects;
    }

    /**
     * Linear scan on every call; an exception during the loop is logged and returns 0.
     */
    private long countMovies(int category_id){
        long count = 0;
        try{
            for (Movie movie: movies) {
                if(movie.getCategory_id() == category_id){
                    count++;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
        return  count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(layoutId, null);
            holder.nameView = convertView.findViewById(R.id.txtName);
            holder.countView = convertView.findViewById(R.id.txtNum);
            //  Set holder  for widget view
            convertView.setTag(holder);
        }
        else
        {
            // reuse holder
            holder = (ViewHolder) convertView.getTag();
        }
        VodCategory category = categories.get(position);

        if(movies.size() == 0){
            holder.nameView.setText(category.getCategory_name());
        }else {
            if(category.getCategory_id() == Constants.RECENTLY_ID){
                // Capped at 20: with 35 movies the row shows [ 20 ], with 12 movies it shows [ 12
                // ].
                movieCount = Math.min(movies.size(), 20);
            }else if(category.getCategory_id() == Constants.ALL_ID){
                movieCount = movies.size();
            }else if(category.getCategory_id() == Constants.FAVORITES_ID){
                movieCount = specialCount;
            }else{
                movieCount = countMovies(category.getCategory_id());
            }
            // No space before the bracket here, so a row reads like "Drama[ 7 ]".
            holder.nameView.setText(category.getCategory_name() + "[ " + movieCount + " ]");
        }
        holder.countView.setText(TextBuilder.newBuilder("").append(position+1).toString());

        return convertView;
    }

    /**
     * Copies instead of keeping the caller's list; specialCount is read only for the favourites
     * row.
     */
    public void setMovies(List<Movie> movies, int specialCount) {
        this.movies.clear();
        this.movies.addAll(movies);
        this.specialCount = specialCount;
        notifyDataSetChanged();
    }

    public static class ViewHolder
    {
        public TextView nameView;
        public TextView countView;
    }
}
