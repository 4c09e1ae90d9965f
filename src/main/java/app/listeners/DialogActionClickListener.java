package app.listeners;

import android.app.Dialog;
import android.view.View;

/** Buttons of dialogs: 0 (the editor's exit dialog's cancel) closes the dialog. */
public final class DialogActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public DialogActionClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ((Dialog) target).dismiss();
    }
}
