package com.dorberia.dressup.activities;

import android.os.Bundle;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorberia.dressup.util.PrefsManager;
import com.dorberia.women.bridal.dress.photo.editor.R;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;

import java.io.File;

import analytics.AnalyticsManager;
import app.listeners.ActionClickListener;
import app.listeners.BackgroundSpec;
import app.listeners.ToolbarClickListener;
import databinding.ImageOverlayBinding;
import enums.EventType;
import enums.ScreenType;
import i8.ImagePreviewFragment;

/**
 * The PS photoshoot: the camera with the template's overlay picture (the "data" extra) over it.
 * A picture taken is written to a file and shown in ImagePreviewFragment. Marks the flow as a
 * photoshoot (IS_PHOTOSHOOT 1) for the way back from saving.
 */
public final class ImageOverlayActivity extends BackgroundSpec {
    public final ScreenType currentScreen = ScreenType.CameraOverlay;
    public ImageOverlayBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new ImageOverlayBinding(getLayoutInflater().inflate(R.layout.activity_image_overlay, null, false));
        setContentView(binding.root);
        setupScreen();
        AnalyticsManager.getInstance().logEvent(currentScreen.getID(), EventType.SCREEN, currentScreen.toString());
        PrefsManager.getInstance().preferences.edit().putInt("IS_PHOTOSHOOT", 1).apply();
        Glide.with(this).load(getIntent().getStringExtra("data")).into(binding.overlay);
        // The camera opens on resume and closes on pause with this screen.
        binding.cameraView.setLifecycleOwner(this);
        binding.cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(PictureResult result) {
                File file = new File(getCacheDir(), "photoshoot_" + System.currentTimeMillis() + ".jpg");
                // The callback gets null when the file can't be written.
                result.toFile(file, saved -> {
                    if (saved == null) {
                        Toast.makeText(ImageOverlayActivity.this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                    } else {
                        showPreview(saved.getAbsolutePath());
                    }
                });
            }
        });
        binding.capture.setOnClickListener(new ActionClickListener(this, 3));
        binding.switchCamera.setOnClickListener(new ToolbarClickListener(this, 2));
    }

    /** Shows the picture over the camera; back (or the fragment's back button) returns to it. */
    public void showPreview(String filePath) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.filePath = filePath;
        getSupportFragmentManager().beginTransaction().add(R.id.preview_container, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }
}
