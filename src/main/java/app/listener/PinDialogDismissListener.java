/*
 * Click handler that dismisses the PIN dialog and finishes the parental-control activity, so the
 * screen is never shown past an unanswered PIN prompt.
 */
package app.listener;

import android.view.View;

import com.norlabex.cat.dog.player.activity.settings.ParentalControlActivity;

public final class PinDialogDismissListener implements View.OnClickListener {

    public final ParentalControlActivity activity;

    public PinDialogDismissListener(ParentalControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pinDialog.dismiss();
        activity.finish();
    }
}
