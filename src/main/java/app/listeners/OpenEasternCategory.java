/*
 * Zero-argument Kotlin function that opens the "Eastern" template screen of the MainActivity
 * captured at construction, then returns Unit.
 */
package app.listeners;

import com.dorberia.dressup.activities.MainActivity;

public final class OpenEasternCategory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final MainActivity activity;

    public OpenEasternCategory(MainActivity mainActivity) {
        super(0);
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity = activity;
        mainActivity.openTemplateScreen("Eastern");
        return kotlin.Unit.INSTANCE;
    }
}
