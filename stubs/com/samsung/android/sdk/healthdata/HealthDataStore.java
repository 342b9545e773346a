// Stand-in for the Samsung Health Data SDK's HealthDataStore (vendor SDK, not served here). It holds the
// device's Samsung Health step records, which only a run's or a test's own insertStepCount call fills,
// and connects when the Samsung Health app (R.string.samsung_health_package_id) is installed.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class HealthDataStore {

    /** The device's step_count records: start_time, end_time, time_offset and count. */
    static final List<Map<String, Long>> DEVICE_STEPS = Collections.synchronizedList(new ArrayList<Map<String, Long>>());

    /** Records steps counted between the two times (milliseconds since the epoch) in the device's time zone. */
    public static void insertStepCount(long startTime, long endTime, int count) {
        Map<String, Long> record = new HashMap<>();
        record.put(HealthConstants.StepCount.START_TIME, startTime);
        record.put(HealthConstants.StepCount.END_TIME, endTime);
        record.put(HealthConstants.StepCount.TIME_OFFSET, (long) TimeZone.getDefault().getOffset(startTime));
        record.put(HealthConstants.StepCount.COUNT, (long) count);
        DEVICE_STEPS.add(record);
    }

    /** Forgets every record and every permission the user gave. */
    public static void clearDeviceData() {
        DEVICE_STEPS.clear();
        HealthPermissionManager.GRANTED.clear();
    }

    public interface ConnectionListener {
        void onConnected();
        void onConnectionFailed(HealthConnectionErrorResult error);
        void onDisconnected();
    }

    private final Context context;
    private final ConnectionListener listener;
    private volatile boolean connected;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Connects asynchronously; the listener is told on the main thread. */
    public void connectService() {
        final String packageName = context.getString(com.evnetor.android.R.string.samsung_health_package_id);
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        final boolean found = installed;
        // Only a missing Samsung Health package is reported as a failure here, whereas the SDK
        // also reports other failures through this callback, such as an outdated or disabled
        // Samsung Health.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (found) {
                    connected = true;
                    listener.onConnected();
                } else {
                    listener.onConnectionFailed(new HealthConnectionErrorResult(
                            HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED, packageName));
                }
            }
        });
    }

    public void disconnectService() {
        connected = false;
    }

    void checkConnected() {
        if (!connected) {
            throw new IllegalStateException("The store is not connected");
        }
    }
}
