package androidx.appcompat.widget;

import android.view.View;

import com.dorberia.dressup.activities.EditorScreen;

import app.listeners.BackgroundLoadListener;
import app.listeners.EditorDelayedActionRunnable;

/** The editor's UI tasks: 6 starts the save flow; 7 (the background failed to load) shows the no-template dialog. */
public final class p1_2 implements Runnable {
    public final Object target;
    public final int action;

    public p1_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 6) {
            new EditorDelayedActionRunnable((EditorScreen) target, 1).run();
            return;
        }
        EditorScreen screen = ((BackgroundLoadListener) target).screen;
        screen.binding.animation.setVisibility(View.GONE);
        screen.showNoTemplateDialog();
    }
}
