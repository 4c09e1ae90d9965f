/*
 * Fills the editor's add-face panel with two buttons that both start the editor's
 * imagePickerLauncher. The camera button first goes through the editor's permissionRequester, and
 * only its granted callback starts the capture. The gallery button starts a pick of any image type
 * and asks for no permission.
 */
package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.women.bridal.dress.photo.editor.R;

import kotlin.Unit;

/**
 * The add-face panel of the editor ("Indicator" 2): the picture comes from the camera (once the
 * permission is granted) or the gallery, through the editor's imagePickerLauncher.
 */
public class ChooseImageFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_image, container, false);
        // The cast fails with ClassCastException when the fragment is hosted by any activity other
        // than EditorScreen.
        EditorScreen editor = (EditorScreen) requireActivity();
        // The two lambdas return Unit.INSTANCE because the requester takes Kotlin functions that
        // return Unit. The second one, run when the permission is not granted, does nothing.
        view.findViewById(R.id.camera_button).setOnClickListener(v -> editor.permissionRequester.request(() -> {
            editor.imagePickerLauncher.launch(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE));
        view.findViewById(R.id.gallery_button).setOnClickListener(v ->
                editor.imagePickerLauncher.launch(new Intent(Intent.ACTION_PICK).setType("image/*")));
        return view;
    }
}
