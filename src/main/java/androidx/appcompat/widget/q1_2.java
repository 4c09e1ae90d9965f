package androidx.appcompat.widget;

import com.dorberia.dressup.activities.EditorScreen;

import app.listeners.EditorDelayedActionRunnable;

/** The editor's save flow (4), once its picture is cached. */
public final class q1_2 implements Runnable {
    public final EditorScreen screen;
    public final int action;

    public q1_2(EditorScreen screen, int action) {
        this.screen = screen;
        this.action = action;
    }

    @Override
    public void run() {
        new EditorDelayedActionRunnable(screen, 1).run();
    }
}
