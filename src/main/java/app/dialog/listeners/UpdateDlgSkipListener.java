/*
 * Click listener that closes the update dialog and then reports the update-skip choice to the
 * callback, passing that dialog.
 */
package app.dialog.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.dlg.UpdateDlg;

public final class UpdateDlgSkipListener implements View.OnClickListener {
    public final UpdateDlg dialog;
    public final UpdateDlg.DialogUpdateListener listener;

    public UpdateDlgSkipListener(UpdateDlg updateDlg, UpdateDlg.DialogUpdateListener dialogUpdateListener) {
        this.dialog = updateDlg;
        this.listener = dialogUpdateListener;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the callback runs, so the callback does not need to close
        // it.
        dialog.dismiss();
        listener.OnUpdateSkipClick(dialog);
    }
}
