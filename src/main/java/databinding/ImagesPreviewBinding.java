/*
 * Holds the picture gallery screen's views, handed in ready-made rather than looked up by id. They
 * stay fixed for the binding's lifetime, so the caller must pass views from the same inflated
 * layout.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Views of preview_images_screen that the gallery screen uses. */
public final class ImagesPreviewBinding {
    public final RelativeLayout root;
    public final ImageView icBack;
    public final ImageView noImage;
    public final TextView preview;
    public final RecyclerView rcImages;
    public final TextView title;

    /**
     * Several parameters are TextViews (preview, title), so their order matters and a swap would
     * still compile.
     */
    public ImagesPreviewBinding(RelativeLayout root, ImageView icBack, ImageView noImage, TextView preview,
                                RecyclerView rcImages, TextView title) {
        this.root = root;
        this.icBack = icBack;
        this.noImage = noImage;
        this.preview = preview;
        this.rcImages = rcImages;
        this.title = title;
    }
}
