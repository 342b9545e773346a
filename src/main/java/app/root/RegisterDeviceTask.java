/*
 * Registers a device id with the API on a background thread, then reports the outcome to a
 * listener on the UI thread.
 */
package app.root;

import android.os.AsyncTask;

import com.evnetor.android.api.ApiClient;

import util.logging.Logger;

public class RegisterDeviceTask extends AsyncTask<String, Void, Boolean> {

    public RegistrationListener listener;

    public RegisterDeviceTask(RegistrationListener listener) {
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(String... strings) {
        Boolean result = false;
        try {
            // A call with no arguments throws here; that exception is caught below and logged, and
            // the result is false.
            final String id = strings[0];
            final ApiClient.ForceApiInterface api = ApiClient.getApiInterface();
            result = api.registerMobileId(ApiClient.clientId, id);
        } catch (Exception e) {
            Logger.error(e);
            result = Boolean.FALSE;
        }
        return result;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Boolean.TRUE.equals turns a null result from the API into false instead of unboxing it.
        listener.onRegistrationResult(Boolean.TRUE.equals(result));
    }
    public interface RegistrationListener {
        void onRegistrationResult(boolean result);
    }

}
