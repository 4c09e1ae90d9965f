/*
 * Finds the camera overlay screen's four views by id under the given root when it is built.
 * findViewById returns null for an id that is not in the inflated layout, so each field is null
 * unless the layout holds it.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import com.dorberia.women.bridal.dress.photo.editor.R;
import com.otaliastudios.cameraview.CameraView;

/** The views of ImageOverlayActivity's layout (activity_image_overlay). */
public final class ImageOverlayBinding {
    public final View root;
    public final CameraView cameraView;
    public final ImageView overlay;
    public final View capture;
    public final View switchCamera;

    /**
     * The root must already be inflated from that layout, because the lookups happen here and are
     * never repeated.
     */
    public ImageOverlayBinding(View root) {
        this.root = root;
        cameraView = root.findViewById(R.id.camera_view);
        overlay = root.findViewById(R.id.overlay);
        capture = root.findViewById(R.id.capture);
        switchCamera = root.findViewById(R.id.switch_camera);
    }
}
