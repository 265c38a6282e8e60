/*
 * Launches the app at the clicked position of HomeNewActivity's installedApps list, using the
 * package manager's launch intent for its package name. The AdapterView type here comes from the
 * sephiroth widget library, not the platform.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;

import it.sephiroth.android.library.widget.AdapterView;

public final class NewAppItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeNewActivity activity;

    public NewAppItemClickListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        HomeNewActivity activity = this.activity;
        // Launch failures are ignored
        try {
            // A position outside installedApps, or any failure while starting the activity, is
            // caught below and the click does nothing.
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(activity.installedApps.get(position).getPackage_name()));
        } catch (Exception e) {}
    }
}
