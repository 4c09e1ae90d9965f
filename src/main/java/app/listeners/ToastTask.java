/*
 * Shows the message as a short toast, with the editor as its context, whenever the Runnable runs.
 */
package app.listeners;

import android.widget.Toast;

import com.dorberia.dressup.activities.EditorScreen;

/** The editor's toast of the message. */
public final class ToastTask implements Runnable {
    public final EditorScreen editor;
    public final String message;

    public ToastTask(EditorScreen editor, String message) {
        this.editor = editor;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(editor, message, Toast.LENGTH_SHORT).show();
    }
}
