/*
 * Codes 0 to 2 all do the same thing with an EditorScreen and its AlertDialog: they dismiss the
 * dialog, run AppUtils.onNavigate and finish the screen. Any other code treats the two objects as
 * a TextAdapter and one of its view holders, and hands the clicked item's text to the adapter's
 * listener.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dorberia.dressup.activities.EditorScreen;
import d8.TextAdapter;
import k8.AppUtils;

/**
 * Handles the exit button of the editors' exit dialogs, which dismisses the dialog
 * and closes the screen, and clicks on text items of a list.
 */
public final class DialogDismissClickListener implements View.OnClickListener {

    /**
     * 0, 1 and 2 select the dialog branch; any other value selects the text-item branch.
     */
    public final int action;
    /**
     * EditorScreen for codes 0 to 2, otherwise the TextAdapter.
     */
    public final Object activity;
    /**
     * AlertDialog for codes 0 to 2, otherwise the clicked TextViewHolder.
     */
    public final Object dialog;

    /**
     * Unlike ActionClickListener, the action comes first in the argument list.
     */
    public DialogDismissClickListener(int action, Object activity, Object dialog) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                EditorScreen editorActivity = (EditorScreen) activity;
                AlertDialog editorDialog = (AlertDialog) dialog;
                // Dismissed before finish so the dialog does not outlive the activity that owns
                // its window.
                editorDialog.dismiss();
                AppUtils.onNavigate(editorActivity);
                editorActivity.finish();
                return;
            case 1:
                EditorScreen dressScreen = (EditorScreen) activity;
                AlertDialog dressDialog = (AlertDialog) dialog;
                dressDialog.dismiss();
                AppUtils.onNavigate(dressScreen);
                dressScreen.finish();
                return;
            case 2:
                EditorScreen editorScreen = (EditorScreen) activity;
                AlertDialog screenDialog = (AlertDialog) dialog;
                screenDialog.dismiss();
                AppUtils.onNavigate(editorScreen);
                editorScreen.finish();
                return;
            default:
                TextAdapter adapter = (TextAdapter) activity;
                TextAdapter.TextViewHolder holder = (TextAdapter.TextViewHolder) dialog;
                // The position is read at click time rather than bind time, so it follows items
                // inserted or removed since the holder was bound.
                String text = adapter.items.get(holder.getAbsoluteAdapterPosition()).getText();
                adapter.listener.onTextClick(text);
                return;
        }
    }
}
