// Stand-in for Google Fit's DataPoint (play-services-fitness, not served here): one value over a time span.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataType dataType;
    private final long startMillis;
    private final long endMillis;
    private final Value value;

    /**
     * Holds one int with no data source, while the library creates points from a data source.
     */
    public DataPoint(DataType dataType, long startMillis, long endMillis, int value) {
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.value = new Value(value);
    }

    public DataType getDataType() { return dataType; }

    public long getStartTime(TimeUnit unit) { return unit.convert(startMillis, TimeUnit.MILLISECONDS); }

    public long getEndTime(TimeUnit unit) { return unit.convert(endMillis, TimeUnit.MILLISECONDS); }

    public Value getValue(Field field) {
        if (!dataType.getFields().contains(field)) {
            throw new IllegalArgumentException(field.getName() + " not a field of " + dataType.getName());
        }
        return value;
    }
}
