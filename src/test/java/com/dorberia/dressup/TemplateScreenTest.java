/*
 * Opens TemplateScreen on categories from the bundled metadata and works the list on its first
 * page. open loads the metadata into the singleton and starts the screen with a Category extra. It
 * then waits until templates is set and the first page's list has rows. page finds a page fragment
 * by its "f" + position tag, and item returns a bound row view of page 0. In the Eastern category
 * a free row starts EditorScreen with URLs under the storage base URL, and a premium row shows a
 * lock and a dialog instead. A PS row starts ImageOverlayActivity, and selectNextTab stops at the
 * last tab.
 */
package com.dorberia.dressup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.activities.ImageOverlayActivity;
import com.dorberia.dressup.activities.TemplateScreen;
import com.dorberia.dressup.models.EditorDataModel;
import com.dorberia.dressup.util.ContentDB;
import com.dorberia.dressup.util.StickersAndTemplateDB;
import com.dorberia.women.bridal.dress.photo.editor.R;

import fragments.ImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TemplateScreenTest {
    private TemplateScreen open(String category) throws InterruptedException {
        // The metadata is loaded before the screen is built, so the screen has data to read when
        // it is created.
        StickersAndTemplateDB.getInstance().loadJsonFile(RuntimeEnvironment.getApplication());
        TemplateScreen screen = Robolectric.buildActivity(TemplateScreen.class,
                new Intent().putExtra("Category", category)).setup().get();
        // The page and its list are filled asynchronously; waiting for a child row makes sure
        // findViewHolderForAdapterPosition can find a holder.
        Device.await(() -> screen.templates != null && page(screen, 0) != null
                && ((RecyclerView) page(screen, 0).requireView()).getChildCount() > 0);
        return screen;
    }

    /**
     * Returns null until the page fragment exists, and the cast assumes each page is an
     * ImageFragment.
     */
    private static ImageFragment page(TemplateScreen screen, int position) {
        return (ImageFragment) screen.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static View item(TemplateScreen screen, int position) {
        // Only bound rows have a holder, so a position that is not laid out gives null here and a
        // NullPointerException.
        return ((RecyclerView) page(screen, 0).requireView()).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void categoryShowsOneTabPerGroupAndAFreePictureOpensTheEditor() throws Exception {
        TemplateScreen screen = open("Eastern");
        // In the bundled metadata Eastern has two groups, one tab each, and Red is the first.
        assertEquals(2, screen.binding.tabLayout.getTabCount());
        assertEquals("Red", screen.binding.tabLayout.getTabAt(0).getText());
        assertEquals(3, ((RecyclerView) page(screen, 0).requireView()).getAdapter().getItemCount());
        assertEquals(View.GONE, item(screen, 0).findViewById(R.id.lock).getVisibility());
        item(screen, 0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditorScreen.class.getName(), intent.getComponent().getClassName());
        EditorDataModel model = intent.getParcelableExtra("data");
        String base = ContentDB.getStorageBaseUrl();
        // A free item's paths are the storage base URL plus templates/eastern_red/0/1/ plus the
        // file name.
        assertEquals(base + "templates/eastern_red/0/1/Background.png", model.getBackground_template());
        assertEquals(base + "templates/eastern_red/0/1/Foreground.png", model.getForegroundTemplate());
    }

    @Test
    public void premiumPictureStaysLocked() throws Exception {
        TemplateScreen screen = open("Eastern");
        View premium = item(screen, 2);
        assertEquals(View.VISIBLE, premium.findViewById(R.id.lock).getVisibility());
        premium.performClick();
        // A locked row starts no activity and shows a dialog instead.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void photoshootPictureOpensTheCameraOverlay() throws Exception {
        TemplateScreen screen = open("PS");
        item(screen, 1).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageOverlayActivity.class.getName(), intent.getComponent().getClassName());
        // The data extra carries the overlay image URL under templates/ps_studio/0/.
        assertEquals(ContentDB.getStorageBaseUrl() + "templates/ps_studio/0/2.png", intent.getStringExtra("data"));
    }

    @Test
    public void nextTabStopsAtTheLastAndBackCloses() throws Exception {
        TemplateScreen screen = open("Asian");
        screen.selectNextTab();
        // Idling lets the tab change take effect before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.binding.tabLayout.getSelectedTabPosition());
        // Asian has two tabs, so a second call made on the last tab leaves the position at 1.
        screen.selectNextTab();
        assertEquals(1, screen.binding.tabLayout.getSelectedTabPosition());
        screen.binding.icBack.performClick();
        assertTrue(screen.isFinishing());
    }
}
