/*
 * Loads a picture from a Uri into a DrawView over a checkerboard, lets the user erase parts of it,
 * and hands the result to LoadBackgroundActivity. Three buttons switch DrawView's action. Manual
 * and auto clear turn the gesture frame's pan, zoom and double tap off so touches reach the
 * drawing, while zoom turns them on and sets the action to NONE. Once DrawView reports it is
 * ready, Next stores the transparent bitmap in LoadBackgroundActivity.deployImg and writes it to a
 * temp folder and to storage. It then opens LoadBackgroundActivity with the saved file's path.
 * Interstitial ad checks can wrap both the start and the save, and when Next shows an ad the save
 * continues in onAdDismissed.
 */
package com.dorberia.dressup.activities.removeBackground;

import app.listeners.BackgroundSpec;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import analytics.AnalyticsManager;

import ads.AdDismissListener;

import com.airbnb.lottie.LottieAnimationView;
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.dorberia.dressup.util.DrawView;
import com.dorberia.dressup.util.PrefsManager;
import com.dorberia.dressup.util.SdkHelper;
import com.dorberia.dressup.util.StorageUtils;
import com.dorberia.women.bridal.dress.photo.editor.R;

import config.ConfigCache;

import enums.EventType;
import enums.ScreenType;
import re.CheckerboardDrawable;

import java.io.InputStream;

/**
 * Implements AdDismissListener so the ad fragment created by Next can call onAdDismissed on this
 * activity.
 */
