/*
 * Finds the watermark screen's views by id under the given root when it is built. Each field is
 * null if the inflated layout lacks that id, and the lookups are never repeated.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import com.dorberia.women.bridal.dress.photo.editor.R;

/** The views of RemoveWaterMarkActivity's layout (activity_remove_water_mark). */
public final class RemoveWaterMarkBinding {
    public final View root;
    public final ImageView image;
    public final View watermark;
    public final View loadingView;
    public final View removeWatermark;
    public final View save;

    /**
     * The root must come from the activity_remove_water_mark layout, or the ids resolve to
     * nothing.
     */
    public RemoveWaterMarkBinding(View root) {
        this.root = root;
        image = root.findViewById(R.id.image);
        watermark = root.findViewById(R.id.watermark);
        loadingView = root.findViewById(R.id.loading_view);
        removeWatermark = root.findViewById(R.id.remove_watermark);
        save = root.findViewById(R.id.save);
    }
}
