/*
 * Passes a long press on an installed app list item to InstalledAppActivity.showAppOptions,
 * together with its adapter view, item view, position and id. It returns true so the press is
 * consumed.
 */
package app.home.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.norlabex.cat.dog.player.activity.home.InstalledAppActivity;

public final class InstalledAppLongClickListener implements AdapterView.OnItemLongClickListener {
    public final InstalledAppActivity activity;

    public InstalledAppLongClickListener(InstalledAppActivity installedAppActivity) {
        this.activity = installedAppActivity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.showAppOptions(adapterView, view, position, id);
        return true;
    }
}
