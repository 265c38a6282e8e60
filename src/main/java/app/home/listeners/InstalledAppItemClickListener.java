/*
 * Opens the installed app whose row was tapped, looking up its package name in the activity's
 * appList at the tapped position.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlabex.cat.dog.player.activity.home.InstalledAppActivity;

public final class InstalledAppItemClickListener implements AdapterView.OnItemClickListener {
    public final InstalledAppActivity activity;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        InstalledAppActivity installedAppActivity = this.activity;
        try {
            // Position must match appList order; a package without a launch intent starts nothing.
            Intent launchIntent = installedAppActivity.getPackageManager().getLaunchIntentForPackage(installedAppActivity.appList.get(position).getPackage_name());
            if (launchIntent != null) {
                installedAppActivity.startActivity(launchIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public InstalledAppItemClickListener(InstalledAppActivity installedAppActivity) {
        this.activity = installedAppActivity;
    }
}