public class MainCutOutActivity extends BackgroundSpec
        implements AdDismissListener {
    public final ScreenType screen = ScreenType.RemoveBackground;
    /**
     * Made visible by the start-up ad callbacks, and by onAdDismissed unless the ad was clicked.
     */
    public GestureFrameLayout gestureView;
    public Bitmap bitmap;
    public FrameLayout loadingModal;
    /**
     * Shared by every handler below. It receives the bitmap, stroke width, distance and action,
     * plus the undo, redo, pointer, indicator and loading views.
     */
    public DrawView drawView;
    public ImageView pointer, undoButton, redoButton, indicatorImg, nextButton;
    public LinearLayout manualClearSettingsLayout, pointerSetting;
    public static final int defaultIndicator = 0;


    @Nullable
    public final Uri getImageUri() {
        Uri imgUri = null;
        if (getIntent().hasExtra("image_path")) {
            imgUri = getIntent().getParcelableExtra("image_path");
        }
        return imgUri;
    }

    /**
     * Decodes the Uri into a bitmap and gives it to drawView. Any exception during open or decode
     * is logged and shown as a short toast, and drawView gets no new bitmap. The stream is closed
     * by try-with-resources on every path.
     */
    public final void loadImage(Uri imgUri) {
        Bitmap bitmap;
        try (InputStream input = getContentResolver().openInputStream(imgUri)) {
            // Below API 28, BitmapFactory decodes to RGB_565, which uses two bytes per pixel and
            // has no alpha channel.
            if (Build.VERSION.SDK_INT < 28) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeStream(input, null, options);

            } else {
                // On API 28 and later, ImageDecoder reads through the content resolver itself. The
                // copy turns the result into a mutable RGBA_F16 bitmap, eight bytes per pixel with
                // alpha.
                bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(getContentResolver(), imgUri));
                bitmap = bitmap.copy(Bitmap.Config.RGBA_F16, true);
            }
            drawView.setBitmap(bitmap);

        } catch (Exception e) {
            Log.e("Issue", String.valueOf(e.getMessage()));
            e.printStackTrace();
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_cut_out);
        setupScreen();

        AnalyticsManager.getInstance().logEvent(screen.getID(), EventType.SCREEN, screen.toString());

        // Boolean.FALSE.equals is true only for a stored false; a null or true value skips this
        // start-up ad check.
        if (Boolean.FALSE.equals(PrefsManager.getInstance().get("remove_animation")))
            SdkHelper.getInstance().checkInterstitial(interstitialAd -> {
                if (interstitialAd) {
                    // Closing this ad only reveals the gesture view; saving waits for Next.
                    InterstitialAdFragment fInterstitialAd = InterstitialAdFragment.newListener(isClicked -> {
                        if (!isClicked) gestureView.setVisibility(View.VISIBLE);
                    });
                    try {
                        // Showing is skipped once the fragment manager's state is saved. An
                        // IllegalStateException from show is swallowed, so no ad appears.
                        if (!getSupportFragmentManager().isStateSaved())
                            fInterstitialAd.show(getSupportFragmentManager(), "tag");
                    } catch (IllegalStateException ignored) {
                    }
                } else {
                    // With no ad, the gesture view is shown at once. After an ad, its dismiss
                    // listener shows it.
                    gestureView.setVisibility(View.VISIBLE);
                }
            });
        final CoordinatorLayout myCoordinatorLayout = findViewById(R.id.myCoordinatorLayout);
        final CoordinatorLayout myCoordinatorLayout2 = findViewById(R.id.myCoordinatorLayout2);
        indicatorImg = findViewById(R.id.indicator_img);
        pointer = findViewById(R.id.pointer);
        redoButton = findViewById(R.id.ic_redo);
        undoButton = findViewById(R.id.ic_undo);
        nextButton = findViewById(R.id.ic_next);

        FrameLayout drawViewLayout = findViewById(R.id.drawViewLayout);
        // Default checkerboard options give the area behind drawView a pattern that shows through
        // erased, transparent pixels.
        CheckerboardDrawable drawable = new CheckerboardDrawable(new CheckerboardDrawable.Options());
        drawViewLayout.setBackground(drawable);

        SeekBar strokeBar = findViewById(R.id.strokeBar);
        // Stroke width ranges from 0 to 150 and starts at 50, which is passed to drawView at once
        // below.
        strokeBar.setMax(150);
        strokeBar.setProgress(50);

        gestureView = findViewById(R.id.gestureView);
        drawView = findViewById(R.id.drawView);
        drawView.setDrawingCacheEnabled(true);
        // A hardware layer keeps drawView's rendering on the GPU.
        drawView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // drawView keeps these two image views so it can move or show them itself while drawing.
        drawView.indicatorImage = indicatorImg;
        drawView.pointerImage = pointer;
        drawView.setDrawingCacheEnabled(true);
        drawView.setStrokeWidth(strokeBar.getProgress());
        strokeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The width reaches drawView only when the thumb is released, not on each progress
                // step.
                drawView.setStrokeWidth(seekBar.getProgress());
            }
        });

        SeekBar offsetSeekBar = findViewById(R.id.offset_seekbar);
        // Offset ranges from 0 to 250 with the thumb at 150. drawView gets the value through
        // setDistance only on release, so the starting 150 is not sent until the first drag ends.
        offsetSeekBar.setMax(250);
        offsetSeekBar.setProgress(150);
        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                drawView.setDistance(seekBar.getProgress());
            }
        });
        loadingModal = findViewById(R.id.loadingModal);
        // Starts hidden; drawView receives it to show during its own work.
        loadingModal.setVisibility(View.INVISIBLE);
        drawView.setLoadingModal(loadingModal);
        manualClearSettingsLayout = findViewById(R.id.manual_clear_settings_layout);
        pointerSetting = findViewById(R.id.pointer_setting);
        LottieAnimationView autoClearButton = findViewById(R.id.auto_clear_button);
        ImageView manualClearButton = findViewById(R.id.manual_clear_button);
        ImageView zoomButton = findViewById(R.id.zoom_button);
        autoClearButton.setActivated(false);
        // Auto clear marks itself active, clears the other two buttons and locks the gesture frame
        // so touches go to drawView.
        autoClearButton.setOnClickListener(view -> {
            autoClearButton.setActivated(true);
            manualClearButton.setActivated(false);
            zoomButton.setActivated(false);
            drawView.setAction(DrawView.Action.AUTO_CLEAR);
            gestureView.getController().getSettings().setPanEnabled(false);
            gestureView.getController().getSettings().setZoomEnabled(false);
            gestureView.getController().getSettings().setDoubleTapEnabled(false);
        });
        // Manual clear is the starting mode: its button is active and drawView's action is set
        // before any click.
        manualClearButton.setActivated(true);
        drawView.setAction(DrawView.Action.MANUAL_CLEAR);
        manualClearButton.setOnClickListener(view -> {
            manualClearButton.setActivated(true);
            // Each press toggles the settings panel, even when manual clear is already active,
            // while the mode itself stays manual.
            if (manualClearSettingsLayout.getVisibility() == View.VISIBLE)
                manualClearSettingsLayout.setVisibility(View.INVISIBLE);
            else manualClearSettingsLayout.setVisibility(View.VISIBLE);

            autoClearButton.setActivated(false);
            zoomButton.setActivated(false);
            drawView.setAction(DrawView.Action.MANUAL_CLEAR);
            gestureView.getController().getSettings().setPanEnabled(false);
            gestureView.getController().getSettings().setZoomEnabled(false);
            gestureView.getController().getSettings().setDoubleTapEnabled(false);

        });
        zoomButton.setActivated(false);
        // These three controller flags start off, matching the manual starting mode. Manual and
        // auto clear turn them off and zoom turns them on.
        gestureView.getController().getSettings().setPanEnabled(false);
        gestureView.getController().getSettings().setZoomEnabled(false);
        gestureView.getController().getSettings().setDoubleTapEnabled(false);
        // Zoom mode stops drawView's action and lets the gesture frame pan and zoom the picture.
        zoomButton.setOnClickListener(view -> {
            manualClearButton.setActivated(false);
            autoClearButton.setActivated(false);
            zoomButton.setActivated(true);
            gestureView.setOnClickListener(null);

            gestureView.getController().getSettings().setPanEnabled(true);
            gestureView.getController().getSettings().setZoomEnabled(true);
            gestureView.getController().getSettings().setDoubleTapEnabled(true);
            drawView.setAction(DrawView.Action.NONE);
            // The pointer is hidden at once whenever the controller's zoom is nonzero.
            if (gestureView.getController().getState().getZoom() != 0) {
                pointer.setVisibility(View.INVISIBLE);

            }
            // Each touch hides the pointer; returning false leaves the event to the gesture
            // frame's own handling.
            gestureView.setOnTouchListener((v, event) -> {
                pointer.setVisibility(View.INVISIBLE);

                return false;
            });

        });
        // Both start disabled and are handed to drawView; their clicks only call drawView's undo
        // and redo.
        undoButton.setEnabled(false);
        redoButton.setEnabled(false);

        drawView.undoButton = undoButton;
        drawView.redoButton = redoButton;
        undoButton.setOnClickListener(view -> drawView.undo());
        redoButton.setOnClickListener(view -> drawView.redo());
        nextButton.setOnClickListener(view -> {
            // Next does nothing until drawView reports it is ready to save.
            if (drawView.isReadyToSave()) {
                SdkHelper.getInstance().checkInterstitial(interstitialAd -> {
                    if (interstitialAd) {
                        // Passing this makes the fragment call onAdDismissed when it closes.
                        InterstitialAdFragment fInterstitialAd = InterstitialAdFragment.newListener(this);
                        try {
                            // When the ad is shown, saving continues in onAdDismissed. If the
                            // state is saved, this returns and nothing is saved.
                            if (getSupportFragmentManager().isStateSaved()) return;
                            fInterstitialAd.show(getSupportFragmentManager(), "tag");
                        } catch (IllegalStateException ignored) {
                            // If showing the ad throws, the save runs here instead, with the same
                            // steps as the no-ad branch below.
                            LoadBackgroundActivity.deployImg = drawView.getTransparentBitmap();
                            StorageUtils.addBitmapToTmpFolder(drawView.getTransparentBitmap(), this);
                            // addImage reports the saved file through a callback; a null file ends
                            // the flow without navigating.
                            StorageUtils.addImage(drawView.getTransparentBitmap(), this, file -> {
                                if (file != null) {
                                    final String filePath = file.getAbsolutePath();
                                    // A second ad check follows. With an ad,
                                    // LoadBackgroundActivity opens when that ad closes; without
                                    // one it opens at once.
                                    SdkHelper.getInstance().checkInterstitial(interstitialAd1 -> {
                                        if (interstitialAd1) {
                                            InterstitialAdFragment Fincrad = InterstitialAdFragment.newListener(() -> {
                                                Intent intent = new Intent(MainCutOutActivity.this, LoadBackgroundActivity.class);
                                                intent.putExtra("image_path", Uri.parse(filePath));
                                                // From API 21 the launch uses a scene transition
                                                // built from this activity.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                    startActivity(intent,
                                                            ActivityOptions.makeSceneTransitionAnimation(MainCutOutActivity.this).toBundle());
                                                } else startActivity(intent);
                                            });
                                            try {
                                                if (!getSupportFragmentManager().isStateSaved())
                                                    Fincrad.show(getSupportFragmentManager(), "");
                                            } catch (IllegalStateException ignored1) {
                                            }
                                        } else {
                                            Intent intent = new Intent(MainCutOutActivity.this, LoadBackgroundActivity.class);
                                            intent.putExtra("image_path", Uri.parse(filePath));
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                startActivity(intent,
                                                        ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                                            } else startActivity(intent);
                                        }
                                    });
                                }
                            });

                        }
                    } else {
                        // No ad: deployImg, the temp copy and the stored image are each made from
                        // a fresh getTransparentBitmap call.
                        LoadBackgroundActivity.deployImg = drawView.getTransparentBitmap();
                        StorageUtils.addBitmapToTmpFolder(drawView.getTransparentBitmap(), this);
                        StorageUtils.addImage(drawView.getTransparentBitmap(), this, file -> {
                            if (file != null) {
                                final String filePath = file.getAbsolutePath();
                                // Same second ad check as above, deciding whether an ad comes
                                // before LoadBackgroundActivity opens with the saved path.
                                SdkHelper.getInstance().checkInterstitial(interstitialAd1 -> {
                                    if (interstitialAd1) {
                                        InterstitialAdFragment Fincrad = InterstitialAdFragment.newListener(() -> {
                                            Intent intent = new Intent(MainCutOutActivity.this, LoadBackgroundActivity.class);
                                            intent.putExtra("image_path", Uri.parse(filePath));
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                startActivity(intent,
                                                        ActivityOptions.makeSceneTransitionAnimation(MainCutOutActivity.this).toBundle());
                                            } else startActivity(intent);
                                        });
                                        try {
                                            if (!getSupportFragmentManager().isStateSaved())
                                                Fincrad.show(getSupportFragmentManager(), "");
                                        } catch (IllegalStateException ignored) {
                                        }
                                    } else {
                                        Intent intent = new Intent(MainCutOutActivity.this, LoadBackgroundActivity.class);
                                        intent.putExtra("image_path", Uri.parse(filePath));
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            startActivity(intent,
                                                    ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                                        } else startActivity(intent);
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

        // Loading comes last, after drawView has its views, stroke width and action.
        Uri imageUri = getImageUri();
        if (imageUri != null) loadImage(imageUri);
    }

    /**
     * Runs when the interstitial shown by Next closes. It pops the ad fragment, then saves and
     * navigates whatever the ad check reports.
     */
    @Override
    public final void onAdDismissed(boolean isClicked) {
        try {
            if (!getSupportFragmentManager().isStateSaved()) {
                // The pop is skipped once the state is saved; an IllegalStateException is ignored.
                getSupportFragmentManager().popBackStack();
            }
        } catch (IllegalStateException ignored) {
        }
        // The save runs inside this check's callback. It repeats the store, the temp write, the
        // saved image and the second ad check of Next's no-ad branch.
        SdkHelper.getInstance().checkInterstitial(interstitialAd -> {
            LoadBackgroundActivity.deployImg = drawView.getTransparentBitmap();

            StorageUtils.addBitmapToTmpFolder(drawView.getTransparentBitmap(), this);

            StorageUtils.addImage(drawView.getTransparentBitmap(), this, file -> {
                if (file != null) {
                    final String filePath = file.getAbsolutePath();
                    SdkHelper.getInstance().checkInterstitial(interstitialAd1 -> {
                        if (interstitialAd1) {
                            InterstitialAdFragment Fincrad = InterstitialAdFragment.newListener(() -> {
                                Intent intent = new Intent(MainCutOutActivity.this, LoadBackgroundActivity.class);
                                intent.putExtra("image_path", Uri.parse(filePath));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    startActivity(intent,
                                            ActivityOptions.makeSceneTransitionAnimation(MainCutOutActivity.this).toBundle());
                                } else startActivity(intent);
                            });
                            try {
                                if (!getSupportFragmentManager().isStateSaved())
                                    Fincrad.show(getSupportFragmentManager(), "");
                            } catch (IllegalStateException ignored) {
                            }
                        } else {
                            Intent intent = new Intent(MainCutOutActivity.this, LoadBackgroundActivity.class);
                            intent.putExtra("image_path", Uri.parse(filePath));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                startActivity(intent,
                                        ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                            } else startActivity(intent);
                        }
                    });
                }
            });
        });

        // Posted through SdkHelper; the gesture view becomes visible only when the ad was not
        // clicked.
        SdkHelper.getInstance().post(() -> {
            if (!isClicked) {
                gestureView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // ConfigCache handles the back press first, then the superclass performs its default back
        // handling.
        ConfigCache.onBackPressed(this);

        super.onBackPressed();
    }


}
