package com.jalrarel.btnotification;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
