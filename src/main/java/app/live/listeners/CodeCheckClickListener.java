/*
 * Checks the PIN typed into the category screen's dialog against the activity's stored code before
 * opening the given intent. An empty field gives a warning and a wrong code gives an error. A
 * match closes the dialog and starts the intent.
 */
package app.live.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.activity.live.CategoryLiveActivity;

import app.util.TextBuilder;
import es.dmoral.toasty.Toasty;

public final class CodeCheckClickListener implements View.OnClickListener {

    //region Fields

    public final CategoryLiveActivity activity;
    public final Intent intent;

    //endregion

    //region Constructors

    public CodeCheckClickListener(final CategoryLiveActivity activity, final Intent intent) {
        this.activity = activity;
        // The intent is fixed when the listener is built and is started as it is on success.
        this.intent = intent;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(activity.pinEditText.getText())) {
            Toasty.warning(activity, activity.getString(R.string.enter_code)).show();
        }
        else {
            // TextBuilder.textEquals decides the match, and after an error the dialog stays open
            // with the typed text.
            if (TextBuilder.textEquals(activity.pinEditText, activity.pinCode)) {
                activity.pinDialog.dismiss();
                activity.startActivity(intent);
            }
            else {
                Toasty.error(activity, activity.getString(R.string.error_code)).show();
            }
        }
    }

    //endregion
}
