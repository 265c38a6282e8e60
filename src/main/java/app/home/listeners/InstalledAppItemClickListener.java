package app.home.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.norlabex.cat.dog.player.activity.home.InstalledAppActivity;

public final class InstalledAppItemClickListener implements AdapterView.OnItemClickListener {
    public final InstalledAppActivity activity;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        InstalledAppActivity installedAppActivity = this.activity;
        try {
            // Position must match appList order; any exception, including a null intent, is
            // swallowed.
            installedAppActivity.startActivity(installedAppActivity.getPackageManager().getLaunchIntentForPackage(installedAppActivity.appList.get(position).getPackage_name()));
        } catch (Exception e) {
        }
    }

    public InstalledAppItemClickListener(InstalledAppActivity installedAppActivity) {
        this.activity = installedAppActivity;
    }
}
