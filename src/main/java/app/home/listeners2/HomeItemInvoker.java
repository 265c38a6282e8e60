/*
 * Five-argument Kotlin function that forwards an item click to the home list adapter. It adds the
 * row position captured at construction, and casts the untyped arguments to item position, movie,
 * series, channel and category.
 */
package app.home.listeners2;

import com.norlabex.cat.dog.player.adapter.HomeListAdapter;
import com.norlabex.cat.dog.player.model.Category;
import com.norlabex.cat.dog.player.model.Channel;
import com.norlabex.cat.dog.player.model.Movie;
import com.norlabex.cat.dog.player.model.Series;

import kotlin.jvm.functions.Function5;

public final class HomeItemInvoker implements Function5 {
    public final int position;
    public final HomeListAdapter adapter;

    public HomeItemInvoker(HomeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final Object invoke(Object itemPosition, Object movie, Object series, Object channel, Object category) {
        // An argument of any other type makes its cast throw ClassCastException.
        adapter.dispatchClick(position, (Integer) itemPosition, (Movie) movie, (Series) series, (Channel) channel, (Category) category);
        // Nothing meaningful is returned; Function5 only requires an Object result.
        return null;
    }
}
