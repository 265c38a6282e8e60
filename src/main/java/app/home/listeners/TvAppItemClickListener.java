/*
 * Launches the favourite app at the tapped grid position, reading its package name from the TV
 * activity's favApps list.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeTVActivity;

import it.sephiroth.android.library.widget.AdapterView;

public final class TvAppItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeTVActivity activity;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        HomeTVActivity homeTVActivity = this.activity;
        try {
            // Any exception here, such as one from a position outside favApps, is caught and
            // ignored, so the tap then does nothing.
            homeTVActivity.startActivity(homeTVActivity.getPackageManager().getLaunchIntentForPackage(homeTVActivity.favApps.get(position).getPackage_name()));
        } catch (Exception e) {
        }
    }

    public TvAppItemClickListener(HomeTVActivity homeTVActivity) {
        this.activity = homeTVActivity;
    }
}
