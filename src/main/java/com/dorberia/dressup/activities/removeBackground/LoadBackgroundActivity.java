package com.dorberia.dressup.activities.removeBackground;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import app.listeners.BackgroundSpec;

import com.dorberia.dressup.activities.RemoveWaterMarkActivity;
import com.dorberia.dressup.util.ImageSaver;
import com.dorberia.women.bridal.dress.photo.editor.R;

/**
 * Shows the eraser's cut-out ({@link #deployImg}, else the file given as the "image_path" Uri)
 * and carries it on to the save flow.
 */
public class LoadBackgroundActivity extends BackgroundSpec {
    /** The cut-out handed over by MainCutOutActivity. */
    public static Bitmap deployImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_background);
        setupScreen();
        Uri uri = getIntent().getParcelableExtra("image_path");
        if (deployImg == null && uri != null) deployImg = BitmapFactory.decodeFile(uri.getPath());
        ImageView image = findViewById(R.id.cutout_image);
        image.setImageBitmap(deployImg);
        findViewById(R.id.cutout_next).setOnClickListener(view -> {
            ImageSaver.getInstance().cacheBitmap(deployImg, true);
            startActivity(new Intent(this, RemoveWaterMarkActivity.class));
        });
    }
}
