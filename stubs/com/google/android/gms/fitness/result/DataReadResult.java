// Stand-in for Google Fit's DataReadResult (play-services-fitness, not served here).
package com.google.android.gms.fitness.result;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;

import java.util.Collections;
import java.util.List;

public final class DataReadResult implements Result {

    private final List<Bucket> buckets;

    public DataReadResult(List<Bucket> buckets) {
        this.buckets = Collections.unmodifiableList(buckets);
    }

    public List<Bucket> getBuckets() { return buckets; }

    /**
     * Always success, while a failed library read carries its error status.
     */
    @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
}
