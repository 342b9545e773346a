/*
 * Logs why a Google API client connection was suspended; the activity passed to the constructor is
 * not kept, and connecting does nothing.
 */
package app.ui.listeners;

import android.os.Bundle;

import com.evnetor.android.activity.MainActivity;

import com.google.android.gms.common.api.GoogleApiClient;

import timber.log.Timber;

public class ConnectionStateListener implements GoogleApiClient.ConnectionCallbacks {

    public ConnectionStateListener(MainActivity activity) {
    }

    @Override public void onConnectionSuspended(int cause) {
        // Only the two known suspension causes are logged; any other cause value passes silently.
        if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
            Timber.i("Connection lost.  Cause: Network Lost.");
        }
        else if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
            Timber.i("Connection lost.  Reason: Service Disconnected");
        }
    }

    @Override public void onConnected(Bundle connectionHint) {
    }
}
