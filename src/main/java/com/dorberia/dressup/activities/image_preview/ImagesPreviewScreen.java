/*
 * Lists saved images in a three-column grid and opens one when it is picked. When the IS_SHOW_CROP
 * intent extra is 1, it reads the app-private "imageDir" directory under the title "My Crops";
 * otherwise it reads StorageUtils.imageDirectory. onCreate validates and binds the views, logs a
 * screen event and asks ImageListViewModel to load the chosen directory. It observes the view
 * model's images LiveData through ImageListCallback, which fills the adapter or shows the empty
 * placeholder. The screen registers itself as the adapter's listener, and openImage hands a pick
 * back to the same view model.
 */
package com.dorberia.dressup.activities.image_preview;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BackgroundSpec;
import app.listeners.PreviewClickListener;

import gallery.ImageListViewModel;
import gallery.ImagesAdapter;

import analytics.AnalyticsManager;

import com.dorberia.dressup.models.ImageDetailModel;
import com.dorberia.dressup.util.StorageUtils;
import com.dorberia.women.bridal.dress.photo.editor.R;

import databinding.ImagesPreviewBinding;

import enums.EventType;
import enums.ScreenType;

import config.ConfigCache;

import listeners.ImageSelectionListener;

import java.io.File;
import java.util.ArrayList;

public final class ImagesPreviewScreen extends BackgroundSpec implements ImageSelectionListener {
    /**
     * Default for the IS_SHOW_CROP extra, so a missing extra means normal mode rather than crop
     * mode.
     */
    public static final int NO_INDEX = 0;
    public ImagesPreviewBinding binding;
    public ImagesAdapter adapter;
    public final ScreenType screenType = ScreenType.ImageGalleryScreen;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.preview_images_screen, null, false);
        // id of the first required view that is missing from the layout
        int missingId = R.id.banner;
        // Same first-missing-view chain as elsewhere: missingId moves forward before each lookup
        // so the exception names the view that failed. The root must be a RelativeLayout for the
        // cast below.
        if (view.findViewById(R.id.banner) != null) {
            missingId = R.id.ic_back;
            ImageView icBack = view.findViewById(R.id.ic_back);
            if (icBack != null) {
                RelativeLayout root = (RelativeLayout) view;
                missingId = R.id.myCoordinatorLayout;
                if (view.findViewById(R.id.myCoordinatorLayout) != null) {
                    missingId = R.id.myCoordinatorLayout2;
                    if (view.findViewById(R.id.myCoordinatorLayout2) != null) {
                        missingId = R.id.no_image;
                        ImageView noImage = view.findViewById(R.id.no_image);
                        if (noImage != null) {
                            missingId = R.id.preview;
                            TextView preview = view.findViewById(R.id.preview);
                            if (preview != null) {
                                missingId = R.id.rc_Images;
                                RecyclerView rcImages = view.findViewById(R.id.rc_Images);
                                if (rcImages != null) {
                                    missingId = R.id.relativeLayout;
                                    if (view.findViewById(R.id.relativeLayout) != null) {
                                        missingId = R.id.title;
                                        TextView title = view.findViewById(R.id.title);
                                        if (title != null) {
                                            this.binding = new ImagesPreviewBinding(root, icBack, noImage, preview, rcImages, title);
                                            setContentView(root);
                                            AnalyticsManager.getInstance().logEvent(screenType.getID(), EventType.SCREEN, screenType.toString());
                                            setupScreen();
                                            this.binding.rcImages.setLayoutManager(new GridLayoutManager(this, 3));
                                            adapter = new ImagesAdapter(this);
                                            this.binding.rcImages.setAdapter(adapter);
                                            this.binding.icBack.setOnClickListener(new PreviewClickListener(this,6));
                                            ImageListViewModel viewModel = new ViewModelProvider(this).get(ImageListViewModel.class);
                                            File imageDirectory;
                                            // Any value other than 1, including a missing extra,
                                            // selects the shared image directory. Context.getDir
                                            // creates "imageDir" if it does not yet exist.
                                            if (getIntent().getIntExtra("IS_SHOW_CROP", NO_INDEX) != 1)
                                                imageDirectory = StorageUtils.imageDirectory;
                                            else {
                                                this.binding.title.setText("My Crops");
                                                imageDirectory = new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);
                                            }
                                            viewModel.loadImages(imageDirectory);
                                            // The observer is attached after loadImages. Because
                                            // LiveData delivers its latest value once the activity
                                            // is started, a result set before this line is still
                                            // received.
                                            viewModel.images.observe(this, new ImageListCallback());
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void openImage(Context context, ImageDetailModel data) {
        // The mode is re-read from the intent on each call, as onCreate does. Normal mode passes a
        // null directory, while crop mode passes the same private directory the list was loaded
        // from.
        if (getIntent().getIntExtra("IS_SHOW_CROP", NO_INDEX) != 1)
            new ViewModelProvider(this)
                    .get(ImageListViewModel.class)
                    .openImage(context, data, null);
        else {
            File imageDirectory = new ContextWrapper(getApplicationContext()).getDir("imageDir", Context.MODE_PRIVATE);
            new ViewModelProvider(this)
                    .get(ImageListViewModel.class)
                    .openImage(context, data, imageDirectory);
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Saves the config and finishes directly without calling the superclass back handling.
     */
    @Override
    public final void onBackPressed() {
        ConfigCache.save(this);
        finish();
    }

    private final class ImageListCallback implements Observer<ArrayList<ImageDetailModel>> {
        @Override
        public void onChanged(ArrayList<ImageDetailModel> data) {
            // Null emissions are ignored, so the placeholder and adapter keep their previous
            // state.
            if (data != null)
                openEditor(data);
        }

        private void openEditor(ArrayList<ImageDetailModel> data) {
            // For a non-empty list, the adapter's listener, crop mode and data are set before
            // notifyDataSetChanged so the rebind reads the new values. For an empty list only the
            // visibility flips, and the adapter keeps its previous images.
            if (data.size() > 0) {
                binding.noImage.setVisibility(View.GONE);
                binding.preview.setVisibility(View.VISIBLE);
                int showCrop = getIntent().getIntExtra("IS_SHOW_CROP", NO_INDEX);
                adapter.listener = ImagesPreviewScreen.this;
                adapter.showCrop = showCrop;
                adapter.images = data;
                adapter.notifyDataSetChanged();
            } else {
                binding.noImage.setVisibility(View.VISIBLE);
                binding.preview.setVisibility(View.GONE);
            }
        }
    }
}
