/*
 * Connection callbacks for the step service's Google API client. On connect, a new
 * ReadFitnessDataTask of the service is created, stored in the service's fitnessTask field and
 * started. On suspension, the cause is only logged.
 */
package app.health.shared.fitness;

import android.os.Bundle;

import com.evnetor.android.steps.StepSchedulingService;
import com.google.android.gms.common.api.GoogleApiClient;

import timber.log.Timber;

/**
 * Once the service's Fit client is connected, reads the 91 days of steps and uploads them.
 */
public class FitConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

    public final StepSchedulingService service;

    public FitConnectionCallbacks(StepSchedulingService service) {
        this.service = service;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Timber.i("Google API Connected!!!");
        // The task is an inner class of the service and is created through the service instance.
        // It is kept in the service's field so the service can refer to it later.
        service.fitnessTask = service.new ReadFitnessDataTask(null);
        service.fitnessTask.execute((Void) null);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Causes other than these two are not logged.
        if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
            Timber.i("Connection lost.  Cause: Network Lost.");
        } else if (cause == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
            Timber.i("Connection lost.  Reason: Service Disconnected");
        }
    }
}
