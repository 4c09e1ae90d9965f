package app.listeners;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.p1_2;

import com.dorberia.dressup.activities.EditorBackgroundScreen;
import com.dorberia.dressup.util.SdkHelper;

/**
 * a hides the loading view directly. b instead posts its work to the UI thread through SdkHelper.
 */
public final class BackgroundLoadListener implements x3.f_2<Drawable> {
    public final EditorBackgroundScreen screen;

    public BackgroundLoadListener(EditorBackgroundScreen editorBackgroundScreen) {
        this.screen = editorBackgroundScreen;
    }

    @Override
    public final void a(Object resource) {
        screen.binding.loadingView.setVisibility(8);
    }

    @Override
    public final void b() {
        SdkHelper.getInstance().runOnUiThread(new p1_2(this, 7));
    }
}
