/*
 * Click listener that passes its exit dialog to the update-skip callback. Unlike the update
 * dialog's listeners, it leaves the dialog open, so any dismissal is up to the callback.
 */
package app.dialog.listeners;

import android.view.View;

import com.norlabex.cat.dog.player.dlg.ExitDlg;

public final class ExitDlgUpdateSkipListener implements View.OnClickListener {
    public final ExitDlg dialog;
    public final ExitDlg.DialogUpdateListener listener;

    public ExitDlgUpdateSkipListener(ExitDlg exitDlg, ExitDlg.DialogUpdateListener dialogUpdateListener) {
        this.dialog = exitDlg;
        this.listener = dialogUpdateListener;
    }

    @Override
    public final void onClick(View v) {
        listener.OnUpdateSkipClick(dialog);
    }
}
