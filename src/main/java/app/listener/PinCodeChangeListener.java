/*
 * Save handler of the PIN-change dialog. It checks the old PIN against the stored one, requires
 * both new entries to be filled and equal, then stores the new PIN in preferences and in the
 * activity before closing the dialog. Each failed check shows one toast and leaves the dialog
 * open.
 */
package app.listener;

import android.text.TextUtils;
import android.view.View;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.settings.ParentalControlActivity;

import app.util.TextBuilder;
import es.dmoral.toasty.Toasty;

public final class PinCodeChangeListener implements View.OnClickListener {

    public final ParentalControlActivity activity;

    public PinCodeChangeListener(ParentalControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String pinCode = activity.pinCode;
        // The old PIN is checked first, so a wrong old code is reported even when the new fields
        // are empty.
        if (!TextBuilder.textEquals(activity.OldPinEdit, pinCode)) {
            Toasty.error(activity, activity.getString(R.string.error_code)).show();
        } else if (TextUtils.isEmpty(activity.pinEdit.getText())) {
            TextBuilder.showToast(activity, R.string.enter_code, activity);
        } else if (TextUtils.isEmpty(activity.pinConfirmEdit.getText())) {
            TextBuilder.showToast(activity, R.string.confirm_code, activity);
        } else {
            String confirmCode = activity.pinConfirmEdit.getText().toString();
            if (!TextBuilder.textEquals(activity.pinEdit, confirmCode)) {
                TextBuilder.showToast(activity, R.string.code_identical, activity);
            } else {
                activity.preferenceHelper.setSharedPreferencePinCode(activity.pinEdit.getText().toString());
                activity.pinCode = activity.pinEdit.getText().toString();
                activity.pinDialog.dismiss();
            }
        }
    }
}
