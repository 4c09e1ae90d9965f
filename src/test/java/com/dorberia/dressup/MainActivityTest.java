/*
 * Robolectric tests of the home screen. Category images and drawer items must start the right
 * screens with the right extras, storage permission must gate the templates, low memory on resume
 * must close the screen, the menu must follow AppComponent's purchase flag, and back must close
 * the drawer before the activity. Each test starts from a fresh MainActivity on a roomy device
 * with notifications granted. The click and select helpers drive the UI, settle the drawer and
 * return the next started intent, and the After step resets the purchase flag.
 */
package com.dorberia.dressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Menu;
import android.widget.Button;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.dorberia.dressup.activities.MainActivity;
import com.dorberia.dressup.activities.TemplateScreen;
import com.dorberia.dressup.activities.image_preview.ImagesPreviewScreen;
import com.dorberia.women.bridal.dress.photo.editor.R;
import com.google.android.material.navigation.NavigationView;

import core.AppComponent;
import k8.PermissionUtils;
import m8.MainViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void start() {
        // Set before setup, because resume checks free memory; notifications are granted first so
        // start-up need not request them.
        Device.roomy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @After
    public void unpaid() {
        // purchased is a field of a singleton shared by every test in the process, so a test that
        // sets it must not leave it set.
        AppComponent.getInstance().purchased = false;
    }

    /** Runs the drawer's slide, which Robolectric doesn't draw frames for. */
    private void settle() {
        // Ten steps of 100 ms, one second of clock in all, with computeScroll after each so the
        // drawer's scroller reaches its end.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            main.findViewById(R.id.drawerLayout).computeScroll();
        }
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        settle();
        // getNextStartedActivity removes the intent it returns, so each call sees only what the
        // latest action started, or null.
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent select(int item) {
        NavigationView navigation = main.findViewById(R.id.navigation);
        // Calls the activity's handler directly instead of tapping the drawer view.
        main.onNavigationItemSelected(navigation.getMenu().findItem(item));
        settle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachCategoryImageOpensItsTemplatesWhenStorageIsGranted() {
        // With storage granted first, each click starts the template screen at once; the five
        // images map in order to the five categories, the last being PS.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.getRequiredPermissions());
        int[] images = {R.id.main_eastern_dress, R.id.main_couple, R.id.main_asain, R.id.main_arabian, R.id.overlayImage};
        String[] categories = {"Eastern", "Couple", "Asian", "Arabian", "PS"};
        for (int i = 0; i < images.length; i++) {
            Intent intent = click(images[i]);
            assertEquals(TemplateScreen.class.getName(), intent.getComponent().getClassName());
            assertEquals(categories[i], intent.getStringExtra("Category"));
        }
        // Setting categoryData directly, without a click, must also start the template screen with
        // that category.
        new ViewModelProvider(main).get(MainViewModel.class).categoryData.setValue("Couple");
        assertEquals("Couple", shadowOf(main).getNextStartedActivity().getStringExtra("Category"));
    }

    @Test
    public void withoutStorageTheCategoryAsksAndOpensOnlyOnceGranted() {
        String[] permissions = PermissionUtils.getRequiredPermissions();
        // Without storage, a click starts the permission request instead of the templates; its
        // request code is reused to answer it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(R.id.main_asain).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied answer starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(R.id.main_couple).getAction());
        request = shadowOf(main).getLastRequestedPermission();
        // Granted in the application as well as in the result array, so any check of the
        // permission state agrees with the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        main.onRequestPermissionsResult(request.requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Couple", shadowOf(main).getNextStartedActivity().getStringExtra("Category"));
    }

    @Test
    public void proImageShowsThePremiumOfferingAndNavigationOpensTheDrawer() {
        // The pro image must open a dialog, and the navigation button must then open the drawer at
        // the start edge.
        click(R.id.pro_iv);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(R.id.navigation_btn);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        // Opened without animation, so the drawer is fully open before the first selection.
        drawer.openDrawer(GravityCompat.START, false);
        Intent dresses = select(R.id.nav_my_dresses);
        assertEquals(ImagesPreviewScreen.class.getName(), dresses.getComponent().getClassName());
        // My dresses carries no crop flag, while my cropped sets IS_SHOW_CROP to 1, the value that
        // marks the crops list.
        assertFalse(dresses.hasExtra("IS_SHOW_CROP"));
        // Selecting an item must also close the drawer.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(1, select(R.id.my_cropped).getIntExtra("IS_SHOW_CROP", 0));
        // The privacy, terms and support items must start intents whose data are the configured
        // pages and the mail address.
        assertEquals("https://example.com/privacy", select(R.id.nav_privacy_policy).getDataString());
        assertEquals("https://example.com/terms", select(R.id.nav_terms_conditions).getDataString());
        assertEquals("mailto:support@example.com", select(R.id.nav_customer_support).getDataString());
        // Share starts a chooser; the intent it wraps must have text containing "id=" followed by
        // this package's name.
        Intent share = select(R.id.share_opt).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + main.getPackageName()));

        select(R.id.nav_rate_us);
        DialogFragment rate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("RATE_DIALOG");
        ((Button) rate.requireDialog().findViewById(android.R.id.button1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("RATE_DIALOG"));
        select(R.id.nav_personalized_ads);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed, so the last check sees only the remove-ads dialog.
        ShadowDialog.getLatestDialog().dismiss();
        select(R.id.remove_ads_item);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resumeClosesTheScreenWhenMemoryIsLow() {
        controller.pause();
        // Between pause and resume memory drops to 100L << 20 bytes, that is 100 MiB instead of
        // the 1 GiB from roomy; resume must then finish the activity and show the low-memory
        // toast.
        Device.roomy(100L << 20);
        controller.resume();
        assertTrue(main.isFinishing());
        assertEquals(main.getString(R.string.low_memory_please_clear_some_space_and_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuFollowsThePurchaseState() {
        Menu menu = ((NavigationView) main.findViewById(R.id.navigation)).getMenu();
        // Before purchase, remove ads is visible and support has its plain title.
        assertTrue(menu.findItem(R.id.remove_ads_item).isVisible());
        assertEquals(main.getString(R.string.settings_customer_support), menu.findItem(R.id.nav_customer_support).getTitle());
        AppComponent.getInstance().purchased = true;
        // Pause and resume alone must apply the flag: remove ads hides, support gets its VIP title
        // and the pro image is gone; controller.get returns the same activity.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity again = controller.get();
        menu = ((NavigationView) again.findViewById(R.id.navigation)).getMenu();
        assertFalse(menu.findItem(R.id.remove_ads_item).isVisible());
        assertEquals(again.getString(R.string.settings_vip_customer_support), menu.findItem(R.id.nav_customer_support).getTitle());
        assertEquals(android.view.View.GONE, again.findViewById(R.id.pro_iv).getVisibility());
    }

    @Test
    public void backClosesTheDrawerFirst() {
        DrawerLayout drawer = main.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the drawer, and the second one finishes the activity.
        main.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
