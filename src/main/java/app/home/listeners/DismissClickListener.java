/*
 * Closes the new home activity's external-app dialog when the bound view is tapped; that dialog
 * field must already hold a dialog when the click arrives.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final HomeNewActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.externalAppDialog.dismiss();
    }

    public DismissClickListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }
}
