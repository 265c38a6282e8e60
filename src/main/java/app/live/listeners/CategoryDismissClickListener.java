/*
 * Click handler that closes the PIN dialog held by the category screen, without checking any code
 * or starting anything.
 */
package app.live.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.activity.live.CategoryLiveActivity;

public final class CategoryDismissClickListener implements View.OnClickListener {

    //region Fields

    public final CategoryLiveActivity activity;

    //endregion

    //region Constructors

    public CategoryDismissClickListener(final CategoryLiveActivity categoryLiveActivity) {
        activity = categoryLiveActivity;
    }

    //endregion

    //region Implemented Methods

    @Override
    public void onClick(View view) {
        // The activity's pinDialog must already be built, since this listener only dismisses it.
        activity.pinDialog.dismiss();
    }

    //endregion
}
