package listeners;

import android.content.DialogInterface;

import com.dorberia.dressup.activities.EditorScreen;

/** OK of the editor's no-template dialog: the dialog closes and so does the editor. */
public final class NoTemplateDialogListener implements DialogInterface.OnClickListener {
    public final EditorScreen screen;

    public NoTemplateDialogListener(EditorScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.finish();
    }
}
