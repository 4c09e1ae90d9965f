package com.dorberia.dressup.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorberia.dressup.util.ImageSaver;
import com.dorberia.women.bridal.dress.photo.editor.R;

import analytics.AnalyticsManager;
import app.listeners.BackgroundSpec;
import app.listeners.WatermarkLoadListener;
import databinding.RemoveWaterMarkBinding;
import enums.EventType;
import enums.ScreenType;
import k8.AppUtils;
import k8.PremiumUtils;

/**
 * Shows the composed picture that ImageSaver keeps, with the app's watermark over it. The
 * watermark's removal goes through the premium offering; "save as it is" writes the picture (with
 * the watermark unless it is removed) into the public folder and opens SaveImageScreen.
 */
public final class RemoveWaterMarkActivity extends BackgroundSpec {
    public final ScreenType currentScreen = ScreenType.WatermarkScreen;
    public RemoveWaterMarkBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new RemoveWaterMarkBinding(getLayoutInflater().inflate(R.layout.activity_remove_water_mark, null, false));
        setContentView(binding.root);
        setupScreen();
        AnalyticsManager.getInstance().logEvent(currentScreen.getID(), EventType.SCREEN, currentScreen.toString());
        Glide.with(this).load(ImageSaver.getInstance().cachedBitmap).listener(new WatermarkLoadListener(this)).into(binding.image);
        binding.removeWatermark.setOnClickListener(v -> PremiumUtils.showPremiumOffering(this, "watermark"));
        binding.save.setOnClickListener(v -> save());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Follows the purchase state, which may change while the premium offering shows.
        binding.watermark.setVisibility(AppUtils.isWatermarkRemoved() ? View.GONE : View.VISIBLE);
    }

    /** Saves the picture and opens SaveImageScreen on it; a toast when it can't be written. */
    public void save() {
        AnalyticsManager.getInstance().logEvent(currentScreen.getID(), EventType.BTN, "Save");
        Bitmap picture = ImageSaver.getInstance().cachedBitmap;
        if (picture != null && !AppUtils.isWatermarkRemoved()) {
            picture = withWatermark(picture);
        }
        if (!ImageSaver.getInstance().saveBitmap(picture)) {
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, SaveImageScreen.class);
        intent.putExtra("key", 1);
        intent.putExtra("path", ImageSaver.getInstance().savedPath);
        AppUtils.onNavigate(this);
        startActivity(intent);
        finish();
    }

    /** A copy of the picture with the watermark text drawn at its bottom right. */
    private Bitmap withWatermark(Bitmap picture) {
        Bitmap marked = picture.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getColor(R.color.watermark));
        String text = getString(R.string.app_name);
        // Sized to half the picture's width.
        paint.setTextSize(100);
        paint.setTextSize(50 * marked.getWidth() / paint.measureText(text));
        paint.setTextAlign(Paint.Align.RIGHT);
        new Canvas(marked).drawText(text, marked.getWidth() * 0.97f, marked.getHeight() * 0.97f, paint);
        return marked;
    }
}
