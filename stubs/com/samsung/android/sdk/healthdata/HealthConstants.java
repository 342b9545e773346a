// Stand-in for the Samsung Health Data SDK's HealthConstants (vendor SDK, not served here).
package com.samsung.android.sdk.healthdata;

public class HealthConstants {

    public static final class StepCount {
        public static final String HEALTH_DATA_TYPE = "com.samsung.health.step_count";
        public static final String COUNT = "count";
        public static final String START_TIME = "start_time";
        public static final String END_TIME = "end_time";
        public static final String TIME_OFFSET = "time_offset";
    }
}
