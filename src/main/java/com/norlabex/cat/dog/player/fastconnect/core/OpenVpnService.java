/*
 * Takes a VPN profile as its start intent and reports connection states to registered VPNConnector
 * objects through setState. onStartCommand stores the intent and calls connect, which announces
 * CONNECTING at once and then posts CONNECTED or FAILED to the main looper, depending on whether
 * the address, username and password extras are all non-empty. Bound clients use LocalBinder to
 * read the state, reconnect with the stored profile, or stop.
 */
package com.norlabex.cat.dog.player.fastconnect.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.norlabex.cat.dog.player.fastconnect.api.VpnConstant;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the device VPN client service: a tunnel is a device service, so this one takes the
// profile, moves through the connection states and reports them to its connectors, with no tunnel.
public class OpenVpnService extends VpnService {
    /**
     * State codes read by connectors through getConnectionState; DISCONNECTED is also the starting
     * state.
     */
    public static final int STATE_CONNECTING = 4;
    public static final int STATE_CONNECTED = 5;
    public static final int STATE_DISCONNECTED = 6;
    public static final int STATE_FAILED = 7;

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VPNConnector> connectors = new ArrayList<>();
    private int connectionState = STATE_DISCONNECTED;
    private Intent profile;

    public class LocalBinder extends Binder {
        public OpenVpnService getService() {
            return OpenVpnService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bind with VpnService.SERVICE_INTERFACE is left to the platform's handling; any other
        // bind gets the local binder.
        return SERVICE_INTERFACE.equals(intent.getAction()) ? super.onBind(intent) : binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the previous profile and state untouched.
        if (intent != null) {
            profile = intent;
            connect();
        }
        return START_NOT_STICKY;
    }

    private void connect() {
        setState(STATE_CONNECTING);
        final boolean complete = !TextUtils.isEmpty(profile.getStringExtra(VpnConstant.address))
                && !TextUtils.isEmpty(profile.getStringExtra(VpnConstant.username))
                && !TextUtils.isEmpty(profile.getStringExtra(VpnConstant.password));
        // The outcome is fixed now but delivered in a later main-thread message, so connectors see
        // CONNECTING first.
        handler.post(() -> setState(complete ? STATE_CONNECTED : STATE_FAILED));
    }

    public int getConnectionState() {
        return connectionState;
    }

    // The stand-in asks nothing of the user (no login or certificate prompts), so no dialog is due.
    public void startActiveDialog(Activity activity) {
    }

    public void startReconnectActivity(Context context) {
        // Does nothing until a profile has arrived; otherwise it repeats the check on the same
        // profile.
        if (profile != null) {
            connect();
        }
    }

    public void stopVPN() {
        // Dropping pending messages keeps a queued CONNECTED or FAILED from overriding
        // DISCONNECTED.
        handler.removeCallbacksAndMessages(null);
        setState(STATE_DISCONNECTED);
        stopSelf();
    }

    void addConnector(VPNConnector connector) {
        connectors.add(connector);
    }

    void removeConnector(VPNConnector connector) {
        connectors.remove(connector);
    }

    private void setState(int state) {
        connectionState = state;
        // Iterates a copy, so a connector may add or remove itself inside onUpdate.
        for (VPNConnector connector : new ArrayList<>(connectors)) {
            connector.onUpdate(this);
        }
    }
}
