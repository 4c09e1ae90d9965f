/*
 * Zero-argument Kotlin callback, handed to withStoragePermission by ActionClickListener, that
 * opens MainActivity's "Couple" template screen and returns Unit.
 */
package app.listeners;

import com.dorberia.dressup.activities.MainActivity;

public final class OpenCoupleCategory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MainActivity activity;

    public OpenCoupleCategory(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = activity;
        mainActivity.openTemplateScreen("Couple");
        return kotlin.Unit.INSTANCE;
    }
}
