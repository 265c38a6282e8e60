// Stands in for waitingdots' DotsTextView (not served by the registry here): a TextView whose trailing dots
// count 0..3 in a loop while playing.
package pl.tajchert.waitingdots;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class DotsTextView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence base;
    private int dots;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            dots = (dots + 1) % 4;
            setText(base + "...".substring(0, dots));
            handler.postDelayed(this, 300);
        }
    };

    public DotsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        base = getText().toString().replaceAll("\\.+$", "");
    }

    public void showAndPlay() {
        handler.removeCallbacks(step);
        handler.post(step);
    }

    public void hideAndStop() {
        handler.removeCallbacks(step);
        dots = 0;
        setText(base);
    }
}
