package com.norlabex.cat.dog.player;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.norlabex.cat.dog.player.activity.MultiDnsActivity;
import com.norlabex.cat.dog.player.activity.home.ConnectingActivity;
import com.norlabex.cat.dog.player.helper.SharedPreferenceHelper;
import com.norlabex.cat.dog.player.model.PositionModel;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import panel.Panel;

/** Starts the panel stand-in for the tests and runs the paused main looper until work lands. */
public final class TestSupport {
    public static final String CUSTOMER = "123456";
    public static final String USERNAME = "demo";
    public static final String PASSWORD = "demo123";
    private static Panel panel;
    private static int loginMark;

    /** The panel stand-in on a free port with stubs/panel/data; masterclient.url points at it. */
    public static Panel panel() throws IOException {
        // One panel per JVM, started on first use. Port 0 lets the system pick a free port.
        if (panel == null) {
            panel = Panel.start(0, Paths.get("stubs/panel/data"));
        }
        // Set on every call, not only when the panel starts.
        System.setProperty("masterclient.url", panel.base());
        return panel;
    }

    /**
     * Logs in as a new user would: the data's customer code in MultiDnsActivity's dialog, then the
     * data's account on its first server; returns the ConnectingActivity Intent that login starts.
     */
    public static Intent login() throws IOException {
        panel();
        // On a device the merged manifest's PicassoProvider gives Picasso its context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Marks the shared request log, so requested() only sees requests from this login on.
        loginMark = panel.requests().size();
        MultiDnsActivity screen = Robolectric.buildActivity(MultiDnsActivity.class).setup().get();
        View customer = screen.dialog.getWindow().getDecorView();
        ((EditText) customer.findViewById(R.id.edit_customer)).setText(CUSTOMER);
        customer.findViewById(R.id.btnOk).performClick();
        // The server list arrives over HTTP, so wait for at least one row before clicking the
        // first.
        waitFor(() -> screen.userGrid.getAdapter() != null && screen.userGrid.getAdapter().getCount() > 0);
        screen.userGrid.performItemClick(screen.userGrid.getChildAt(0), 0, 0);
        View user = screen.dialog.getWindow().getDecorView();
        ((EditText) user.findViewById(R.id.edit_user)).setText(USERNAME);
        ((EditText) user.findViewById(R.id.edit_pass)).setText(PASSWORD);
        user.findViewById(R.id.btnOk).performClick();
        // peek leaves the Intent in place for getNextStartedActivity below to take.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Logs in and syncs the given media type through ConnectingActivity; returns the next screen's Intent. */
    public static Intent loginAndSync(String mediaType) throws IOException {
        // The media type is replaced before ConnectingActivity reads it.
        Intent connect = login().putExtra("media_type", mediaType);
        ConnectingActivity connecting = Robolectric.buildActivity(ConnectingActivity.class, connect).setup().get();
        waitFor(() -> shadowOf(connecting).peekNextStartedActivity() != null);
        return shadowOf(connecting).getNextStartedActivity();
    }

    /** Puts the device in television mode, as a TV box reports it. */
    public static void television() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UiModeManager.class))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }

    /** Stores a resume point for the named title, as a player left mid-way does. */
    public static void savePosition(String name, long position) {
        PositionModel left = new PositionModel();
        left.setName(name);
        left.setPosition(position);
        // Replaces the whole stored list with this single entry.
        new SharedPreferenceHelper(RuntimeEnvironment.getApplication()).setSharedPreferencePositionModel(Collections.singletonList(left));
    }

    /** The name shown in a grid's row at that position. */
    public static String row(GridView grid, int position) {
        // Builds a fresh row from the adapter, so the grid need not be laid out.
        View row = grid.getAdapter().getView(position, null, grid);
        return ((TextView) row.findViewById(R.id.txtName)).getText().toString();
    }

    /** Creates the activity that the given one started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the started Intent off the queue, so each start can be followed only once.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Whether the panel got a request containing this path since the last login (its log is shared by all tests). */
    public static boolean requested(String path) {
        List<String> requests = panel.requests();
        // Matches substrings, so a path also matches longer paths that contain it.
        return requests.subList(loginMark, requests.size()).stream().anyMatch(line -> line.contains(path));
    }

    /** Idles the main looper until the condition holds (background HTTP calls post their results). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 s of wall-clock time. The looper is idled before each check, so posted
        // results are seen.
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
                // Sleeps in real time so background threads can finish. idle() runs only work that
                // is already due.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
