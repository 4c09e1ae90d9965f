/*
 * Deferred editor work: action 0 builds the exit confirmation dialog, and any other action ends
 * editing. When the watermark is already removed, the svContainer drawing cache is saved through
 * ImageSaver and SaveImageScreen opens with key 1 and the saved path, finishing the editor.
 * Otherwise a loading task is queued and, one second later, EditorTask 4 runs with an intent for
 * RemoveWaterMarkActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import analytics.AnalyticsManager;
import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.activities.RemoveWaterMarkActivity;
import com.dorberia.dressup.activities.SaveImageScreen;
import com.dorberia.dressup.util.ImageSaver;
import com.dorberia.dressup.util.SdkHelper;
import h8.DialogExitBinding;
import enums.EventType;
import k8.AppUtils;

/**
 * Runs editor actions: showing the exit dialog, or saving the edited image
 * (or opening the watermark removal screen first).
 */
public final class EditorDelayedActionRunnable implements Runnable {

    /**
     * 0 shows the exit dialog; any other value saves. Callers in these listeners pass 1 for
     * saving.
     */
    public final int action;
    public final EditorScreen editor;

    public EditorDelayedActionRunnable(EditorScreen editorCActivity, int action) {
        this.action = action;
        this.editor = editorCActivity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                EditorScreen activity = editor;
                AnalyticsManager analytics = AnalyticsManager.getInstance();
                // Logged under the DIALOG type with the current edit mode's ID.
                analytics.logEvent(activity.currentEditMode.getID(), EventType.DIALOG, "Back");
                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                // show is skipped on a destroyed or finishing activity, where showing a window
                // would fail because the activity's window is gone.
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    dialog.show();
                }
                DialogExitBinding binding = DialogExitBinding.inflate(activity.getLayoutInflater());
                // The custom layout is set after show, because AlertDialog installs its own
                // content when first shown, which would replace a view set earlier.
                dialog.getWindow().setContentView(binding.root);
                // Exit uses DialogDismissClickListener 0, which dismisses, navigates and finishes;
                // cancel gets DialogActionClickListener 0.
                binding.exitButton.setOnClickListener(new DialogDismissClickListener(0, activity, dialog));
                binding.cancelButton.setOnClickListener(new DialogActionClickListener(dialog, 0));
                return;
            default:
                EditorScreen saveActivity = editor;
                if (AppUtils.isWatermarkRemoved()) {
                    // Controls are hidden so they are not drawn into the saved bitmap.
                    saveActivity.binding.stickerView.setControlsVisible(false);
                    ImageSaver saver = ImageSaver.getInstance();
                    View container = saveActivity.binding.svContainer;
                    container.setDrawingCacheEnabled(true);
                    container.buildDrawingCache();
                    saver.saveBitmap(container.getDrawingCache());
                    Intent intent = new Intent(saveActivity, SaveImageScreen.class);
                    intent.putExtra("key", 1);
                    intent.putExtra("path", ImageSaver.getInstance().savedPath);
                    AppUtils.onNavigate(saveActivity);
                    saveActivity.startActivity(intent);
                    // The editor is finished, so going back from SaveImageScreen does not return
                    // to it.
                    saveActivity.finish();
                    return;
                }
                Intent intent2 = new Intent(saveActivity, RemoveWaterMarkActivity.class);
                // The loading task is queued on the UI thread first, and the watermark intent is
                // handed to EditorTask 4 a second later.
                SdkHelper.getInstance().runOnUiThread(new ShowLoadingTask(saveActivity));
                SdkHelper.getInstance().runDelayed(new EditorTask(4, saveActivity, intent2), 1000);
                return;
        }
    }
}
