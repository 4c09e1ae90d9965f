/*
 * Glide listener for the editor's background image, tied to one EditorScreen that is also handed
 * to NoTemplateDialogTask when loading fails. Both callbacks return false, so Glide still delivers
 * the drawable or the failure to the target as usual.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.util.SdkHelper;

/**
 * onResourceReady hides the loading view directly. onLoadFailed instead posts its work to the UI
 * thread through SdkHelper.
 */
public final class BackgroundLoadListener implements RequestListener<Drawable> {
    /**
     * Editor whose binding holds the loading animation view.
     */
    public final EditorScreen screen;

    public BackgroundLoadListener(EditorScreen editorBackgroundScreen) {
        this.screen = editorBackgroundScreen;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                         DataSource dataSource, boolean isFirstResource) {
        // Hides the animation once the drawable is ready; a failed load leaves it as is.
        screen.binding.animation.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                      boolean isFirstResource) {
        SdkHelper.getInstance().runOnUiThread(new NoTemplateDialogTask(screen));
        return false;
    }
}
