package com.obvario.lavanderfield.free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
