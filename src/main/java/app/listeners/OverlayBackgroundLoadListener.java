package app.listeners;

import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.dorberia.dressup.activities.RemoveOverlayBackgroundActivity;
import com.dorberia.dressup.util.SdkHelper;

/**
 * a hides the loading view directly. b posts an ActivityCallback with code 1 to the UI thread
 * through SdkHelper.
 */
public final class OverlayBackgroundLoadListener implements x3.f_2<Drawable> {
    public final RemoveOverlayBackgroundActivity activity;

    public OverlayBackgroundLoadListener(RemoveOverlayBackgroundActivity removeOverlayBackgroundActivity) {
        this.activity = removeOverlayBackgroundActivity;
    }

    @Override
    public final void a(Object resource) {
        ((FrameLayout) activity.binding.loadingView).setVisibility(8);
    }

    @Override
    public final void b() {
        SdkHelper.getInstance().runOnUiThread(new ActivityCallback(this, 1));
    }
}
