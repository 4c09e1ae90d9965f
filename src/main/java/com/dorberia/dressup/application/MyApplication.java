/*
 * Sets up process-wide state when the app process starts: it publishes itself in a static field,
 * fixes the night mode, initialises the config cache and preferences, copies the intro flag into
 * shared settings, and gives secondary processes their own WebView data directory.
 */
package com.dorberia.dressup.application;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dorberia.dressup.util.PrefsManager;

import config.ConfigCache;

import core.AppComponent;


public class MyApplication extends Application {
    public static MyApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // Force the light theme and re-apply it to every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        ConfigCache.init(this);
        // The preferences object is created here only if none exists yet, so later starts in the
        // same process reuse it.
        if (PrefsManager.instance == null) {
            PrefsManager.instance = new PrefsManager(this);
        }
        // Copies the stored slider flag into the shared settings under intro_complete, using false
        // when it was never saved. PrefsManager must exist before this line runs.
        AppComponent.Companion.getInstance().settings.put(Boolean.valueOf(PrefsManager.instance.preferences.getBoolean("slider", false)), "intro_complete");
        if (Build.VERSION.SDK_INT >= 28) {
            // WebView data must not be shared between processes
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            // The main process keeps the default directory, and any other process gets a suffix
            // named after itself.
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
