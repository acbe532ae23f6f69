package com.zalvilia;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
