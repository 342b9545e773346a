// Stand-in for the Samsung Health Data SDK's HealthDataService (vendor SDK, not served here).
package com.samsung.android.sdk.healthdata;

import android.content.Context;

public class HealthDataService {

    static Context appContext;

    public void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        appContext = context.getApplicationContext();
    }
}
