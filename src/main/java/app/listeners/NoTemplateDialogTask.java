package app.listeners;

import android.view.View;

import com.dorberia.dressup.activities.EditorScreen;

/** The editor's background failed to load: the loading view hides and the no-template dialog shows. */
public final class NoTemplateDialogTask implements Runnable {
    public final BackgroundLoadListener listener;

    public NoTemplateDialogTask(BackgroundLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        EditorScreen screen = listener.screen;
        screen.binding.animation.setVisibility(View.GONE);
        screen.showNoTemplateDialog();
    }
}
