package app.listeners;

import android.view.View;

import analytics.AnalyticsManager;
import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.util.UndoRedoManager;
import enums.EventType;

/**
 * Handles the sticker and undo buttons of the editor.
 */
public final class UndoRedoClickListener implements View.OnClickListener {

    /**
     * Code 0 opens the "Sticker" category. Any other code runs the history branch below.
     */
    public final int action;
    public final EditorScreen editor;

    public UndoRedoClickListener(EditorScreen editorCActivity, int action) {
        this.action = action;
        this.editor = editorCActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        EditorScreen activity = this.editor;
        switch (action) {
            case 0:
                activity.onMenuItemSelected("Sticker");
                return;
            default:
                AnalyticsManager analytics = AnalyticsManager.getInstance();
                analytics.logEvent(activity.currentEditMode.getID(), EventType.BTN, "Undo");
                UndoRedoManager undoRedoManager = activity.undoRedoManager;
                // Acts only when the undo manager is not busy and an undo is available, otherwise
                // the click is ignored. The buttons are refreshed right after to match the new
                // history.
                if (!undoRedoManager.undoManager.busy && undoRedoManager.canUndo()) {
                    activity.undoRedoManager.undo();
                    activity.updateUndoRedoColors();
                    return;
                }
                return;
        }
    }
}
