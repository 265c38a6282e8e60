/*
 * Covers VpnActivity from the first status shown, through a connect, to a disconnect. The test
 * creates OpenVpnService itself and registers its binder, so the activity binds to that same
 * instance. The connect click asks for VPN consent. Answering OK makes the activity start the
 * service with the typed address, username and password; the username is also saved to the default
 * preferences. The test then passes that start intent to the service and checks that the status
 * and button text follow the connected state, and then the disconnected state.
 */
package com.norlabex.cat.dog.player.activity.vpn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norlabex.cat.dog.player.R;
import com.norlabex.cat.dog.player.TestSupport;
import com.norlabex.cat.dog.player.fastconnect.api.VpnConstant;
import com.norlabex.cat.dog.player.fastconnect.core.OpenVpnService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The VPN screen: connect starts the service with the typed profile and follows its state. */
@RunWith(RobolectricTestRunner.class)
public class VpnActivityTest {

    @Test
    public void connectStartsTheServiceWithTheTypedValuesAndDisconnectStopsIt() throws Exception {
        TestSupport.loginAndSync("live");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric runs no service by itself: the test binds it and hands it the start command.
        OpenVpnService service = Robolectric.buildService(OpenVpnService.class).create().get();
        // Any bindService for this component now returns this service's binder, so the activity
        // watches the same instance the test starts later.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVpnService.class), service.onBind(new Intent()));
        VpnActivity vpn = Robolectric.buildActivity(VpnActivity.class).setup().get();
        // Lets the bind callback run before the initial status is read.
        shadowOf(getMainLooper()).idle();
        TextView status = vpn.findViewById(R.id.tv_status);
        TextView button = vpn.findViewById(R.id.btn_connect);
        assertEquals(vpn.getString(R.string.disconnected), status.getText().toString());

        ((EditText) vpn.findViewById(R.id.address)).setText("vpn.example.org");
        ((EditText) vpn.findViewById(R.id.username)).setText("demo");
        ((EditText) vpn.findViewById(R.id.password)).setText("secret");
        // Cleared so that getNextStartedService below returns the start caused by the connect
        // click and not one queued during login.
        shadowOf(app).clearStartedServices();
        button.performClick();
        // The system's VPN consent screen answers OK.
        shadowOf(vpn).receiveResult(shadowOf(vpn).getNextStartedActivity(), Activity.RESULT_OK, null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("vpn.example.org", start.getStringExtra(VpnConstant.address));
        assertEquals("demo", start.getStringExtra(VpnConstant.username));
        assertEquals("secret", start.getStringExtra(VpnConstant.password));
        // The username is also stored in the default shared preferences, under the same key as the
        // extra.
        assertEquals("demo", PreferenceManager.getDefaultSharedPreferences(app).getString(VpnConstant.username, ""));
        // The started service does not run by itself, so the captured intent is handed to
        // onStartCommand. Its state change reaches the screen once the looper idles.
        service.onStartCommand(start, 0, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(vpn.getString(R.string.connected), status.getText().toString());
        assertEquals(vpn.getString(R.string.disconnect), button.getText().toString());

        // A click while connected disconnects. The text is read without idling, so the screen
        // changes within the click.
        button.performClick();
        assertEquals(vpn.getString(R.string.disconnected), status.getText().toString());
        assertEquals(vpn.getString(R.string.connect), button.getText().toString());
    }
}
