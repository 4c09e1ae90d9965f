package app.listeners;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.util.SdkHelper;
import com.dorberia.women.bridal.dress.photo.editor.R;

import stickers.StickerNode;

/**
 * The editor's picture result: the gallery's picture (its Uri) or the camera's (the "data"
 * bitmap) is added as a face sticker, last in the list and so drawn under the template.
 */
public final class PictureResultCallback implements ActivityResultCallback<ActivityResult> {
    public final EditorScreen editor;

    public PictureResultCallback(EditorScreen editor) {
        this.editor = editor;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        Object picture = data.getData() != null ? data.getData() : data.getExtras() != null ? data.getExtras().get("data") : null;
        if (picture == null) {
            return;
        }
        SdkHelper.runInBackground(() -> {
            if (!StickerNode.load(editor.binding.stickerView, picture, "Face", 1)) {
                editor.showToast(editor.getString(R.string.editor_picture_not_loaded));
            }
        });
    }
}
