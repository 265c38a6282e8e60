package com.norlabex.cat.dog.player;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import panel.Panel;

/** Starts the panel stand-in for the tests and runs the paused main looper until work lands. */
public final class TestSupport {
    private static Panel panel;

    /** The panel stand-in on a free port with stubs/panel/data; masterclient.url points at it. */
    public static Panel panel() throws IOException {
        if (panel == null) {
            panel = Panel.start(0, Paths.get("stubs/panel/data"));
        }
        System.setProperty("masterclient.url", panel.base());
        return panel;
    }

    /** Idles the main looper until the condition holds (background HTTP calls post their results). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
