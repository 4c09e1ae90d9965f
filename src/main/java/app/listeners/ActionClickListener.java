/*
 * Dispatches clicks from several screens through one listener type: the action code chosen at
 * construction picks a branch, and target is cast to the type that branch expects, so a mismatched
 * pair throws ClassCastException on click. The editor Next branches hide the sticker controls,
 * capture the sticker view's drawing cache and pass it to ImageSaver.cacheBitmap. When that
 * succeeds they schedule EditorDelayedActionRunnable with action 1 half a second later, then show
 * the controls again before returning. Other branches take a camera snapshot, open the couple
 * templates once permission is held, or forward to a save screen, a choice handler or a preview
 * fragment.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;


import analytics.AnalyticsManager;
import com.otaliastudios.cameraview.CameraView;
import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.activities.ImageOverlayActivity;
import com.dorberia.dressup.activities.MainActivity;
import com.dorberia.dressup.activities.SaveImageScreen;
import com.dorberia.dressup.util.ImageSaver;
import com.dorberia.dressup.util.SdkHelper;
import com.dorberia.women.bridal.dress.photo.editor.R;
import i8.ChoiceHandler;
import i8.ImagePreviewFragment;
import enums.EventType;
import k8.PermissionUtils;

/**
 * Handles click events for various actions in the application.
 * This class is responsible for responding to user interactions with UI elements
 * and triggering the appropriate actions based on the context.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Branch selector read on every click: 0 to 6 have their own cases, and any other value falls
     * to the preview-fragment branch.
     */
    public final int action;
    /**
     * Screen, handler or fragment the branch acts on; it is held as Object and cast per branch, so
     * its real type must match the action.
     */
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            // Next on the background editor: with a "data" extra the delayed step is scheduled
            // without capturing anything; otherwise a capture happens only when a background
            // string is set.
            case 0:
                EditorScreen backgroundScreen = (EditorScreen) target;
                // Controls are hidden before the drawing cache is built so they are not drawn into
                // the captured bitmap.
                backgroundScreen.binding.stickerView.setControlsVisible(false);
                AnalyticsManager backgroundAnalytics = AnalyticsManager.getInstance();
                // Logged before any check, so the Next click is recorded even when nothing ends up
                // saved.
                backgroundAnalytics.logEvent(backgroundScreen.currentEditMode.getID(), EventType.BTN, "Next");
                if (backgroundScreen.getIntent().getParcelableExtra("data") != null) {
                    SdkHelper.getInstance().runDelayed(new EditorDelayedActionRunnable(backgroundScreen, 1), 500);
                } else if (backgroundScreen.binding.stickerView.getStringBackground() != null) {
                    View stickerView = backgroundScreen.binding.stickerView;
                    stickerView.setDrawingCacheEnabled(true);
                    stickerView.buildDrawingCache();
                    Bitmap drawingCache = stickerView.getDrawingCache();
                    // The result of cacheBitmap gates the delayed step: when it returns false,
                    // nothing further happens for this click.
                    if (ImageSaver.getInstance().cacheBitmap(drawingCache, true)) {
                        SdkHelper.getInstance().runDelayed(new EditorDelayedActionRunnable(backgroundScreen, 1), 500);
                    }
                }
                // Restored right after scheduling; the delayed runnable hides them again itself
                // before it saves.
                backgroundScreen.binding.stickerView.setControlsVisible(true);
                return;
            case 1:
                EditorScreen editorActivity = (EditorScreen) target;
                editorActivity.onBackPressed();
                return;
            // Next on the face editor: the click continues only with a "data" extra, and then
            // needs at least two stickers; for example a count of 2 goes on to capture, while 1
            // shows the toast.
            case 2:
                EditorScreen editorScreen = (EditorScreen) target;
                editorScreen.binding.stickerView.setControlsVisible(false);
                AnalyticsManager editorAnalytics = AnalyticsManager.getInstance();
                editorAnalytics.logEvent(editorScreen.currentEditMode.getID(), EventType.BTN, "Next");
                if (editorScreen.getIntent().getParcelableExtra("data") != null) {
                    if (editorScreen.binding.stickerView.getStickerCount() >= 2) {
                        View stickerView = editorScreen.binding.stickerView;
                        stickerView.setDrawingCacheEnabled(true);
                        stickerView.buildDrawingCache();
                        Bitmap drawingCache = stickerView.getDrawingCache();
                        if (ImageSaver.getInstance().cacheBitmap(drawingCache, true)) {
                            SdkHelper.getInstance().runDelayed(new EditorDelayedActionRunnable(editorScreen, 1), 500);
                        }
                    } else {
                        editorScreen.showToast("Please Add Face to proceed");
                    }
                }
                editorScreen.binding.stickerView.setControlsVisible(true);
                return;
            case 3:
                ImageOverlayActivity overlayActivity = (ImageOverlayActivity) target;
                AnalyticsManager overlayAnalytics = AnalyticsManager.getInstance();
                overlayAnalytics.logEvent(overlayActivity.currentScreen.getID(), EventType.BTN, "ImageClicked");
                try {
                    CameraView cameraView = overlayActivity.binding.cameraView;
                    // If the snapshot throws, for example with no usable camera, a toast is shown
                    // and the screen closes.
                    cameraView.takePictureSnapshot();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(overlayActivity, overlayActivity.getString(R.string.camera_not_available), Toast.LENGTH_SHORT).show();
                    overlayActivity.finish();
                }
                return;
            case 4:
                MainActivity mainActivity = (MainActivity) target;
                // With permissions already held, the couple screen opens at once and the click is
                // logged. Otherwise OpenCoupleCategory is handed over as the callback, and no
                // event is logged on that path.
                if (PermissionUtils.hasPermissions(mainActivity, PermissionUtils.getRequiredPermissions())) {
                    AnalyticsManager mainAnalytics = AnalyticsManager.getInstance();
                    mainAnalytics.logEvent(mainActivity.currentScreen.getID(), EventType.BTN, "CoupleDresses");
                    mainActivity.openTemplateScreen("Couple");
                } else {
                    mainActivity.withStoragePermission(new OpenCoupleCategory(mainActivity));
                }
                return;
            case 5:
                SaveImageScreen saveScreen = (SaveImageScreen) target;
                saveScreen.onPrimaryButtonClick();
                return;
            case 6:
                ChoiceHandler choiceHandler = (ChoiceHandler) target;
                // Set to true before onChoiceMade so the handler reads the positive answer;
                // ToolbarClickListener action 5 sets false instead.
                choiceHandler.choice = true;
                choiceHandler.onChoiceMade();
                return;
            default:
                ImagePreviewFragment fragment = (ImagePreviewFragment) target;
                // getActivity is null once the fragment is detached, and the back stack pop is
                // skipped then.
                if (fragment.getActivity() != null) {
                    fragment.requireActivity().getSupportFragmentManager().popBackStack();
                }
                return;
        }
    }
}
