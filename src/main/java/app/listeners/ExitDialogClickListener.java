package app.listeners;

import android.content.DialogInterface;

import com.dorberia.dressup.activities.EditorBackgroundScreen;
import k8.AppUtils;

/**
 * Closes the background editor from a dialog. The button index is ignored, so any button this
 * listener is attached to finishes the screen.
 */
public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final EditorBackgroundScreen screen;

    public ExitDialogClickListener(EditorBackgroundScreen editorBackgroundScreen) {
        this.screen = editorBackgroundScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int unsetValue = EditorBackgroundScreen.UNSET_VALUE;
        EditorBackgroundScreen editorBackgroundScreen = screen;
        AppUtils.onNavigate(editorBackgroundScreen);
        editorBackgroundScreen.finish();
    }
}
