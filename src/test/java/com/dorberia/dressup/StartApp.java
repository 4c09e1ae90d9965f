/*
 * Runs the app rather than checking it, and asserts nothing, so the printed output is its result.
 * SplashActivity starts on a 411x731dp xxhdpi configuration, and the test waits until it starts a
 * next activity. That activity's class is loaded by name and built from the same intent. The test
 * then prints the visible view tree with ids and texts and the visible items of the navigation
 * drawer menu. Last, it draws the window's decor view into target/home.png.
 */
package com.dorberia.dressup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorberia.dressup.activities.SplashActivity;
import com.dorberia.women.bridal.dress.photo.editor.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (the README's start command): the splash, then the screen it
 * opens; prints that screen and what it holds, and saves a screenshot as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Device.roomy();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array lets the lambda store the intent it finds while the wait polls.
        Intent[] next = new Intent[1];
        Device.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The class is loaded from the name in the splash's intent and built with that intent, so
        // whichever screen the splash picked opens with its extras.
        Activity home = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
                .asSubclass(Activity.class), next[0]).setup().get();
        // Pending main-thread work is flushed so the printed tree and the screenshot show the
        // settled layout.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        print(home.findViewById(android.R.id.content), "  ");
        // The cast and the getMenu call fail if the home screen has no NavigationView with id
        // navigation.
        Menu menu = ((NavigationView) home.findViewById(R.id.navigation)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) System.out.println("  drawer item: " + menu.getItem(i).getTitle());
        }
        View root = home.getWindow().getDecorView();
        // The screenshot takes the decor view's laid-out size, which the qualifiers set.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream throws unless target already exists under the working directory.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * Prints a depth-first outline, two spaces deeper per level; a view that is not VISIBLE is
     * skipped together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // getResourceEntryName throws Resources.NotFoundException, a RuntimeException, for an
            // id that has no resource entry, and the id is then left empty.
            if (view.getId() != View.NO_ID) id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            // an id made at run time
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // A view with no id and no text is not printed, but its children are still walked at the
        // deeper indent.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text);
        }
        // The children of NavigationView are not walked; the menu loop in start lists its items
        // instead.
        if (view instanceof ViewGroup && !(view instanceof NavigationView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
