package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorberia.dressup.activities.RemoveWaterMarkActivity;

/**
 * Both callbacks hide the loading view, so it disappears whichever one is called. Both return
 * false so Glide still sets the picture (or the error) on the view.
 */
public final class WatermarkLoadListener implements RequestListener<Drawable> {
    public final RemoveWaterMarkActivity activity;

    public WatermarkLoadListener(RemoveWaterMarkActivity removeWaterMarkActivity) {
        this.activity = removeWaterMarkActivity;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.binding.loadingView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.binding.loadingView.setVisibility(View.GONE);
        return false;
    }
}
