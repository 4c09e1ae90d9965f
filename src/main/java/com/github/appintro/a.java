package com.github.appintro;

import android.view.View;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.activities.MainActivity;

import app.listeners.OpenAsianCategory;
import k8.PermissionUtils;

/** Clicks of the editor's back icon (3) and the home Asian image (5). */
public final class a implements View.OnClickListener {
    public final Object target;
    public final int action;

    public a(Object target, int action) {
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
        if (PermissionUtils.hasPermissions(activity, PermissionUtils.getRequiredPermissions())) {
            activity.openTemplateScreen("Asian");
        } else {
            activity.withStoragePermission(new OpenAsianCategory(activity));
        }
    }
}
