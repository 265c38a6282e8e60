/*
 * Static one-call helpers: building a StringBuilder or a flagged Intent, comparing an EditText's
 * text, joining strings, appending value, quote and label in that order, and showing a Toasty
 * warning toast.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import es.dmoral.toasty.Toasty;

public final class TextBuilder {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static Intent newIntent(String action, int flags) {
        return new Intent(action).addFlags(flags);
    }

    public static boolean textEquals(EditText editText, String text) {
        return editText.getText().toString().equals(text);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static void appendField(StringBuilder builder, Object value, char quote, String label) {
        builder.append(value).append(quote).append(label);
    }

    /**
     * The message string is looked up through the third argument, but the toast is shown through
     * the first, so the two contexts may differ.
     */
    public static void showToast(Context context, int resId, Context resources) {
        Toasty.warning(context, resources.getString(resId)).show();
    }
}
