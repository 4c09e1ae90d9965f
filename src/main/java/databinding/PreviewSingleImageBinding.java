/*
 * Holds the single-picture details screen's views, handed in ready-made. The four TextViews (date,
 * name, path, size) show the file's details, and photoView is the rounded picture.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

/** Views of activity_preview_single_image_view that the picture details screen uses. */
public final class PreviewSingleImageBinding {
    public final RelativeLayout root;
    public final TextView date;
    public final ImageView icBack;
    public final TextView name;
    public final TextView path;
    public final RoundedImageView photoView;
    public final TextView size;

    /**
     * The constructor stores the arguments as given. With four TextViews in a row, any swap in the
     * caller would compile yet put text in the wrong place.
     */
    public PreviewSingleImageBinding(RelativeLayout root, TextView date, ImageView icBack, TextView name,
                                     TextView path, RoundedImageView photoView, TextView size) {
        this.root = root;
        this.date = date;
        this.icBack = icBack;
        this.name = name;
        this.path = path;
        this.photoView = photoView;
        this.size = size;
    }
}
