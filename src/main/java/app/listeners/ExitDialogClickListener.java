/*
 * Dialog button handler that ignores which button was pressed: it runs AppUtils.onNavigate for the
 * editor and then finishes it.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dorberia.dressup.activities.EditorScreen;
import k8.AppUtils;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final EditorScreen screen;

    public ExitDialogClickListener(EditorScreen editorBackgroundScreen) {
        this.screen = editorBackgroundScreen;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EditorScreen editorBackgroundScreen = screen;
        AppUtils.onNavigate(editorBackgroundScreen);
        editorBackgroundScreen.finish();
    }
}
