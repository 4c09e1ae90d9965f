package com.dorberia.dressup.application;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;

import com.dorberia.dressup.util.PreferenceHelper;

import config.ConfigCache;

import core.AppComponentHolder;

import e1.b_2;

import java.lang.ref.WeakReference;
import java.util.Iterator;

public class MyApplication extends b_2 {
    public static MyApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so that code called later in this method can already use
        // it.
        instance = this;
        // Force the light theme and re-apply it to every live delegate
        if (AppCompatDelegate.d != 1) {
            AppCompatDelegate.d = 1;
            synchronized (AppCompatDelegate.j) {
                Iterator<WeakReference<AppCompatDelegate>> iterator = AppCompatDelegate.i.iterator();
                while (iterator.hasNext()) {
                    AppCompatDelegate delegate = iterator.next().get();
                    if (delegate != null) {
                        delegate.d();
                    }
                }
            }
        }
        ConfigCache.init(this);
        // One helper per process; an existing one is kept.
        if (PreferenceHelper.instance == null) {
            PreferenceHelper.instance = new PreferenceHelper(this);
        }
        // The "slider" flag, false when unset, is stored in settings under "intro_complete".
        AppComponentHolder.Companion.getInstance().settings.put(Boolean.valueOf(PreferenceHelper.instance.preferences.getBoolean("slider", false)), "intro_complete");
        // getProcessName needs API 28. The main process keeps the default WebView directory. The
        // suffix must be set before any WebView is created in this process.
        if (Build.VERSION.SDK_INT >= 28) {
            // WebView data must not be shared between processes
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }
}
