package com.pellemex.exercises;

/**
 * Build values of the exercises module.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
