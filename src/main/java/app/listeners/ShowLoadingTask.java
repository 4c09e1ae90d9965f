package app.listeners;

import android.view.View;

import com.dorberia.dressup.activities.EditorScreen;

import k8.AppUtils;

/** The save flow's immediate UI part: the loading view shows and the ads SDK is told of the move to the next screen. */
public final class ShowLoadingTask implements Runnable {
    public final EditorScreen editor;

    public ShowLoadingTask(EditorScreen editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        editor.binding.animation.setVisibility(View.VISIBLE);
        AppUtils.onNavigate(editor);
    }
}
