/*
 * Dismisses whatever dialog HomeActivity.dialog holds when the click arrives, so it also follows
 * any later replacement of that field.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeActivity;

public final class HomeDismissDialogListener implements View.OnClickListener {
    public final HomeActivity activity;

    public HomeDismissDialogListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
