package com.otaliastudios.cameraview;

import android.graphics.Bitmap;

import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the camera device, which Robolectric doesn't have: hands a real CameraView's
 * listeners a picture made from a given bitmap (as a JPEG snapshot), the way CameraView's engine
 * does when a snapshot is taken. It sits in CameraView's package to reach its callbacks.
 */
public final class CameraStandIn {
    private CameraStandIn() {
    }

    public static void takePictureSnapshot(CameraView cameraView, Bitmap picture) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.isSnapshot = true;
        stub.size = new Size(picture.getWidth(), picture.getHeight());
        stub.facing = cameraView.getFacing();
        stub.format = PictureFormat.JPEG;
        stub.data = jpeg.toByteArray();
        cameraView.mCameraCallbacks.dispatchOnPictureTaken(stub);
    }
}
