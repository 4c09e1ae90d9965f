package app.listeners;

import android.view.View;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.activities.MainActivity;

/** Clicks of the editor's add-face icon (4) and the home overlay (PS) image (5). */
public final class AddFaceOrPsClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public AddFaceOrPsClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 4) {
            ((EditorScreen) target).onMenuItemSelected("Add Face");
            return;
        }
        MainActivity activity = (MainActivity) target;
        // Opens at once when storage is granted, else once the request is granted.
        activity.withStoragePermission(new OpenPsCategory(activity));
    }
}
