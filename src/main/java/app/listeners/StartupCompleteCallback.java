package app.listeners;

import com.dorberia.dressup.activities.MainActivity;

import fc.CompletionResult;

/** The home screen's callback for the SDK's completed start-up flow. */
public final class StartupCompleteCallback implements Runnable {
    public final MainActivity activity;

    public StartupCompleteCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.onComplete(CompletionResult.SUCCESS);
    }
}
