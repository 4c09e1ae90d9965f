package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.models.EditorDataModel;
import com.dorberia.women.bridal.dress.photo.editor.R;

import stickers.StickerNode;

/**
 * The editor's tasks: 6 (in the background) loads the template's foreground and adds it as the
 * sticker filling the view; 4 (1000 ms after the save began) opens the save flow's screen.
 */
public final class EditorTask implements Runnable {
    public final int action;
    public final EditorScreen editor;
    public final Object extra;

    public EditorTask(int action, EditorScreen editor, Object extra) {
        this.action = action;
        this.editor = editor;
        this.extra = extra;
    }

    @Override
    public void run() {
        switch (action) {
            case 4:
                editor.binding.animation.setVisibility(View.GONE);
                editor.startActivity((Intent) extra);
                return;
            default:
                EditorDataModel model = (EditorDataModel) extra;
                if (!StickerNode.load(editor.binding.stickerView, model.getForegroundTemplate(), "Template", 0)) {
                    editor.showToast(editor.getString(R.string.the_template_is_not_loaded_try_later_or_try_another_template));
                }
        }
    }
}
