// Stand-in for the Samsung Health Data SDK's HealthResultHolder (vendor SDK, not served here): a result
// that is handed to its listener on the resolver's handler (the main thread when none was given).
package com.samsung.android.sdk.healthdata;

import android.os.Handler;
import android.os.Looper;

public class HealthResultHolder<T extends HealthResultHolder.BaseResult> {

    public static class BaseResult {
        public static final int STATUS_SUCCESSFUL = 1;

        private final int status;

        BaseResult(int status) { this.status = status; }

        public int getStatus() { return status; }
    }

    public interface ResultListener<T extends BaseResult> {
        void onResult(T result);
    }

    private final T result;
    private final Handler handler;

    HealthResultHolder(T result, Handler handler) {
        this.result = result;
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /**
     * The SDK's holder also lets a caller wait for or cancel the result; this stub only posts it.
     */
    public void setResultListener(final ResultListener<T> listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
