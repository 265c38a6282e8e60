/*
 * Confirm handler of the PIN entry dialog. It closes the dialog only when the typed code matches
 * the activity's stored pinCode and shows an error toast otherwise.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.settings.ParentalControlActivity;

import app.util.TextBuilder;
import es.dmoral.toasty.Toasty;

public final class PinCodeCheckListener implements View.OnClickListener {

    public final ParentalControlActivity activity;

    public PinCodeCheckListener(ParentalControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An empty field gets its own prompt instead of the wrong-code error.
        if (TextUtils.isEmpty(activity.pinEdit.getText())) {
            TextBuilder.showToast(activity, R.string.enter_code, activity);
        } else {
            String pinCode = activity.pinCode;
            if (!TextBuilder.textEquals(activity.pinEdit, pinCode)) {
                Toasty.error(activity, activity.getString(R.string.error_code)).show();
            } else {
                // On success the activity stays open, unlike the cancel handlers, which also
                // finish it.
                activity.pinDialog.dismiss();
            }
        }
    }
}
