// Stands in for Toasty (coloured toasts; not served by the registry here): plain Toasts tinted by kind.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    public static Toast error(Context context, CharSequence message) { return error(context, message, Toast.LENGTH_SHORT, true); }
    public static Toast error(Context context, CharSequence message, int duration) { return error(context, message, duration, true); }
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) { return make(context, message, duration, 0xFFD50000, withIcon ? "\u2716 " : ""); }

    public static Toast success(Context context, CharSequence message) { return success(context, message, Toast.LENGTH_SHORT, true); }
    public static Toast success(Context context, CharSequence message, int duration) { return success(context, message, duration, true); }
    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) { return make(context, message, duration, 0xFF388E3C, withIcon ? "\u2714 " : ""); }

    public static Toast warning(Context context, CharSequence message) { return make(context, message, Toast.LENGTH_SHORT, 0xFFFFA900, "\u26A0 "); }

    public static Toast info(Context context, CharSequence message) { return info(context, message, Toast.LENGTH_SHORT, true); }
    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) { return make(context, message, duration, 0xFF3F51B5, withIcon ? "\u2139 " : ""); }

    /**
     * The icon is a symbol put before the text, unlike Toasty, which shows a drawable beside it.
     */
    private static Toast make(Context context, CharSequence message, int duration, int color, String icon) {
        Toast toast = Toast.makeText(context, message, duration);
        TextView text = new TextView(context);
        text.setText(icon + message);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad * 2, pad, pad * 2, pad);
        text.setBackgroundColor(color);
        toast.setView(text);
        return toast;
    }
}
