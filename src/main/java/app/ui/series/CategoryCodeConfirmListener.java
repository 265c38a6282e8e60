/*
 * Checks the code typed into a series category's lock dialog. An empty field gives a warning, a
 * wrong code gives an error, and a matching code closes the dialog and starts the intent given at
 * construction.
 */
package app.ui.series;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.series.SeriesCategoriesActivity;

import app.util.TextBuilder;
import es.dmoral.toasty.Toasty;

public final class CategoryCodeConfirmListener implements View.OnClickListener {
    public final SeriesCategoriesActivity activity;
    public final Intent intent;

    @Override
    public final void onClick(View view) {
        // The empty check runs first, so a blank field shows "enter code" rather than "wrong
        // code".
        if (TextUtils.isEmpty(activity.pinField.getText())) {
            Toasty.warning(activity, activity.getString(R.string.enter_code)).show();
        } else if (!TextBuilder.textEquals(activity.pinField, activity.pinCode)) {
            Toasty.error(activity, activity.getString(R.string.error_code)).show();
        } else {
            // The dialog is dismissed before the next screen starts, so it does not stay attached
            // to the activity.
            activity.alertDialog.dismiss();
            activity.startActivity(intent);
        }
    }

    public CategoryCodeConfirmListener(SeriesCategoriesActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
}
