// Stands in for material-dialogs' MaterialDialog (served only for the support library, whose resources clash with
// androidx's): a plain Dialog with a title, a content line and a progress spinner.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Unlike material-dialogs' MaterialDialog, this stub has no buttons, lists, input or later
 * progress updates. Its Builder keeps only a title, content, colours and a progress bar, and the
 * dialog adds no methods to Dialog's.
 */
public class MaterialDialog extends Dialog {

    MaterialDialog(Builder b) {
        super(b.context);
        Context c = b.context;
        int pad = (int) (24 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        if (b.backgroundColor != null) root.setBackgroundColor(b.backgroundColor);
        if (b.title != null) {
            TextView title = new TextView(c);
            title.setText(b.title);
            title.setTextSize(20);
            if (b.titleColor != null) title.setTextColor(b.titleColor);
            root.addView(title);
        }
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, pad / 2, 0, 0);
        if (b.progress) {
            ProgressBar bar = b.indeterminate ? new ProgressBar(c) : new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(b.max);
            row.addView(bar);
        }
        if (b.content != null) {
            TextView content = new TextView(c);
            content.setText(b.content);
            content.setPadding(pad / 2, 0, 0, 0);
            if (b.contentColor != null) content.setTextColor(b.contentColor);
            row.addView(content);
        }
        root.addView(row);
        setContentView(root);
    }

    public static class Builder {
        final Context context;
        CharSequence title, content;
        Integer backgroundColor, titleColor, contentColor;
        boolean progress, indeterminate;
        int max;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder titleColorRes(int colorRes) {
            this.titleColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder contentColorRes(int colorRes) {
            this.contentColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
