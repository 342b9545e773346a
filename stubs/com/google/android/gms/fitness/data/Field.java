// Stand-in for Google Fit's Field (play-services-fitness, not served here).
package com.google.android.gms.fitness.data;

public final class Field {

    public static final Field FIELD_STEPS = new Field("steps");

    private final String name;

    private Field(String name) { this.name = name; }

    public String getName() { return name; }
}
