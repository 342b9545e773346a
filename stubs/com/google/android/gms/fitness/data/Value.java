// Stand-in for Google Fit's Value (play-services-fitness, not served here): an integer field value.
package com.google.android.gms.fitness.data;

public final class Value {

    private final int value;

    Value(int value) { this.value = value; }

    public int asInt() { return value; }

    @Override public String toString() { return String.valueOf(value); }
}
