package com.valsanix.logos;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
