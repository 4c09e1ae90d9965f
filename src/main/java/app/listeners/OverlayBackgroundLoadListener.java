/*
 * Glide listener for an image load in MainCutOutActivity. It keeps that activity so the loading
 * modal can be hidden once the drawable is ready, and on failure it hands itself, not the
 * activity, to ActivityCallback. Both callbacks return false, leaving Glide to deliver the
 * drawable or the failure to the target as usual.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorberia.dressup.activities.removeBackground.MainCutOutActivity;
import com.dorberia.dressup.util.SdkHelper;

/**
 * onResourceReady hides the loading view directly. onLoadFailed posts an ActivityCallback with
 * code 1 to the UI thread through SdkHelper.
 */
public final class OverlayBackgroundLoadListener implements RequestListener<Drawable> {
    /**
     * Activity whose loadingModal is hidden on success.
     */
    public final MainCutOutActivity activity;

    public OverlayBackgroundLoadListener(MainCutOutActivity removeOverlayBackgroundActivity) {
        this.activity = removeOverlayBackgroundActivity;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                         DataSource dataSource, boolean isFirstResource) {
        activity.loadingModal.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                      boolean isFirstResource) {
        SdkHelper.getInstance().runOnUiThread(new ActivityCallback(this, 1));
        return false;
    }
}
