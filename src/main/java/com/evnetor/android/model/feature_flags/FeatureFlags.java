/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.evnetor.android.model.feature_flags;

public class FeatureFlags {
}
