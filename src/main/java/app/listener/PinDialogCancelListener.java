/*
 * Click handler that closes the PIN dialog and then finishes the parental-control activity, so
 * leaving the dialog without a code also leaves the screen.
 */
package app.listener;

import android.view.View;

import com.norlabex.cat.dog.player.activity.settings.ParentalControlActivity;

public final class PinDialogCancelListener implements View.OnClickListener {

    public final ParentalControlActivity activity;

    public PinDialogCancelListener(ParentalControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pinDialog.dismiss();
        activity.finish();
    }
}
