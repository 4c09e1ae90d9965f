/*
 * Sends one click to the screen held in target, chosen by action. Each branch casts target, so its
 * type must match the action.
 */
package app.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.activities.MainActivity;
import com.dorberia.dressup.activities.image_preview.ImagesPreviewScreen;

/**
 * Clicks of the editor's redo icon (2), the home navigation image (3) and the gallery's back
 * icon (6).
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public PreviewClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 2:
                // Passes the click to a new RedoClickListener for the same editor, with action 1.
                new RedoClickListener((EditorScreen) target, 1).onClick(view);
                return;
            case 3:
                ((MainActivity) target).getDrawerLayout().openDrawer(GravityCompat.START);
                return;
            // Any action but 2 or 3, such as 6, takes target as the gallery screen and goes back.
            default:
                ((ImagesPreviewScreen) target).onBackPressed();
        }
    }
}
