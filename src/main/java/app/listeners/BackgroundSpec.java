package app.listeners;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberia.dressup.util.SdkHelper;
import com.dorberia.women.bridal.dress.photo.editor.R;

/** Base of the app's screens: the status bar and the purchase-state check. */
public class BackgroundSpec extends AppCompatActivity {

    /** Called once the layout is set: the status bar takes the app's colour. */
    public void setupScreen() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.yellow, getTheme()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHelper.getInstance().checkPurchaseChanged();
    }
}
