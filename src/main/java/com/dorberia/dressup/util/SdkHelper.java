package com.dorberia.dressup.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dorberia.dressup.models.EditorDataModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import k8.PremiumUtils;

/**
 * Runs the app's work on the main thread or in the background, and holds the screens' callbacks
 * for a change of the purchase state.
 */
public final class SdkHelper {
    private static SdkHelper instance;
    private static final ExecutorService background = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable callback;
    private boolean purchased;

    public static synchronized SdkHelper getInstance() {
        if (instance == null) {
            instance = new SdkHelper();
        }
        return instance;
    }

    public static void runInBackground(Runnable task) {
        background.execute(task);
    }

    /** Runs the task on the main thread after the work already queued there. */
    public static void execute(Runnable task) {
        getInstance().post(task);
    }

    public static EditorDataModel getEditorData(Intent intent) {
        return intent.getParcelableExtra("data", EditorDataModel.class);
    }

    public void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else handler.post(task);
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    public void runDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /** Whether an interstitial is ready: the SDK shows none, so the flow goes straight on. */
    public void checkInterstitial(Consumer<Boolean> callback) {
        callback.accept(false);
    }

    /** The SDK's start-up flow is complete at once in the stand-in, so its callback runs next. */
    public void setCallback(Runnable callback) {
        post(callback);
    }

    /** The latest screen's callback; it runs when a resume finds the purchase state changed. */
    public void register(Runnable callback) {
        this.callback = callback;
        purchased = PremiumUtils.hasActivePurchase();
    }

    public void checkPurchaseChanged() {
        boolean now = PremiumUtils.hasActivePurchase();
        if (now != purchased) {
            purchased = now;
            if (callback != null) runOnUiThread(callback);
        }
    }
}
