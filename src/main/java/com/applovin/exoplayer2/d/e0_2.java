package com.applovin.exoplayer2.d;

import android.widget.Toast;

import com.dorberia.dressup.activities.EditorScreen;

/** The editor's toast (4) of the message. */
public final class e0_2 implements Runnable {
    public final int action;
    public final EditorScreen editor;
    public final String message;

    public e0_2(int action, EditorScreen editor, String message) {
        this.action = action;
        this.editor = editor;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(editor, message, Toast.LENGTH_SHORT).show();
    }
}
