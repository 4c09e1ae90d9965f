package androidx.lifecycle;

import android.content.Intent;
import android.view.View;

import com.dorberia.dressup.activities.EditorScreen;

import k8.AppUtils;

/** The save flow's immediate UI part (4): the loading view shows and the ads SDK is told of the move to the intent's screen. */
public final class c_2 implements Runnable {
    public final int action;
    public final EditorScreen editor;
    public final Intent intent;

    public c_2(int action, EditorScreen editor, Intent intent) {
        this.action = action;
        this.editor = editor;
        this.intent = intent;
    }

    @Override
    public void run() {
        editor.binding.animation.setVisibility(View.VISIBLE);
        AppUtils.onNavigate(editor);
    }
}
