package androidx.activity;

import com.dorberia.dressup.activities.MainActivity;

/** The home screen's purchase-state callback (5): the screen is made again for the new state. */
public final class b_2 implements Runnable {
    public final MainActivity activity;
    public final int action;

    public b_2(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        activity.recreate();
    }
}
