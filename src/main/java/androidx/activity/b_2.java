package androidx.activity;

import com.dorberia.dressup.activities.MainActivity;

import fc.CompletionResult;

/** The home screen's callback (5) for the SDK's completed start-up flow. */
public final class b_2 implements Runnable {
    public final MainActivity activity;
    public final int action;

    public b_2(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        activity.onComplete(CompletionResult.SUCCESS);
    }
}
