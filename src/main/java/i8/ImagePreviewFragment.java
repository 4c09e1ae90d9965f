package i8;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dorberia.women.bridal.dress.photo.editor.R;

import java.io.File;

import app.listeners.ActionClickListener;
import app.listeners.ToolbarClickListener;

/**
 * Shows the picture just taken by the photoshoot camera (filePath). Back returns to the camera;
 * next opens the picture in the background eraser.
 */
public final class ImagePreviewFragment extends Fragment {
    public String filePath;

    public ImagePreviewFragment() {
        super(R.layout.fragment_image_preview);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Glide.with(this).load(new File(filePath)).into((ImageView) view.findViewById(R.id.preview_image));
        // Any code outside 0-6 is ActionClickListener's back for this fragment.
        view.findViewById(R.id.preview_back).setOnClickListener(new ActionClickListener(this, 7));
        view.findViewById(R.id.preview_next).setOnClickListener(new ToolbarClickListener(this, 6));
    }
}
