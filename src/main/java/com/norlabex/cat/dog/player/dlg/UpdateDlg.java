/*
 * Title-less dialog on a transparent window, built from the dlg_update layout and showing no
 * caller text. The skip and update-now buttons each get a listener object that holds this dialog
 * and the caller's DialogUpdateListener.
 */
package com.norlabex.cat.dog.player.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.norlabex.cat.dog.player.R;

import app.dialog.listeners.UpdateDlgNowListener;
import app.dialog.listeners.UpdateDlgSkipListener;

/**
 * Dialog with skip and update-now buttons that forward to the caller's DialogUpdateListener.
 */
public class UpdateDlg extends Dialog {

    public UpdateDlg(@NonNull Context context, final DialogUpdateListener listener) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_update);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViewById(R.id.dlg_update_skip_btn).setOnClickListener(new UpdateDlgSkipListener(this, listener));

        findViewById(R.id.dlg_update_now_btn).setOnClickListener(new UpdateDlgNowListener(this, listener));
    }

    /**
     * Each callback gets the dialog itself, so the implementer can act on it directly.
     */
    public interface DialogUpdateListener {
        void OnUpdateSkipClick(Dialog dialog);

        void OnUpdateNowClick(Dialog dialog);
    }
}
