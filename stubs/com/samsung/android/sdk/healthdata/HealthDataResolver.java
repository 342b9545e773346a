// Stand-in for the Samsung Health Data SDK's HealthDataResolver (vendor SDK, not served here): aggregates
// the device's records that HealthDataStore holds.
package com.samsung.android.sdk.healthdata;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class HealthDataResolver {

    private final HealthDataStore store;
    private final Handler handler;

    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
        this.handler = handler;
    }

    public HealthResultHolder<AggregateResult> aggregate(AggregateRequest request) {
        store.checkConnected();
        if (!HealthPermissionManager.GRANTED.contains(new HealthPermissionManager.PermissionKey(
                request.dataType, HealthPermissionManager.PermissionType.READ))) {
            throw new SecurityException("No read permission for " + request.dataType);
        }
        List<Map<String, Long>> records;
        synchronized (HealthDataStore.DEVICE_STEPS) {
            // Only step records are held, so any other data type gives no rows, whereas the SDK
            // aggregates whatever type is asked for.
            records = HealthConstants.StepCount.HEALTH_DATA_TYPE.equals(request.dataType)
                    ? new ArrayList<>(HealthDataStore.DEVICE_STEPS) : new ArrayList<Map<String, Long>>();
        }
        // Local time is the time property plus the offset property, so a day is read off it in UTC.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        TreeMap<String, Long> sums = new TreeMap<>();
        for (Map<String, Long> record : records) {
            if (request.filter != null && !request.filter.matches(record)) {
                continue;
            }
            String group = dayFormat.format(record.get(request.timeProperty) + record.get(request.offsetProperty));
            Long previous = sums.get(group);
            sums.put(group, (previous == null ? 0 : previous) + record.get(request.functionProperty));
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {request.timeAlias, request.functionAlias});
        for (Map.Entry<String, Long> sum : sums.entrySet()) {
            cursor.addRow(new Object[] {sum.getKey(), sum.getValue()});
        }
        return new HealthResultHolder<>(new AggregateResult(cursor), handler);
    }

    public abstract static class Filter {

        abstract boolean matches(Map<String, Long> record);

        public static Filter and(final Filter first, final Filter... others) {
            return new Filter() {
                @Override boolean matches(Map<String, Long> record) {
                    if (!first.matches(record)) {
                        return false;
                    }
                    for (Filter other : others) {
                        if (!other.matches(record)) {
                            return false;
                        }
                    }
                    return true;
                }
            };
        }

        public static <T extends Number> Filter greaterThanEquals(final String property, final T value) {
            return new Filter() {
                @Override boolean matches(Map<String, Long> record) {
                    Long actual = record.get(property);
                    return actual != null && actual >= value.longValue();
                }
            };
        }

        public static <T extends Number> Filter lessThanEquals(final String property, final T value) {
            return new Filter() {
                @Override boolean matches(Map<String, Long> record) {
                    Long actual = record.get(property);
                    return actual != null && actual <= value.longValue();
                }
            };
        }
    }

    public static class AggregateRequest {

        /**
         * Only SUM exists here, while the SDK also offers other functions such as MIN, MAX and
         * COUNT.
         */
        public enum AggregateFunction { SUM }

        public enum TimeGroupUnit { DAILY }

        final String dataType;
        final String functionProperty;
        final String functionAlias;
        final String timeProperty;
        final String offsetProperty;
        final String timeAlias;
        final Filter filter;

        AggregateRequest(Builder builder) {
            dataType = builder.dataType;
            functionProperty = builder.functionProperty;
            functionAlias = builder.functionAlias;
            timeProperty = builder.timeProperty;
            offsetProperty = builder.offsetProperty;
            timeAlias = builder.timeAlias;
            filter = builder.filter;
        }

        public static class Builder {
            private String dataType;
            private String functionProperty;
            private String functionAlias;
            private String timeProperty;
            private String offsetProperty;
            private String timeAlias;
            private Filter filter;

            public Builder setDataType(String type) {
                dataType = type;
                return this;
            }

            public Builder addFunction(AggregateFunction function, String property, String alias) {
                // A later call replaces the function, whereas the SDK keeps each added function as
                // its own result column.
                functionProperty = property;
                functionAlias = alias;
                return this;
            }

            public Builder setTimeGroup(TimeGroupUnit unit, int amount, String timeProperty, String offsetProperty, String alias) {
                // Only single-day groups are accepted, whereas the SDK also groups by other
                // amounts and units.
                if (amount != 1) {
                    throw new IllegalArgumentException("Only one-day groups are kept: " + amount);
                }
                this.timeProperty = timeProperty;
                this.offsetProperty = offsetProperty;
                this.timeAlias = alias;
                return this;
            }

            public Builder setFilter(Filter filter) {
                this.filter = filter;
                return this;
            }

            public AggregateRequest build() {
                if (dataType == null || functionProperty == null || timeProperty == null) {
                    throw new IllegalStateException("Data type, function and time group must be set");
                }
                return new AggregateRequest(this);
            }
        }
    }

    public static class AggregateResult extends HealthResultHolder.BaseResult {
        private final Cursor cursor;

        AggregateResult(Cursor cursor) {
            super(STATUS_SUCCESSFUL);
            this.cursor = cursor;
        }

        public Cursor getResultCursor() { return cursor; }
    }
}
