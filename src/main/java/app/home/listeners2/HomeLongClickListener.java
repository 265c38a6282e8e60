/*
 * Long-click listener that reports the row position captured at construction, together with the
 * pressed view, to the home list adapter.
 */
package app.home.listeners2;

import android.view.View;

import com.norlabex.cat.dog.player.adapter.HomeListAdapter;

public final class HomeLongClickListener implements View.OnLongClickListener {
    public final int position;
    public final HomeListAdapter adapter;

    public HomeLongClickListener(HomeListAdapter homeListAdapter, int position) {
        this.adapter = homeListAdapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.onItemLongClick(position, v);
        // Returning true consumes the long click, so no ordinary click follows it.
        return true;
    }
}
