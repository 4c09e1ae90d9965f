package listeners;

import android.content.Context;

import com.dorberia.dressup.models.ImageDetailModel;

/** Told when a gallery picture is tapped. */
public interface ImageSelectionListener {
    void openImage(Context context, ImageDetailModel data);
}
