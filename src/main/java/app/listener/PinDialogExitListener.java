/*
 * Click handler that closes the PIN dialog, then ends the parental-control activity, so backing
 * out of the prompt also exits the screen.
 */
package app.listener;

import android.view.View;

import com.norlabex.cat.dog.player.activity.settings.ParentalControlActivity;

public final class PinDialogExitListener implements View.OnClickListener {

    public final ParentalControlActivity activity;

    public PinDialogExitListener(ParentalControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pinDialog.dismiss();
        activity.finish();
    }
}
