package com.welretia.script;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
