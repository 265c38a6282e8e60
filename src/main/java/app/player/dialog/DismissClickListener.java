/*
 * Closes the TrackSelectionDialog given at construction when the view this listener is registered
 * on is clicked.
 */
package app.player.dialog;

import android.view.View;

import com.norlabex.cat.dog.player.players.TrackSelectionDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final TrackSelectionDialog dialog;

    public DismissClickListener(TrackSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
