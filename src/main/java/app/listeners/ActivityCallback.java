package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.dorberia.dressup.activities.TemplateScreen;
import com.dorberia.women.bridal.dress.photo.editor.R;

/**
 * Posted work: the eraser's picture failed to load (1), the template screen's purchase-state
 * callback (2), which makes the screen again so its pages follow the new state.
 */
public final class ActivityCallback implements Runnable {
    public final Object target;
    public final int action;

    public ActivityCallback(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void run() {
        if (action == 1) {
            OverlayBackgroundLoadListener listener = (OverlayBackgroundLoadListener) target;
            listener.activity.loadingModal.setVisibility(View.GONE);
            Toast.makeText(listener.activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        ((TemplateScreen) target).recreate();
    }
}
