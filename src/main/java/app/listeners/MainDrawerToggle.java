/*
 * Links the home screen's drawer to its toolbar's navigation button, with drawer_open and
 * drawer_close as the descriptions of the two states.
 */
package app.listeners;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dorberia.dressup.activities.MainActivity;
import com.dorberia.women.bridal.dress.photo.editor.R;

/** The home screen's drawer toggle. */
public final class MainDrawerToggle extends ActionBarDrawerToggle {
    public MainDrawerToggle(MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }
}
