/*
 * Save handler for first-time PIN setup. It requires the PIN and its confirmation to be non-empty
 * and equal, then writes the PIN to preferences and to the activity's pinCode before closing the
 * dialog.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.settings.ParentalControlActivity;

import app.util.TextBuilder;

public final class PinCodeSetListener implements View.OnClickListener {

    public final ParentalControlActivity activity;

    public PinCodeSetListener(ParentalControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(activity.pinEdit.getText())) {
            TextBuilder.showToast(activity, R.string.enter_code, activity);
        } else if (TextUtils.isEmpty(activity.pinConfirmEdit.getText())) {
            TextBuilder.showToast(activity, R.string.confirm_code, activity);
        } else {
            String confirmCode = activity.pinConfirmEdit.getText().toString();
            // A mismatch between the two fields keeps the dialog open for another try.
            if (!TextBuilder.textEquals(activity.pinEdit, confirmCode)) {
                TextBuilder.showToast(activity, R.string.code_identical, activity);
            } else {
                // Persisting and updating pinCode together keeps later checks in this session in
                // step with the stored value.
                activity.preferenceHelper.setSharedPreferencePinCode(activity.pinEdit.getText().toString());
                activity.pinCode = activity.pinEdit.getText().toString();
                activity.pinDialog.dismiss();
            }
        }
    }
}
