package app.listeners;

import android.view.View;

import com.dorberia.dressup.activities.EditorScreen;

/** The editor's background failed to load: the loading view hides and the no-template dialog shows. */
public final class NoTemplateDialogTask implements Runnable {
    public final EditorScreen screen;

    public NoTemplateDialogTask(EditorScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.binding.animation.setVisibility(View.GONE);
        screen.showNoTemplateDialog();
    }
}
