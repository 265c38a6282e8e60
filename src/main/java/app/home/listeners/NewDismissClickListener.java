/*
 * Closes HomeNewActivity's externalAppDialog on click. The field is read at click time, so
 * whichever dialog it holds then is dismissed.
 */
package app.home.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.home.HomeNewActivity;

public final class NewDismissClickListener implements View.OnClickListener {
    public final HomeNewActivity activity;

    public NewDismissClickListener(HomeNewActivity homeNewActivity) {
        this.activity = homeNewActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.externalAppDialog.dismiss();
    }
}
