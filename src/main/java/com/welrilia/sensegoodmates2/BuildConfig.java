package com.welrilia.sensegoodmates2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
