// Stand-in for Google Fit's HistoryApi (play-services-fitness, not served here): reads the device's step
// records that Fitness holds and aggregates them into time buckets.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public interface HistoryApi {

    PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request);

    final class LocalHistoryApi implements HistoryApi {
        @Override
        public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
            if (client == null) {
                throw new NullPointerException("GoogleApiClient must not be null");
            }
            List<DataPoint> records;
            // The read runs synchronously on the calling thread, whereas Google Fit reads
            // asynchronously through Play services.
            synchronized (Fitness.DEVICE_STEPS) {
                records = new ArrayList<>(Fitness.DEVICE_STEPS);
            }
            List<Bucket> buckets = new ArrayList<>();
            long start = request.getStartTime(TimeUnit.MILLISECONDS);
            long end = request.getEndTime(TimeUnit.MILLISECONDS);
            long width = request.getBucketDuration(TimeUnit.MILLISECONDS);
            for (long bucketStart = start; bucketStart < end; bucketStart += width) {
                long bucketEnd = Math.min(bucketStart + width, end);
                long sum = 0;
                boolean any = false;
                for (DataPoint record : records) {
                    if (record.getDataType() == request.getAggregatedDataType()
                            && record.getStartTime(TimeUnit.MILLISECONDS) >= bucketStart
                            && record.getStartTime(TimeUnit.MILLISECONDS) < bucketEnd) {
                        sum += record.getValue(record.getDataType().getFields().get(0)).asInt();
                        any = true;
                    }
                }
                List<DataPoint> points = new ArrayList<>();
                if (any) {
                    points.add(new DataPoint(request.getAggregateType(), bucketStart, bucketEnd, (int) sum));
                }
                List<DataSet> dataSets = new ArrayList<>();
                dataSets.add(new DataSet(request.getAggregateType(), points));
                buckets.add(new Bucket(bucketStart, bucketEnd, dataSets));
            }
            return new DoneResult<>(new DataReadResult(buckets));
        }
    }

    /** A PendingResult whose result is already there. */
    final class DoneResult<R extends com.google.android.gms.common.api.Result> extends PendingResult<R> {
        private final R result;
        private boolean canceled;

        DoneResult(R result) { this.result = result; }

        /**
         * Returns at once on any thread, while the library's await blocks until the result arrives
         * and throws on the main thread.
         */
        @Override public R await() { return result; }
        @Override public R await(long time, TimeUnit unit) { return result; }
        @Override public void cancel() { canceled = true; }
        @Override public boolean isCanceled() { return canceled; }
        @Override public void setResultCallback(ResultCallback<? super R> callback) {
            // The callback runs at once on the calling thread, while the library posts it to the
            // client's looper.
            if (!canceled) { callback.onResult(result); }
        }
        @Override public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
            setResultCallback(callback);
        }
    }
}
