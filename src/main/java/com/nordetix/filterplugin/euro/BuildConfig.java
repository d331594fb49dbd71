package com.nordetix.filterplugin.euro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
