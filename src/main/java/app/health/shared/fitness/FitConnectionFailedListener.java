/*
 * Handles a failed Google API connection for the step service by logging the result and counting
 * down the service's done.
 */
package app.health.shared.fitness;

import com.evnetor.android.steps.StepSchedulingService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import timber.log.Timber;

/**
 * A service cannot show a resolution, so a failed Fit connection is only logged and that day's
 * upload is skipped.
 */
public class FitConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    public final StepSchedulingService service;

    public FitConnectionFailedListener(StepSchedulingService service) {
        this.service = service;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Timber.i("Connection failed. Cause: " + result.toString());
        // Counting down here keeps whatever waits on done from waiting for a connection that will
        // never succeed.
        service.done.countDown();
    }
}
