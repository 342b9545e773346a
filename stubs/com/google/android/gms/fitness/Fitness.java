// Stand-in for Google Fit (com.google.android.gms:play-services-fitness), which no registry here serves.
// It holds the device's step records, which only a run's or a test's own recordSteps call fills, and
// answers History API reads from them.
package com.google.android.gms.fitness;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class Fitness {

    /** The device's raw step count deltas, in the order they were recorded. */
    static final List<DataPoint> DEVICE_STEPS = Collections.synchronizedList(new ArrayList<DataPoint>());

    public static final Api<Api.ApiOptions.NoOptions> HISTORY_API =
            new Api<>("Fitness.HISTORY_API", new LocalClientBuilder(), new Api.ClientKey<LocalClient>());

    public static final HistoryApi HistoryApi = new HistoryApi.LocalHistoryApi();

    /** Records steps walked on the device between the two times (milliseconds since the epoch). */
    public static void recordSteps(long startMillis, long endMillis, int steps) {
        // Google Fit has no such method: here this list is the only step history, so every read
        // gives buckets with no points until steps are recorded.
        DEVICE_STEPS.add(new DataPoint(DataType.TYPE_STEP_COUNT_DELTA, startMillis, endMillis, steps));
    }

    /** Forgets every recorded step. */
    public static void clearRecords() {
        DEVICE_STEPS.clear();
    }

    /** The client GoogleApiClient builds for HISTORY_API: the records are on the device, so it connects at once. */
    static final class LocalClient implements Api.Client {
        private final Handler handler;
        private final com.google.android.gms.common.api.internal.ConnectionCallbacks callbacks;
        private boolean connected;

        LocalClient(Looper looper, com.google.android.gms.common.api.internal.ConnectionCallbacks callbacks) {
            handler = new Handler(looper);
            this.callbacks = callbacks;
        }

        /** Reports the binding on the GoogleApiClient's looper, as Play services does. */
        @Override public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            // Connecting here always succeeds without Google Play services, whereas the real
            // client binds to the Play services process and can report a connection failure.
            connected = true;
            handler.post(new Runnable() {
                @Override public void run() { progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS); }
            });
        }
        @Override public void disconnect() { connected = false; }
        @Override public boolean isConnected() { return connected; }
        @Override public boolean isConnecting() { return false; }
        /** The history is local, so the remote service is there at once: the client reports itself connected. */
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) {
            handler.post(new Runnable() {
                @Override public void run() { callbacks.onConnected(null); }
            });
        }
        @Override public boolean requiresSignIn() { return false; }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public android.content.Intent getSignInIntent() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
            writer.append(prefix).append("Fitness history: ").append(String.valueOf(DEVICE_STEPS.size())).append(" records\n");
        }
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        @Override public String getEndpointPackageName() { return "com.google.android.gms"; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
        @Override public Set<Scope> getScopesForConnectionlessNonSignIn() { return Collections.emptySet(); }
    }

    static final class LocalClientBuilder extends Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions> {
        @Override
        public LocalClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                       GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
            return new LocalClient(looper, callbacks);
        }

        @Override
        public LocalClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                                       com.google.android.gms.common.api.internal.ConnectionCallbacks callbacks,
                                       com.google.android.gms.common.api.internal.OnConnectionFailedListener listener) {
            return new LocalClient(looper, callbacks);
        }
    }
}
