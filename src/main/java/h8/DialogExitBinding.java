/*
 * Inflates dialog_exit without a parent and finds its exit and cancel buttons once, so a dialog
 * can use root as its content and attach handlers to the two button fields.
 */
package h8;

import android.view.LayoutInflater;
import android.view.View;

import com.dorberia.women.bridal.dress.photo.editor.R;

/** The views of the editor's exit dialog (layout dialog_exit). */
public final class DialogExitBinding {
    public final View root;
    public final View exitButton;
    public final View cancelButton;

    private DialogExitBinding(View root) {
        this.root = root;
        exitButton = root.findViewById(R.id.exit_button);
        cancelButton = root.findViewById(R.id.cancel_button);
    }

    public static DialogExitBinding inflate(LayoutInflater inflater) {
        return new DialogExitBinding(inflater.inflate(R.layout.dialog_exit, null, false));
    }
}
