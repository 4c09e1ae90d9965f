package app.listeners;

import android.view.View;

import com.dorberia.dressup.activities.MainActivity;

import k8.PermissionUtils;

/** Click of the home Eastern image (1): with storage permission it opens the category. */
public final class ImageSelectionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int action;

    public ImageSelectionListener(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        if (PermissionUtils.hasPermissions(activity, PermissionUtils.getRequiredPermissions())) {
            activity.openTemplateScreen("Eastern");
        } else {
            activity.withStoragePermission(new OpenEasternCategory(activity));
        }
    }
}
