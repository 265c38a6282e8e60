package app.debounce;

import butterknife.internal.DebouncingOnClickListener;

public final class DebounceEnabler implements Runnable {
    public static final DebounceEnabler instance = new DebounceEnabler();

    // Re-enables click handling after the debounce delay
    @Override
    public final void run() {
        DebouncingOnClickListener.b = true;
    }
}
