package app.listeners;

import android.view.View;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.activities.MainActivity;

/** Clicks of the editor's back icon (3) and the home Asian image (5). */
public final class BackOrAsianClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public BackOrAsianClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (action == 3) {
            ((EditorScreen) target).onBackPressed();
            return;
        }
        MainActivity activity = (MainActivity) target;
        // Opens at once when storage is granted, else once the request is granted.
        activity.withStoragePermission(new OpenAsianCategory(activity));
    }
}
