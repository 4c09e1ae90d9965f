package com.google.android.play.core.assetpacks;

import android.util.Log;

import enums.EventType;

/**
 * Stand-in for the SDK helper that the screens call to log analytics events (C, t). Events go to the log only.
 */
public final class e2_2 {
    private static final e2_2 instance = new e2_2();

    public static e2_2 C() {
        return instance;
    }

    public static void t(int screenId, EventType type, String name) {
        Log.d("Analytics", screenId + " " + type + " " + name);
    }
}
