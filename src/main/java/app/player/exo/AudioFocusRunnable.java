package app.player.exo;

import com.google.android.exoplayer2.AudioFocusManager;

/**
 * Captures one focus change value, so it is handed on when the runnable runs rather than when it
 * is created.
 */
public final class AudioFocusRunnable implements Runnable {
    public final AudioFocusManager.AudioFocusListener listener;
    public final int focusChange;

    public AudioFocusRunnable(AudioFocusManager.AudioFocusListener listener, int focusChange) {
        this.listener = listener;
        this.focusChange = focusChange;
    }

    @Override
    public final void run() {
        AudioFocusManager.AudioFocusListener listener = this.listener;
        int focusChange = this.focusChange;
        AudioFocusManager.a(listener.this$0, focusChange);
    }
}
