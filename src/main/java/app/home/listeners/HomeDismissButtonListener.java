/*
 * Closes HomeActivity's dialog field when the bound view is clicked. The field is read at click
 * time, so the dialog it holds then is the one dismissed.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;

public final class HomeDismissButtonListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeDismissButtonListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
