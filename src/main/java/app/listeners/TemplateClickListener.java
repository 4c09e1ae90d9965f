/*
 * Sends one click to the screen held in target, chosen by action. A target of the wrong type fails
 * its cast with ClassCastException.
 */
package app.listeners;

import android.view.View;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.activities.MainActivity;
import com.dorberia.dressup.activities.TemplateScreen;

import k8.PremiumUtils;

/**
 * Clicks of the editor's undo icon (1), the home pro image (3) and the template screen's back
 * icon (7).
 */
public final class TemplateClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public TemplateClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 1:
                // Passes the click to a new UndoRedoClickListener for the editor, with action 1.
                new UndoRedoClickListener((EditorScreen) target, 1).onClick(view);
                return;
            case 3:
                PremiumUtils.showPremiumOffering((MainActivity) target, "from_main_pro");
                return;
            // Every action but 1 and 3, such as 7, goes back from the template screen.
            default:
                ((TemplateScreen) target).onBackPressed();
        }
    }
}
