/*
 * Robolectric test of a cold start. The splash screen must store the raw live_meta_150 resource as
 * the metadata and then start MainActivity. That activity must show its category images, toolbar
 * and pro image, have nine drawer menu items, and ask for the notification permission.
 */
package com.dorberia.dressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.dorberia.dressup.activities.MainActivity;
import com.dorberia.dressup.activities.SplashActivity;
import com.dorberia.dressup.util.PrefsManager;
import com.dorberia.dressup.util.StickersAndTemplateDB;
import com.dorberia.women.bridal.dress.photo.editor.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashStoresTheBundledMetadataAndOpensTheHomeScreen() throws Exception {
        // The application is created before any activity, so these check what it set up: light
        // mode and the preferences singleton.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertNotNull(PrefsManager.getInstance());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The splash work runs on the background queue, so Device.await drains that queue and the
        // main looper until an activity is started; the one-element array lets the lambda keep the
        // intent it found.
        Device.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The resource is read whole with its lines joined without separators, and the stored
        // metadata must equal exactly that string.
        String bundled = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication()
                .getResources().openRawResource(R.raw.live_meta_150))).lines().collect(Collectors.joining());
        assertEquals(bundled, StickersAndTemplateDB.getInstance().getMetaData());

        // Plenty of memory and storage, because MainActivity closes itself on resume when memory
        // is low.
        Device.roomy();
        // Started with the splash's intent, so it gets the same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        for (int id : new int[]{R.id.main_eastern_dress, R.id.main_couple, R.id.main_asain, R.id.main_arabian,
                R.id.overlayImage, R.id.tool_bar, R.id.pro_iv}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertEquals(9, ((NavigationView) main.findViewById(R.id.navigation)).getMenu().size());
        // Idling runs whatever the start-up posted before the permission request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }
}
