/*
 * Zero-argument Kotlin callback, handed to withStoragePermission by ToolbarClickListener, that
 * opens MainActivity's "Arabian" template screen and returns Unit.
 */
package app.listeners;

import com.dorberia.dressup.activities.MainActivity;

public final class OpenArabianCategory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MainActivity activity;

    public OpenArabianCategory(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = activity;
        mainActivity.openTemplateScreen("Arabian");
        return kotlin.Unit.INSTANCE;
    }
}
