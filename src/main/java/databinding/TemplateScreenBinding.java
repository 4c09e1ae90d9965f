/*
 * Holds the template screen's views, handed in ready-made: a tab strip over a ViewPager2 of pages,
 * a fragment container, and the back button. The fields are final, so they name the same views for
 * the screen's whole life.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/** The views of the template screen (layout activity_select_image). */
public final class TemplateScreenBinding {
    public final ConstraintLayout root;
    public final FrameLayout fragContainer;
    public final ImageView icBack;
    public final RelativeLayout relativeLayout;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    /**
     * Only stores its arguments. The two layout parameters differ in type (ConstraintLayout and
     * RelativeLayout), so the compiler does catch those being swapped.
     */
    public TemplateScreenBinding(ConstraintLayout root, FrameLayout fragContainer, ImageView icBack,
                                 RelativeLayout relativeLayout, TabLayout tabLayout, ViewPager2 viewPager) {
        this.root = root;
        this.fragContainer = fragContainer;
        this.icBack = icBack;
        this.relativeLayout = relativeLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
