package app.listeners;

import android.view.View;

import ba.AnalyticsManager;
import com.google.android.play.core.assetpacks.e2_2;
import com.dorberia.dressup.activities.EditorCActivity;
import com.dorberia.dressup.util.UndoRedoManager;
import j8.EventType;

/**
 * Handles the sticker and undo buttons of the editor.
 */
public final class UndoRedoClickListener implements View.OnClickListener {

    /**
     * Code 0 opens the "Sticker" category. Any other code runs the history branch below.
     */
    public final int action;
    public final EditorCActivity editor;

    public UndoRedoClickListener(EditorCActivity editorCActivity, int action) {
        this.action = action;
        this.editor = editorCActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        EditorCActivity activity = this.editor;
        switch (action) {
            case 0:
                int stickerUnset = EditorCActivity.UNSET_VALUE;
                activity.openCategory("Sticker");
                return;
            default:
                int undoUnset = EditorCActivity.UNSET_VALUE;
                AnalyticsManager analytics = AnalyticsManager.getInstance();
                e2_2.C().getClass();
                e2_2.t(activity.currentScreen.getID(), EventType.BTN, "Undo");
                analytics.getClass();
                UndoRedoManager undoRedoManager = activity.undoRedoManager;
                // Acts only when the undo manager is not busy and a redo is available, otherwise
                // the click is ignored. The buttons are refreshed right after to match the new
                // history.
                if (!undoRedoManager.undoManager.busy && undoRedoManager.canRedo()) {
                    activity.undoRedoManager.redo();
                    activity.refreshUndoRedo();
                    return;
                }
                return;
        }
    }
}
