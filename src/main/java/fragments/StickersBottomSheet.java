/*
 * Shows the items of the activity's S3DataViewModel in a three-column grid inside a bottom sheet,
 * and turns a tap into a sticker on the editor. onCreateView gets the shared view model, gives it
 * a fresh selectedData holder and builds the adapter on it. onViewCreated then observes items to
 * fill the adapter and selectedData to react to a choice. A choice dismisses the sheet before the
 * picture is loaded off the main thread, and each dismissal is passed on to the activity if it
 * listens for it.
 */
package fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.models.S3DataModel;
import com.dorberia.dressup.util.SdkHelper;
import com.dorberia.women.bridal.dress.photo.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import callbacks.SheetDismissListener;
import e8.S3DataAdapter;
import m8.S3DataViewModel;
import stickers.StickerNode;

/**
 * The sheet of dresses or stickers: a grid of the list the editor loaded (S3DataViewModel.items).
 * The chosen picture (S3DataViewModel.selectedData) closes the sheet and is added as a sticker.
 */
public class StickersBottomSheet extends BottomSheetDialogFragment {
    private S3DataViewModel viewModel;
    private S3DataAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, so this sheet sees the same items and selectedData as the
        // activity's other users of S3DataViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(S3DataViewModel.class);
        // A new holder per sheet, so an earlier choice is not delivered again.
        viewModel.selectedData = new MutableLiveData<>();
        adapter = new S3DataAdapter(viewModel);
        RecyclerView list = new RecyclerView(requireContext());
        // Three pictures per row.
        list.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Both observers follow the sheet view's lifecycle, so they stop when that view is
        // destroyed.
        viewModel.items.observe(getViewLifecycleOwner(), adapter::setItems);
        viewModel.selectedData.observe(getViewLifecycleOwner(), this::addSticker);
    }

    private void addSticker(S3DataModel item) {
        // The activity and url are taken before dismiss and then used inside the background task,
        // where the fragment may already be detached and requireActivity would throw.
        EditorScreen editor = (EditorScreen) requireActivity();
        String url = S3DataAdapter.pictureUrl(item);
        dismiss();
        SdkHelper.runInBackground(() -> {
            // StickerNode.load blocks on Glide, which is why it runs in the background; 1 is the
            // position handed to addSticker, and a failed load leads to the toast.
            if (!StickerNode.load(editor.binding.stickerView, url, item.getTitle(), 1)) {
                editor.showToast(editor.getString(R.string.editor_picture_not_loaded));
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity rather than requireActivity, because the sheet may already be detached here;
        // a null activity simply fails the instanceof check.
        if (getActivity() instanceof SheetDismissListener) {
            ((SheetDismissListener) getActivity()).onSheetDismissed();
        }
    }
}
