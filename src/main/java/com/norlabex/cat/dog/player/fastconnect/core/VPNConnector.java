package com.norlabex.cat.dog.player.fastconnect.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

// Part of the stand-in for the device VPN client (no tunnel is opened): binds OpenVpnService and
// hands its state to onUpdate on the main thread, on binding and on each change.
public abstract class VPNConnector {
    public OpenVpnService service;
    private final Context context;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only the in-process LocalBinder is used. Any other binder leaves service null.
            if (binder instanceof OpenVpnService.LocalBinder) {
                service = ((OpenVpnService.LocalBinder) binder).getService();
                service.addConnector(VPNConnector.this);
                // This first onUpdate gives the state at binding time. Later calls come from the
                // service's setState.
                onUpdate(service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public VPNConnector(Context context, boolean activityConnection) {
        this.context = context;
        // With flag 0 instead of BIND_AUTO_CREATE, the binding connects only once the service has
        // been created by other means, such as a start command.
        context.bindService(new Intent(context, OpenVpnService.class), connection, activityConnection ? Context.BIND_AUTO_CREATE : 0);
    }

    public abstract void onUpdate(OpenVpnService service);

    // The stand-in service shows no dialog (see OpenVpnService.startActiveDialog).
    public void stopActiveDialog() {
    }

    public void unbind() {
        // Detaching before unbinding means no further onUpdate reaches this connector.
        if (service != null) {
            service.removeConnector(this);
            service = null;
        }
        context.unbindService(connection);
    }
}
