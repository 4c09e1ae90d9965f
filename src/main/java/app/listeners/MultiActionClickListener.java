/*
 * Routes a click by action code. Code 0 dismisses an exit AlertDialog, navigates and finishes the
 * EditorScreen. Code 1 passes a DragDropModel's sticker to the DragDropAdapter's listener, and any
 * other code publishes an S3DataModel as the selected item of the adapter's view model.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.models.DragDropModel;
import com.dorberia.dressup.models.S3DataModel;
import adapters.DragDropAdapter;
import e8.S3DataAdapter;
import k8.AppUtils;
import m8.S3DataViewModel;

/**
 * Multi-action click listener to handle different click events.
 * This class implements View.OnClickListener and allows handling different click actions
 * based on a provided action code. The action determines which behavior is executed when the view is clicked.
 */
public final class MultiActionClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;
    public final Object extra;

    /**
     * target and extra are cast per branch, so they must match the action; for example, action 1
     * needs a DragDropAdapter and a DragDropModel.
     */
    public MultiActionClickListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                EditorScreen screen = (EditorScreen) target;
                AlertDialog alertDialog = (AlertDialog) extra;
                alertDialog.dismiss();
                AppUtils.onNavigate(screen);
                screen.finish();
                return;
            case 1:
                DragDropAdapter stickerGroup = (DragDropAdapter) target;
                DragDropModel currentSticker = (DragDropModel) extra;
                stickerGroup.listener.onStickerSelected(currentSticker.getSticker());
                return;
            default:
                S3DataAdapter adapter = (S3DataAdapter) target;
                S3DataModel s3DataModel = (S3DataModel) extra;
                S3DataViewModel viewModel = adapter.viewModel;
                // Created on the first click if absent. setValue then replaces the previous
                // selection and notifies active observers, and it must run on the main thread,
                // which click callbacks do.
                if (viewModel.selectedData == null) {
                    viewModel.selectedData = new MutableLiveData<>();
                }
                MutableLiveData<S3DataModel> selectedData = viewModel.selectedData;
                if (selectedData != null) {
                    selectedData.setValue(s3DataModel);
                    return;
                }
                return;
        }
    }
}
