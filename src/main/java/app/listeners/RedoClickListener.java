package app.listeners;

import android.view.View;

import analytics.AnalyticsManager;
import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.util.SdkHelper;
import com.dorberia.dressup.util.UndoRedoManager;
import enums.EventType;

/**
 * Handles the save and redo buttons of the editor.
 */
public final class RedoClickListener implements View.OnClickListener {

    public final int action;
    public final EditorScreen editor;

    public RedoClickListener(EditorScreen editorCActivity, int action) {
        this.action = action;
        this.editor = editorCActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        EditorScreen activity = this.editor;
        switch (action) {
            case 0:
                // Controls are hidden before the save runs so they are not captured. Code 1 of
                // EditorDelayedActionRunnable performs the save.
                activity.binding.stickerView.setControlsVisible(false);
                SdkHelper.getInstance();
                SdkHelper.execute(new EditorDelayedActionRunnable(activity, 1));
                return;
            default:
                AnalyticsManager analytics = AnalyticsManager.getInstance();
                analytics.logEvent(activity.currentEditMode.getID(), EventType.BTN, "Redo");
                UndoRedoManager undoRedoManager = activity.undoRedoManager;
                // Acts only when activeCount is zero or less and a redo is available, otherwise
                // the click is ignored. The buttons are refreshed afterwards to match the history.
                if (undoRedoManager.undoManager.activeCount <= 0 && undoRedoManager.canRedo()) {
                    activity.undoRedoManager.redo();
                    activity.updateUndoRedoColors();
                    return;
                }
                return;
        }
    }
}
