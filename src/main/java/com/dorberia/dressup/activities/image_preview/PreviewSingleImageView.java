/*
 * Shows one saved image full size, with its name, a display path, its last-modified date, and its
 * size plus pixel dimensions. onCreate inflates the layout by hand and checks every required view
 * before building the binding. It then reads an ImageDetailModel from the intent and fills each
 * text view from the model's file. The "indicator" extra decides whether the path line is hidden.
 * Back, from the toolbar icon or the system, goes through ConfigCache before the default handling.
 */
package com.dorberia.dressup.activities.image_preview;

import app.listeners.BackgroundSpec;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import analytics.AnalyticsManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorberia.dressup.models.ImageDetailModel;
import com.dorberia.women.bridal.dress.photo.editor.R;

import config.ConfigCache;

import databinding.PreviewSingleImageBinding;

import enums.EventType;
import enums.ScreenType;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

public final class PreviewSingleImageView extends BackgroundSpec {
    /**
     * Its ID and name are logged as the screen event when onCreate runs.
     */
    public final ScreenType screen = ScreenType.ViewSingleImageScreen;
    public ImageDetailModel imageModel;

    public PreviewSingleImageBinding binding;

    public final PreviewSingleImageBinding getBinding() {
        return binding;
    }

    /**
     * Fallback for the "indicator" extra; only the value 1 hides the path line.
     */
    public static final int defaultIndicator = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root keeps its own layout params until setContentView
        // attaches it.
        View root = getLayoutInflater().inflate(R.layout.activity_preview_single_image_view, null, false);
        // Every required view is looked up in turn; the first one missing is reported below.
        int missingId = R.id.banner;
        findViews:
        {
            if (root.findViewById(R.id.banner) == null) break findViews;
            missingId = R.id.data_relative;
            if (root.findViewById(R.id.data_relative) == null) break findViews;
            missingId = R.id.date;
            TextView dateView = root.findViewById(R.id.date);
            if (dateView == null) break findViews;
            missingId = R.id.date_linear;
            if (root.findViewById(R.id.date_linear) == null) break findViews;
            missingId = R.id.ic_back;
            ImageView backView = root.findViewById(R.id.ic_back);
            if (backView == null) break findViews;
            missingId = R.id.myCoordinatorLayout;
            if (root.findViewById(R.id.myCoordinatorLayout) == null) break findViews;
            missingId = R.id.myCoordinatorLayout2;
            if (root.findViewById(R.id.myCoordinatorLayout2) == null) break findViews;
            missingId = R.id.name;
            TextView nameView = root.findViewById(R.id.name);
            if (nameView == null) break findViews;
            missingId = R.id.name_linear;
            if (root.findViewById(R.id.name_linear) == null) break findViews;
            missingId = R.id.path;
            TextView pathView = root.findViewById(R.id.path);
            if (pathView == null) break findViews;
            missingId = R.id.photo_view;
            RoundedImageView photoView = root.findViewById(R.id.photo_view);
            if (photoView == null) break findViews;
            missingId = R.id.relativeLayout;
            if (root.findViewById(R.id.relativeLayout) == null) break findViews;
            missingId = R.id.size;
            TextView sizeView = root.findViewById(R.id.size);
            if (sizeView == null) break findViews;
            missingId = R.id.size_linear;
            if (root.findViewById(R.id.size_linear) == null) break findViews;
            // Reached only when every lookup above found its view; any earlier break leaves
            // binding null.
            binding = new PreviewSingleImageBinding((RelativeLayout) root, dateView, backView, nameView, pathView,
                    photoView, sizeView);
        }
        if (binding == null) {
            // missingId holds the ID set just before the failed lookup, so the message names that
            // view. For example, a layout without R.id.size reports the size resource name.
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView(getBinding().root);

        AnalyticsManager.getInstance().logEvent(screen.getID(), EventType.SCREEN, screen.toString());
        setupScreen();
        // May be null when the extra is absent; every later use checks for that, and the text
        // views then show the text "null".
        imageModel = (ImageDetailModel) getIntent().getSerializableExtra("imageObject");
        if(imageModel != null) {
            // DATA caches the file's source bytes rather than the decoded, resized result.
            Glide.with(this).load(imageModel.getFile()).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(getBinding().photoView);
        }

        if ((getIntent().getIntExtra("indicator", defaultIndicator)) == 1) {
            getBinding().path.setVisibility(View.GONE);
        } else if(Build.VERSION.SDK_INT>Build.VERSION_CODES.Q) {
            String path = "/Internal storage/DCIM/Wedding Dress Photo Editor/"+(imageModel!=null?imageModel.getTitle():null);
            getBinding().path.setText(path);
        }
        else {
            String path = "/storage/DCIM/Wedding Dress Photo Editor/"+(imageModel!=null?imageModel.getTitle():null);
            getBinding().path.setText(path);
        }
        getBinding().name.setText(String.valueOf(imageModel!=null? imageModel.getTitle():null));
        Date lastModDate = null;
        if (imageModel != null) {
            File file = imageModel.getFile();
            if (file != null) {
                // File.lastModified returns 0 for a missing file, which shows as the epoch date.
                lastModDate = new Date(file.lastModified());
            }
        }
        getBinding().date.setText(String.valueOf(lastModDate));
        if (imageModel != null && imageModel.getFile() != null) {
            File file = imageModel.getFile();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image header: no pixels are allocated, and outWidth and outHeight
            // stay -1 if the file cannot be decoded.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int h = options.outHeight;
            int w = options.outWidth;

            ArrayList<String> path= new ArrayList<>();
            if (imageModel != null) {
                File imageFile = imageModel.getFile();
                if (imageFile != null) {
                    path.add(imageFile.getAbsolutePath());
                }
            }
            // Sizes are summed in whole kilobytes, each file's byte length divided by 1024 with
            // the remainder dropped.
            int kb = 0;
            for (int i = 0; i < path.size(); i++) {
                int fileLength = Integer.parseInt(String.valueOf(new File(path.get(i)).length() / 1024));
                Log.d("fileSize", String.valueOf(fileLength));
                kb = kb + fileLength;
            }

            double mbsize = (kb / 1024.0);

            NumberFormat formatter = new DecimalFormat("0.00");

            // Worked example: 3,145,728 bytes gives kb 3072 and mbsize 3.0, shown as "3.00 MB".
            // 512,000 bytes gives kb 500 and mbsize about 0.49, shown as "500.00 KB". Exactly 1024
            // KB is not above 1 MB, so it shows "1024.00 KB".
            String size = (mbsize > 1) ? formatter.format(mbsize) + " MB" : formatter.format(kb) + " KB";

            // Width comes before height, e.g. "3.00 MB   1080 * 1920".
            getBinding().size.setText(size + "   " + w + " * " + h);
        }

        // Routes through onBackPressed so the icon and the system back take the same path.
        getBinding().icBack.setOnClickListener(view -> onBackPressed());

    }

    @Override
    public final void onBackPressed() {
        // ConfigCache sees the back press before the superclass handles it.
        ConfigCache.onBackPressed(this);

        super.onBackPressed();
    }
}
