/*
 * Closes the activity's category code dialog when its cancel view is clicked, with no other
 * effect.
 */
package app.ui.series;

import android.view.View;

import com.norlabex.cat.dog.player.activity.series.SeriesCategoriesActivity;

public final class DismissCategoryDialogListener implements View.OnClickListener {
    public final SeriesCategoriesActivity activity;

    @Override
    public final void onClick(View view) {
        activity.alertDialog.dismiss();
    }

    public DismissCategoryDialogListener(SeriesCategoriesActivity activity) {
        this.activity = activity;
    }
}
