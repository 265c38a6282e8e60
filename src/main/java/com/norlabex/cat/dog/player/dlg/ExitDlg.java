/*
 * Title-less dialog on a transparent window that shows a message supplied by the caller. It has a
 * skip button and an update-now button, and each click goes through a listener object to the
 * caller's DialogUpdateListener, together with this dialog.
 */
package com.norlabex.cat.dog.player.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norlabex.cat.dog.player.R;

import app.dialog.listeners.ExitDlgUpdateNowListener;
import app.dialog.listeners.ExitDlgUpdateSkipListener;

public class ExitDlg extends Dialog {

    /**
     * Public so callers can replace the message after construction; the constructor fills it with
     * its text argument.
     */
    public TextView contentText;

    public ExitDlg(@NonNull Context context, String text, final DialogUpdateListener listener) {
        super(context);
        // Android throws if a window feature is requested after content is set, so this must come
        // before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_exit);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contentText = findViewById(R.id.content);
        contentText.setText(text);

        findViewById(R.id.dlg_update_skip_btn).setOnClickListener(new ExitDlgUpdateSkipListener(this, listener));

        findViewById(R.id.dlg_update_now_btn).setOnClickListener(new ExitDlgUpdateNowListener(this, listener));
    }

    public interface DialogUpdateListener {
        void OnUpdateSkipClick(Dialog dialog);

        void OnUpdateNowClick(Dialog dialog);
    }
}
