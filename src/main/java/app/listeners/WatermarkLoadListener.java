package app.listeners;

import android.graphics.drawable.Drawable;

import com.dorberia.dressup.activities.RemoveWaterMarkActivity;

/**
 * Both callbacks hide the loading view, so it disappears whichever one is called.
 */
public final class WatermarkLoadListener implements x3.f_2<Drawable> {
    public final RemoveWaterMarkActivity activity;

    public WatermarkLoadListener(RemoveWaterMarkActivity removeWaterMarkActivity) {
        this.activity = removeWaterMarkActivity;
    }

    @Override
    public final void a(Object resource) {
        activity.binding.loadingView.setVisibility(8);
    }

    @Override
    public final void b() {
        activity.binding.loadingView.setVisibility(8);
    }
}
