// Stand-in for Google Fit's DataReadRequest (play-services-fitness, not served here): an aggregate read
// over a time range in equal time buckets.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    private final DataType aggregatedDataType;
    private final DataType aggregateType;
    private final long bucketMillis;
    private final long startMillis;
    private final long endMillis;

    private DataReadRequest(Builder builder) {
        aggregatedDataType = builder.aggregatedDataType;
        aggregateType = builder.aggregateType;
        bucketMillis = builder.bucketMillis;
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
    }

    /** The raw type that is read. */
    public DataType getAggregatedDataType() { return aggregatedDataType; }

    /** The type of the aggregated points in each bucket. */
    public DataType getAggregateType() { return aggregateType; }

    public long getBucketDuration(TimeUnit unit) { return unit.convert(bucketMillis, TimeUnit.MILLISECONDS); }

    public long getStartTime(TimeUnit unit) { return unit.convert(startMillis, TimeUnit.MILLISECONDS); }

    public long getEndTime(TimeUnit unit) { return unit.convert(endMillis, TimeUnit.MILLISECONDS); }

    public static final class Builder {
        private DataType aggregatedDataType;
        private DataType aggregateType;
        private long bucketMillis;
        private long startMillis;
        private long endMillis;

        public Builder aggregate(DataType inputDataType, DataType outputDataType) {
            // Accepts any pair of types, whereas the library rejects an output type that is not an
            // aggregate of the input type.
            aggregatedDataType = inputDataType;
            aggregateType = outputDataType;
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            if (duration <= 0) {
                throw new IllegalArgumentException("Must specify a valid minimum duration for an activity segment: " + duration);
            }
            bucketMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(start);
            endMillis = timeUnit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            if (aggregatedDataType == null) {
                throw new IllegalStateException("Must request at least one data type");
            }
            if (startMillis <= 0 || endMillis <= startMillis) {
                throw new IllegalStateException("Invalid start/end time");
            }
            // A bucket is always required, as only aggregate reads are built here, while the
            // library also builds plain reads with no buckets.
            if (bucketMillis <= 0) {
                throw new IllegalStateException("Must specify a valid bucketing strategy while requesting aggregation");
            }
            return new DataReadRequest(this);
        }
    }
}
