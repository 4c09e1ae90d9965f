package com.dorberia.dressup.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** The app's one preferences store, made in MyApplication. */
public final class PrefsManager {
    public static PrefsManager instance;
    public final SharedPreferences preferences;

    public PrefsManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        return instance;
    }

    public Object get(String key) {
        return preferences.getAll().get(key);
    }

    /** The stored JSON read as the given type; null when absent or unreadable. */
    public <T> T getObject(String key, Type type) {
        try {
            return new Gson().fromJson(preferences.getString(key, null), type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
