package com.dorberia.dressup.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.dorberia.women.bridal.dress.photo.editor.R;

import java.io.File;

import analytics.AnalyticsManager;
import app.listeners.ActionClickListener;
import app.listeners.BackgroundSpec;
import app.listeners.ToolbarClickListener;
import enums.EventType;
import enums.ScreenType;
import k8.AppUtils;

/**
 * Shows the picture just saved (the "path" extra). The primary button shares it; the secondary
 * one goes back to the templates with the "SaveScreen" extra.
 */
public final class SaveImageScreen extends BackgroundSpec {
    public final ScreenType currentScreen = ScreenType.SaveScreen;
    public String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image_screen);
        setupScreen();
        AnalyticsManager.getInstance().logEvent(currentScreen.getID(), EventType.SCREEN, currentScreen.toString());
        path = getIntent().getStringExtra("path");
        Glide.with(this).load(path != null ? new File(path) : null).into((ImageView) findViewById(R.id.saved_image));
        findViewById(R.id.share_button).setOnClickListener(new ActionClickListener(this, 5));
        findViewById(R.id.templates_button).setOnClickListener(new ToolbarClickListener(this, 4));
    }

    /** Shares the saved picture through the app chooser. */
    public void onPrimaryButtonClick() {
        AnalyticsManager.getInstance().logEvent(currentScreen.getID(), EventType.BTN, "Share");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    /**
     * Back to the templates screen still in the task (its category kept); a new one reads the
     * "SaveScreen" extra, which makes the category PS after a photoshoot.
     */
    public void onSecondaryButtonClick() {
        AnalyticsManager.getInstance().logEvent(currentScreen.getID(), EventType.BTN, "Templates");
        Intent intent = new Intent(this, TemplateScreen.class).putExtra("SaveScreen", "SaveScreen")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        AppUtils.onNavigate(this);
        startActivity(intent);
        finish();
    }
}
