/*
 * Another action-code dispatcher whose target is cast per branch. Codes 0 and 1 log Layers and
 * toggle the editor's frameLayout, 2 switches the camera between back and front, and 3 opens the
 * Arabian templates once permission is held. Codes 4 and 5 forward to a save screen and a choice
 * handler, 6 opens the cut-out screen for a preview's file, and any other code dismisses a rate
 * dialog. Several codes pair with ActionClickListener's for the same screen, such as the choice
 * handler's false answer here against true there.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import analytics.AnalyticsManager;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.activities.ImageOverlayActivity;
import com.dorberia.dressup.activities.MainActivity;
import com.dorberia.dressup.activities.removeBackground.MainCutOutActivity;
import com.dorberia.dressup.activities.SaveImageScreen;
import com.dorberia.women.bridal.dress.photo.editor.R;
import com.zipoapps.premiumhelper.ui.rate.RateBarDialog;
import i8.ChoiceHandler;
import i8.ImagePreviewFragment;
import enums.EventType;
import k8.AppUtils;
import k8.PermissionUtils;

/**
 * Handles click events of several screens.
 * The action code selects which behaviour is executed when the view is clicked.
 */
public final class ToolbarClickListener implements View.OnClickListener {

    /**
     * Selects the branch; values outside 0 to 6 reach the rate-dialog branch.
     */
    public final int action;
    public final Object target;

    public ToolbarClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                EditorScreen backgroundScreen = (EditorScreen) target;
                AnalyticsManager backgroundAnalytics = AnalyticsManager.getInstance();
                backgroundAnalytics.logEvent(backgroundScreen.currentEditMode.getID(), EventType.BTN, "Layers");
                // Toggle: GONE becomes VISIBLE, while VISIBLE or INVISIBLE become GONE.
                backgroundScreen.binding.frameLayout.setVisibility(backgroundScreen.binding.frameLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                return;
            case 1:
                EditorScreen editorScreen = (EditorScreen) target;
                AnalyticsManager editorAnalytics = AnalyticsManager.getInstance();
                editorAnalytics.logEvent(editorScreen.currentEditMode.getID(), EventType.BTN, "Layers");
                editorScreen.binding.frameLayout.setVisibility(editorScreen.binding.frameLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                return;
            case 2:
                ImageOverlayActivity overlayActivity = (ImageOverlayActivity) target;
                try {
                    CameraView cameraView = overlayActivity.binding.cameraView;
                    // Only BACK and FRONT are swapped; any other facing leaves the camera
                    // unchanged.
                    switch (cameraView.getFacing()) {
                        case BACK:
                            cameraView.setFacing(Facing.FRONT);
                            return;
                        case FRONT:
                            cameraView.setFacing(Facing.BACK);
                            return;
                        default:
                            return;
                    }
                } catch (Exception e) {
                    // A failure while reading or switching the facing shows the same toast as the
                    // capture button and closes the screen.
                    e.printStackTrace();
                    Toast.makeText(overlayActivity, overlayActivity.getString(R.string.camera_not_available), Toast.LENGTH_SHORT).show();
                    overlayActivity.finish();
                    return;
                }
            case 3:
                MainActivity mainActivity = (MainActivity) target;
                // Unlike the couple button, no analytics event is logged on either path.
                if (PermissionUtils.hasPermissions(mainActivity, PermissionUtils.getRequiredPermissions())) {
                    mainActivity.openTemplateScreen("Arabian");
                } else {
                    mainActivity.withStoragePermission(new OpenArabianCategory(mainActivity));
                }
                return;
            case 4:
                SaveImageScreen saveScreen = (SaveImageScreen) target;
                saveScreen.onSecondaryButtonClick();
                return;
            case 5:
                ChoiceHandler choiceHandler = (ChoiceHandler) target;
                // False is the negative answer; it is set before onChoiceMade so the handler reads
                // it.
                choiceHandler.choice = false;
                choiceHandler.onChoiceMade();
                return;
            case 6:
                ImagePreviewFragment fragment = (ImagePreviewFragment) target;
                // requireActivity throws if the fragment is detached at click time. The file path
                // goes to the new screen as the "image_path" Uri.
                Intent intent = new Intent(fragment.requireActivity(), MainCutOutActivity.class);
                // Uri.fromFile turns filePath into a file Uri, which is passed as a Parcelable
                // extra under "image_path".
                intent.putExtra("image_path", android.net.Uri.fromFile(new java.io.File(fragment.filePath)));
                AppUtils.onNavigate(fragment.requireActivity());
                // onNavigate runs on the host activity first, as in the other navigation branches,
                // and the launch is then made from the fragment.
                fragment.startActivity(intent);
                return;
            default:
                RateBarDialog rateDialog = (RateBarDialog) target;
                // dismissAllowingStateLoss closes the dialog even after the host has saved its
                // state, where a plain dismiss would throw.
                rateDialog.dismissAllowingStateLoss();
                return;
        }
    }
}
