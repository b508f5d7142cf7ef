package com.ixnetor.smyc;

/**
 * Build flags that the Android Gradle plugin would generate.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
