package app.listeners;

import android.view.View;

import com.dorberia.dressup.activities.MainActivity;

/** Click of the home Eastern image (1): it opens the category once storage permission is held. */
public final class ImageSelectionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public ImageSelectionListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Opens at once when storage is granted, else once the request is granted.
        activity.withStoragePermission(new OpenEasternCategory(activity));
    }
}
