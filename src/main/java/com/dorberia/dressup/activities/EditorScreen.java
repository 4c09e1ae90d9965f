/*
 * Runs a photo editor screen: a background picture comes from a parcelled EditorDataModel or, when
 * there is none, from an "image_path" extra, and stickers are layered over it in a StickerView.
 * Sticker changes that reach the listener callbacks are passed to the UndoRedoManager, mostly
 * before they are applied, and adds and removals are mirrored in the drag-and-drop layer list so
 * that list and canvas hold the same items. The bottom RecyclerView switches between the editor
 * menu (closeEditPanel) and the sticker option list (onStickerEditEnded). Menu picks load items
 * into the view model, whose observers fill a StickersBottomSheet. onCreate must build the
 * binding, undo manager and adapters before any callback runs, because the callbacks use them
 * directly.
 */
package com.dorberia.dressup.activities;

import adapters.DragDropAdapter;
import adapters.EditorMenuAdapter;
import adapters.StickerOptionsAdapter;
import analytics.AnalyticsManager;
import callbacks.MenuItemListener;
import callbacks.SheetDismissListener;
import callbacks.StickerEditListener;
import callbacks.StickerOrderListener;
import callbacks.StickerPropertyListener;
import callbacks.StickerSelectListener;
import databinding.EditorScreenBinding;
import drag.ItemDragListener;
import enums.EventType;
import enums.ScreenType;
import fragments.ChooseImageFragment;
import fragments.StickersBottomSheet;
import handlers.OptionClickHandler;
import app.listeners.ActionClickListener;
import app.listeners.EditorDelayedActionRunnable;
import app.listeners.AddFaceOrPsClickListener;
import app.listeners.BackOrAsianClickListener;
import app.listeners.EditorTask;
import app.listeners.PictureResultCallback;
import app.listeners.SheetItemsObserver;
import app.listeners.ToastTask;
import app.listeners.BackgroundLoadListener;
import app.listeners.BackgroundSpec;
import app.listeners.ExitDialogClickListener;
import app.listeners.PreviewClickListener;
import com.dorberia.dressup.util.PrefsManager;
import com.dorberia.dressup.util.SdkHelper;
import app.listeners.TemplateClickListener;
import app.listeners.ToolbarClickListener;
import stickers.StickerItem;
import stickers.StickerNode;
import ui.OptionClickListener;
import viewmodels.EditorViewModel;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView;
import com.github.chrisbanes.photoview.PhotoView;
import com.dorberia.dressup.models.BottomBar;
import com.dorberia.dressup.models.DragDropModel;
import com.dorberia.dressup.models.EditorDataModel;
import com.dorberia.dressup.util.UndoRedoManager;
import com.dorberia.women.bridal.dress.photo.editor.R;
import com.xiaopo.flying.sticker.StickerView;
import com.zipoapps.permissions.MultiplePermissionsRequester;

import java.util.ArrayList;
import java.util.Objects;

public class EditorScreen extends BackgroundSpec implements ItemDragListener<Object>, StickerView.OnStickerOperationListener, StickerEditListener, StickerPropertyListener, StickerOrderListener, MenuItemListener, SheetDismissListener, OptionClickListener, StickerSelectListener {
    /**
     * Paired by index with editorIcons when onCreate builds the main bottom-menu items.
     */
    public String[] editorTexts;
    /**
     * Recycled at the end of that loop in onCreate, so it must not be read afterwards.
     */
    public TypedArray editorIcons;
    /**
     * Paired by index with stickerOptionIcons; entry 0 of both is skipped when the option items
     * are built.
     */
    public String[] stickerOptionNames;
    public TypedArray stickerOptionIcons;
    /**
     * Gets the label of each added sticker in onStickerAdded; nothing in this class removes labels
     * from it.
     */
    public ArrayList<String> stickerLabels;

    public static final int UNSET_VALUE = 0;
    public Matrix matrix;

    /**
     * Handed to optionsAdapter in onCreate as its click listener.
     */
    public final OptionClickHandler itemClickListener = new OptionClickHandler(this, 8);
    /**
     * Backing list of dragDropAdapter; onStickerAdded adds each new model both here and to the
     * adapter.
     */
    public final ArrayList<DragDropModel> dragDropModels = new ArrayList<>();
    public DragDropAdapter dragDropAdapter;
    public final ArrayList<BottomBar> optionItems = new ArrayList<>();
    public final ArrayList<BottomBar> editorItems = new ArrayList<>();
    public StickerOptionsAdapter optionsAdapter;
    public EditorMenuAdapter editorAdapter;

    public EditorScreenBinding binding;
    public UndoRedoManager undoRedoManager;
    public boolean isLoaded = false;
    /**
     * Set once the sticker view has been sized to the background's displayed rectangle; it is
     * never reset, so only the first sticker add that finds a non-null rectangle sizes the view.
     */
    public boolean isSizeApplied = false;
    public EditorViewModel viewModel;
    /**
     * Starts true, so the first onResume pops the back stack; popFragmentSafely sets it again on
     * every call.
     */
    public boolean isSubmitPressed = true;
    /**
     * Cleared whenever a sticker arrives in onStickerAdded.
     */
    public boolean isStickerHandling = false;
    /**
     * Set when the foreground template name contains "couple" in any letter case; it raises the
     * face limit and switches the dress list to the couple list.
     */
    public boolean isCouple = false;
    public String foregroundTemplate;
    /**
     * Guards against opening a second sticker sheet: false while one is shown, true again after
     * onSheetDismissed.
     */
    public boolean isSheetReady = true;
    public StickersBottomSheet stickersSheet;
    /**
     * Its ID and name are logged as the screen event in onCreate.
     */
    public final ScreenType currentEditMode = ScreenType.EditFace;
    /**
     * Built in onCreate for the camera permission only.
     */
    public MultiplePermissionsRequester permissionRequester = null;
    /**
     * Registered during field initialization, which runs before the activity starts, as
     * registerForActivityResult requires; results go to PictureResultCallback.
     */
    public final ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new PictureResultCallback(this));

    public final void showNoTemplateDialog() {
        // A finishing activity can no longer show a dialog, so nothing is shown then.
        if (!isFinishing()) {
            try {
                new AlertDialog.Builder(EditorScreen.this)
                        .setTitle(getString(R.string.no_template_title))
                        .setCancelable(false)
                        .setMessage(getString(R.string.template_not_available))
                        .setPositiveButton(R.string.ok_text, new ExitDialogClickListener(EditorScreen.this
                        ))
                        .setIcon(R.drawable.no_internet_icon2)
                        .show();
            } catch (WindowManager.BadTokenException e) {
                // BadTokenException means the window could not host the dialog, so the same
                // situation is reported as a toast instead.
                showToast(getString(R.string.the_template_is_not_loaded_try_later_or_try_another_template));
            }
        }
    }

    public final void showToast(String message) {
        // The toast is posted through SdkHelper's UI call so this method can also be called from
        // background work.
        SdkHelper.getInstance().runOnUiThread(new ToastTask(this, message));
    }

    public final void updateUndoRedoColors() {
        // Each button is tinted dimmed grey when the manager has no step left in that direction
        // and white otherwise; call this after any change to the undo history, as onStickerAdded
        // does.
        if (!undoRedoManager.canUndo()) {
            binding.icUndo.setColorFilter(Color.parseColor("#C0808080"), PorterDuff.Mode.SRC_IN);
        } else {
            binding.icUndo.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        }
        if (!undoRedoManager.canRedo()) {
            binding.icRedo.setColorFilter(Color.parseColor("#C0808080"), PorterDuff.Mode.SRC_IN);
        } else {
            binding.icRedo.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Popping the fragment, hiding the options panel, the bottom bar's return to the menu and the
     * last sticker view call are done together on every path that leaves editing.
     */
    public final void closeEditPanel() {
        // Besides removing any open fragment, this also sets isSubmitPressed.
        popFragmentSafely();
        binding.recyclerContainer.setVisibility(View.GONE);
        // Returns the bottom bar to the main menu; onStickerEditEnded does the reverse.
        binding.bottomLayout.setAdapter(editorAdapter);
        binding.stickerView.showSelection(false);
    }

    public final void addFragment(Fragment fragment, int index) {
        // Any open fragment is removed first so at most one panel fragment sits on the back stack.
        popFragmentSafely();
        // Committing after the state is saved throws IllegalStateException, so the request is
        // dropped instead.
        if (getSupportFragmentManager().isStateSaved()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Runs the pop queued just above synchronously; the call returns true when it executed any
        // pending transaction.
        boolean isImmediateStillPending = fragmentManager.executePendingTransactions();
        // The new fragment is committed only when that call returned false.
        if (!isImmediateStillPending) {
            FragmentManager fragmentManager2 = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager2.beginTransaction();
            transaction.add(index, fragment);
            // On the back stack so that a back press or popFragmentSafely removes it again.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    public final void popFragmentSafely() {
        try {
            // Set before the state check, so even a skipped pop is performed later by onResume.
            isSubmitPressed = true;
            // popBackStack after the state is saved would throw, so the pop is left to onResume.
            if (getSupportFragmentManager().isStateSaved()) {
                return;
            }
            // The pop is queued, not run at once; with an empty back stack it changes nothing.
            getSupportFragmentManager().popBackStack();
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public final void onStickerAdded(StickerItem sticker) {
        isStickerHandling = false;
        // With two or more stickers the save button shows its enabled image; onStickerChanged
        // switches it back below two.
        if (binding.stickerView.getStickerCount() >= 2) {
            Glide.with(this).load(R.drawable.edit_screen_next).into(binding.icSave);
        }
        if (sticker instanceof StickerNode) {
            ((StickerNode) sticker).path.equals(foregroundTemplate);
        }
        // Done only once: the sticker view takes the size of the background's on-screen rectangle,
        // e.g. left 0, right 1080, top 200, bottom 1640 gives a 1080 by 1440 view centred in its
        // frame.
        if (!isSizeApplied) {
            RectF bounds = binding.stickerViewBackgroundImg.getAttacher().getDisplayRect();
            if (bounds != null) {
                binding.stickerView.setLayoutParams(
                        new FrameLayout.LayoutParams((int) (bounds.right - bounds.left),
                                (int) (bounds.bottom - bounds.top), Gravity.CENTER)
                );
                isSizeApplied = true;
            }
        }
        binding.animation.setVisibility(View.GONE);

        // The stored matrix is reapplied so the sticker appears at its saved placement before it
        // is recorded.
        sticker.setMatrix(sticker.savedMatrix);
        sticker.refresh();

        // Nothing is recorded while the manager replays history or for restored stickers, so undo
        // and redo do not log their own steps.
        if (!undoRedoManager.stickerView.skipRecording && !sticker.isRestored) {
            undoRedoManager.recordStickerState(sticker);
        }
        String label = sticker.label;
        // Label list, layer model list and layer adapter all grow together so each sticker has one
        // layer row.
        stickerLabels.add(label);
        DragDropModel dragDropModel = new DragDropModel(sticker, this);
        dragDropModels.add(dragDropModel);
        dragDropAdapter.addItem(dragDropModel);
        updateUndoRedoColors();
        // Adding a sticker always ends any open edit panel.
        closeEditPanel();
    }

    @Override
    public final void onStickerDeleted(StickerItem sticker) {
        // Deletion is recorded as a removal from its place so it can be undone.
        undoRedoManager.recordStickerRemoval(sticker, binding.stickerView.stickers.indexOf(sticker), dragDropAdapter);
    }

    @Override
    public final void onStickerBlurChanged(int progress) {
        // Only the undo manager receives the blur value here; this class sets no blur field on the
        // sticker.
        if (binding.stickerView.getCurrentSticker() != null) {
            undoRedoManager.recordBlur(progress, binding.stickerView.getCurrentSticker());
        }
    }

    @Override
    public final void onStickerAdjusted(int brightness) {
        // As with blur, the brightness is handed only to the undo manager.
        if (binding.stickerView.getCurrentSticker() != null) {
            undoRedoManager.recordAdjustment(brightness, binding.stickerView.getCurrentSticker());
        }
    }

    @Override
    public final void onStickerShadowChanged(int shadow) {
        if (binding.stickerView.getCurrentSticker() != null) {
            // The old shadow is read before setShadow runs, so the record holds both, e.g.
            // changing 10 to 25 records new 25 and old 10.
            undoRedoManager.recordShadow(binding.stickerView.getCurrentSticker(), shadow,
                    binding.stickerView.getCurrentSticker().getShadow());
            binding.stickerView.getCurrentSticker().setShadow(shadow);
        }
    }

    @Override
    public final void onStickerColorChanged(int color) {
        if (binding.stickerView.getCurrentSticker() != null) {
            // Same order as shadow: the record gets the new and the current color before the field
            // is overwritten.
            undoRedoManager.recordColor(binding.stickerView.getCurrentSticker(), color,
                    binding.stickerView.getCurrentSticker().color);
            binding.stickerView.getCurrentSticker().color = color;
        }
    }

    @Override
    public final void onStickerEditEnded(StickerItem sticker) {
        // Reverses closeEditPanel: selection shown, options panel visible, option list in the
        // bottom bar.
        binding.stickerView.showSelection(true);
        popFragmentSafely();
        binding.recyclerContainer.setVisibility(View.VISIBLE);
        binding.bottomLayout.setAdapter(optionsAdapter);
    }

    @Override
    public final void onStickerOpacityChanged(int opacity) {
        if (binding.stickerView.getCurrentSticker() != null) {
            // The old opacity is passed before the field changes so an undo can restore it.
            undoRedoManager.recordOpacity(binding.stickerView.getCurrentSticker(), opacity,
                    binding.stickerView.getCurrentSticker().opacity);
            binding.stickerView.getCurrentSticker().opacity = opacity;
        }
    }

    @Override
    public final void onStickerResized(int width, int height) {
        // The two ints are treated as positions of two layers; the record is made before the swap,
        // and both the canvas and the layer list swap the same pair, e.g. 0 and 2, so their orders
        // stay matched.
        undoRedoManager.recordReorder(width, height, dragDropAdapter);
        binding.stickerView.swapLayers(width, height);
        dragDropAdapter.swapItems(width, height);
    }

    @Override
    public final void onStickerRotated(int angle) {
        if (binding.stickerView.getCurrentSticker() != null) {
            // As with shadow, the old angle is read before the new one is set.
            undoRedoManager.recordRotation(binding.stickerView.getCurrentSticker(), angle,
                    binding.stickerView.getCurrentSticker().rotation);
            // The new angle is applied through the manager rather than by writing the sticker's
            // rotation field here.
            undoRedoManager.setRotation(angle, binding.stickerView.getCurrentSticker());
        }
    }

    @Override
    public final void onStickerTranslated(final int degree, final int isHorizontal) {
        if (binding.stickerView.getCurrentSticker() != null) {
            // Both values are passed through unchanged; this class applies no movement itself.
            undoRedoManager.recordPosition(binding.stickerView.getCurrentSticker(), degree, isHorizontal);
        }
    }

    @Override
    public final void onStickerChanged(int position, StickerItem sticker) {
        // Below two stickers the save button shows its disabled image again.
        if (binding.stickerView.getStickerCount() < 2) {
            Glide.with(this).load(R.drawable.disable_next).into(binding.icSave);
        }
        // The layer row is found by the sticker's label.
        dragDropAdapter.removeItem(sticker.label);
        // The removal is recorded with its position unless the manager is replaying history.
        if (!undoRedoManager.stickerView.skipRecording) {
            undoRedoManager.recordStickerRemoval(sticker, position, dragDropAdapter);
        }
        closeEditPanel();
    }

    @Override
    public final void onStickerSelected(StickerItem sticker) {
        // Picking a row in the layer list makes that sticker the one being handled and shows its
        // selection.
        binding.stickerView.setHandlingSticker(sticker);
        binding.stickerView.showSelection(true);
    }

    @Override
    public final void onSheetDismissed() {
        // Lets the next menu pick open a new sheet.
        isSheetReady = true;
    }

    @Override
    public final void onStickerSelectionCleared() {
    }

    @Override
    public final void onStickerCleared() {
    }

    @Override
    public final void onPanelDismissed() {
    }

    @Override
    public final void onStickerTap(StickerItem sticker) {
        // A tap resets the sticker to its saved matrix, which is recorded first.
        restoreStickerMatrix(sticker);
    }

    @Override
    public final void restoreStickerMatrix(StickerItem sticker) {
        // Both the current and the saved matrix go into the record so the reset can be undone.
        undoRedoManager.recordMatrixChange(sticker, sticker.matrix, sticker.savedMatrix);
        sticker.setMatrix(sticker.savedMatrix);
    }

    @Override
    public final void onMenuItemSelected(String menuName) {
        // menuName must not be null, since equals is called on it.
        if (menuName.equals("Dress")) {
            if (isCouple) {
                viewModel.loadCoupleDresses();
            } else {
                viewModel.loadDresses();
            }
        } else if (menuName.equals("Add Face")) {
            // Faces are allowed while the sticker count is below 3 in couple mode or below 2
            // otherwise; e.g. a couple template with 2 stickers may add one more, a single one
            // with 2 may not.
            if ((binding.stickerView.getStickerCount() < 3 && isCouple) ||
                    (binding.stickerView.getStickerCount() < 2 && !isCouple)) {
                Fragment fragment = new ChooseImageFragment();
                Bundle bundle = new Bundle();
                // The fragment reads this value from its arguments under the key "Indicator".
                bundle.putInt("Indicator", 2);
                fragment.setArguments(bundle);
                addFragment(fragment, R.id.choose_image);
            } else {
                showToast(getString(isCouple ? R.string.you_can_add_maximum_two_faces :
                        R.string.you_can_add_maximum_one_face));
            }
            // Adding a face never opens the sticker sheet.
            return;
        } else {
            // Any name other than "Dress" and "Add Face" loads the sticker list.
            viewModel.loadStickers();
        }
        // The sheet opens only when no earlier sheet is still open.
        if (isSheetReady) {
            isSheetReady = false;
            stickersSheet = new StickersBottomSheet();
            stickersSheet.show(getSupportFragmentManager(), "StickersBottomSheet");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The photoshoot (PS) flag is cleared: after saving, the way back leads to these templates,
        // not the PS ones.
        PrefsManager.getInstance().preferences.edit().putInt("IS_PHOTOSHOOT", 0).apply();
        String[] permissions;

        // Only the camera permission is requested through this requester.
        permissions = new String[]{Manifest.permission.CAMERA};

        permissionRequester = new MultiplePermissionsRequester(this, permissions);

        View view = getLayoutInflater().inflate(R.layout.editor_screen, null, false);
        // The binding must exist before anything below, since every later step reads views from
        // it.
        binding = bindViews(view);
        setContentView(view);
        AnalyticsManager.getInstance().logEvent(currentEditMode.getID(), EventType.SCREEN, currentEditMode.toString());
        // The portrait lock is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        PhotoView img = binding.stickerViewBackgroundImg;
        Objects.requireNonNull(img);
        img.setZoomable(false);
        stickerOptionIcons = getResources()
                .obtainTypedArray(R.array.drawable_sticker_options_icons_list);
        stickerOptionNames = getResources()
                .getStringArray(R.array.drawable_sticker_options_list);
        editorTexts = getResources().getStringArray(R.array.editor_screen_1_text);
        editorIcons = getResources().obtainTypedArray(R.array.editor_screen_1_icons);
        EditorDataModel ultimateModel;
        // Below API 33 the extra is read directly; from 33 on it is read through
        // SdkHelper.getEditorData.
        if (Build.VERSION.SDK_INT < 33) {
            ultimateModel = getIntent().getParcelableExtra("data");
        } else {
            ultimateModel = (EditorDataModel) SdkHelper.getEditorData(getIntent());
        }
        if (ultimateModel != null) {
            final String modelLink = ultimateModel.getBackground_template();
            String fgTemplate = ultimateModel.getForegroundTemplate();
            // A null foreground template name would throw here, so the model must carry one.
            if (fgTemplate.toLowerCase().contains("couple")) isCouple = true;

            foregroundTemplate = fgTemplate;
            // The background is loaded with IMMEDIATE priority and BackgroundLoadListener receives
            // the load result.
            Glide.with(getApplicationContext())
                    .load(Uri.parse(modelLink))
                    .listener(new BackgroundLoadListener(EditorScreen.this))
                    .priority(Priority.IMMEDIATE)
                    .into(binding.stickerViewBackgroundImg);
            SdkHelper.getInstance();
            // The model is handed to an EditorTask on a background thread.
            SdkHelper.runInBackground(new EditorTask(6,
                    this, ultimateModel));

        } else {
            // Without a model the same path feeds the background image, the sticker view's image
            // and its background string, and the loading animation is hidden at once.
            Glide.with(this)
                    .load(getIntent().getStringExtra("image_path"))
                    .into(binding.stickerViewBackgroundImg);
            binding.stickerView.setImageRes(getIntent().getStringExtra("image_path"));
            binding.stickerView.setStringBackground(getIntent().getStringExtra("image_path"));
            binding.animation.setVisibility(View.GONE);
        }
        viewModel = new ViewModelProvider(this).get(EditorViewModel.class);
        // The undo manager wraps the sticker view; the sticker callbacks above depend on it and on
        // the adapters made below.
        undoRedoManager = new UndoRedoManager(binding.stickerView);

        stickerLabels = new ArrayList<>();
        binding.stickerView.showBorder = true;
        binding.stickerView.postInvalidate();
        binding.stickerView.setSetReverse(true);
        // This activity receives the sticker view's operation callbacks.
        binding.stickerView.onStickerOperationListener = this;

        for (int i = 0; i < editorTexts.length; i++) {
            String text = editorTexts[i];
            // A missing icon entry yields resource id 0.
            int icon = editorIcons.getResourceId(i, 0);
            editorItems.add(new BottomBar(text, icon));
        }
        // The first sticker option is skipped.
        for (int i = 1; i < stickerOptionNames.length; i++) {
            // With 5 option names, indices 1 to 4 are read, giving 4 option items.
            String text = stickerOptionNames[i];
            int icon = stickerOptionIcons.getResourceId(i, 0);
            optionItems.add(new BottomBar(text, icon));

        }
        // Both arrays are released here, after their last read.
        editorIcons.recycle();
        stickerOptionIcons.recycle();

        editorAdapter = new EditorMenuAdapter(editorItems, this, this);
        binding.bottomLayout.setAdapter(editorAdapter);
        optionsAdapter = new StickerOptionsAdapter(optionItems, this);
        optionsAdapter.clickListener = itemClickListener;
        dragDropAdapter = new DragDropAdapter(dragDropModels, this);
        LinearLayoutManager bottomLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.dragDropRecycler.setLayoutManager(bottomLayoutManager);
        binding.dragDropRecycler.setAdapter(dragDropAdapter);
        binding.dragDropRecycler.setDragListener(this);
        // One observer type serves all three lists, so whichever list is loaded fills the sheet.
        viewModel.getStickers().observe(this, new SheetItemsObserver(this));
        viewModel.getDresses().observe(this, new SheetItemsObserver(this));
        viewModel.getCoupleDresses().observe(this, new SheetItemsObserver(this));
        binding.icUndo.setOnClickListener(new TemplateClickListener(this, 1));

        binding.icRedo.setOnClickListener(new PreviewClickListener(this, 2));
        binding.addFace.setOnClickListener(new AddFaceOrPsClickListener(this, 4));
        binding.icSave.setOnClickListener(new ActionClickListener(this, 2));
        binding.dragDropImg.setOnClickListener(new ToolbarClickListener(this, 1));
        binding.icBack.setOnClickListener(new BackOrAsianClickListener(this, 3));
    }

    private EditorScreenBinding bindViews(View view) {
        int id;
        // Each lookup stores its id before checking, so when a break leaves the block, id names
        // the first missing view; views checked only for presence are not passed to the binding.
        missingId:
        {
            id = R.id.add_face;
            ImageView addFace = view.findViewById(id);
            if (addFace == null) {
                break missingId;
            }
            id = R.id.animation;
            FrameLayout animation = view.findViewById(id);
            if (animation == null) {
                break missingId;
            }
            id = R.id.banner;
            if (view.findViewById(id) == null) {
                break missingId;
            }
            id = R.id.bottom_layout;
            RecyclerView bottomLayout = view.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.choose_image;
            FrameLayout chooseImage = view.findViewById(id);
            if (chooseImage == null) {
                break missingId;
            }
            id = R.id.drag_drop_img;
            ImageView dragDropImg = view.findViewById(id);
            if (dragDropImg == null) {
                break missingId;
            }
            id = R.id.drag_drop_recycler;
            DragDropSwipeRecyclerView dragDropRecycler = view.findViewById(id);
            if (dragDropRecycler == null) {
                break missingId;
            }
            id = R.id.frag_container;
            FrameLayout fragContainer = view.findViewById(id);
            if (fragContainer == null) {
                break missingId;
            }
            id = R.id.frame_layout;
            ConstraintLayout frameLayout = view.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.graphic_frag_container;
            if (view.findViewById(id) == null) {
                break missingId;
            }
            id = R.id.ic_back;
            ImageView icBack = view.findViewById(id);
            if (icBack == null) {
                break missingId;
            }
            id = R.id.ic_redo;
            ImageView icRedo = view.findViewById(id);
            if (icRedo == null) {
                break missingId;
            }
            id = R.id.ic_save;
            ImageView icSave = view.findViewById(id);
            if (icSave == null) {
                break missingId;
            }
            id = R.id.ic_undo;
            ImageView icUndo = view.findViewById(id);
            if (icUndo == null) {
                break missingId;
            }
            id = R.id.layers_info;
            if (view.findViewById(id) == null) {
                break missingId;
            }
            id = R.id.line;
            if (view.findViewById(id) == null) {
                break missingId;
            }
            id = R.id.main_activity_container;
            FrameLayout mainActivityContainer = view.findViewById(id);
            if (mainActivityContainer == null) {
                break missingId;
            }
            id = R.id.myCoordinatorLayout;
            if (view.findViewById(id) == null) {
                break missingId;
            }
            id = R.id.myCoordinatorLayout2;
            if (view.findViewById(id) == null) {
                break missingId;
            }
            id = R.id.options_frame;
            FrameLayout optionsFrame = view.findViewById(id);
            if (optionsFrame == null) {
                break missingId;
            }
            id = R.id.options_frame2;
            FrameLayout optionsFrame2 = view.findViewById(id);
            if (optionsFrame2 == null) {
                break missingId;
            }
            id = R.id.recycler_container;
            FrameLayout recyclerContainer = view.findViewById(id);
            if (recyclerContainer == null) {
                break missingId;
            }
            id = R.id.sticker_view;
            StickerView stickerView = view.findViewById(id);
            if (stickerView == null) {
                break missingId;
            }
            id = R.id.stickerView_background_img;
            PhotoView stickerViewBackgroundImg = view.findViewById(id);
            if (stickerViewBackgroundImg == null) {
                break missingId;
            }
            id = R.id.sv_container;
            FrameLayout svContainer = view.findViewById(id);
            if (svContainer == null) {
                break missingId;
            }
            id = R.id.textView1;
            if (view.findViewById(id) == null) {
                break missingId;
            }
            id = R.id.textView3;
            if (view.findViewById(id) == null) {
                break missingId;
            }
            id = R.id.undo_redo_relative;
            if (view.findViewById(id) == null) {
                break missingId;
            }
            // The root view must be a ConstraintLayout or this cast throws.
            return new EditorScreenBinding((ConstraintLayout) view, addFace, animation, bottomLayout,
                    chooseImage, dragDropImg, dragDropRecycler, fragContainer, frameLayout,
                    icBack, icRedo, icSave, icUndo, mainActivityContainer,
                    optionsFrame, optionsFrame2, recyclerContainer, stickerView,
                    stickerViewBackgroundImg, svContainer);
        }
        // Reached only through a break, e.g. with R.id.ic_redo absent the message ends in that
        // view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onBackPressed() {
        try {
            // Back handling goes in order: hide the frame layout, else close the options panel,
            // else pop a fragment, else run the delayed action.
            if (binding.frameLayout.getVisibility() == View.VISIBLE) {
                binding.frameLayout.setVisibility(View.GONE);
                return;
            }
            if (binding.recyclerContainer.getVisibility() == View.VISIBLE) {
                closeEditPanel();
                return;
            }
            // popBackStackImmediate returns true only when a fragment was actually popped.
            if (getSupportFragmentManager().popBackStackImmediate()) {
                closeEditPanel();
                return;
            }
            // Runs on the UI thread only when nothing else consumed the back press.
            SdkHelper.getInstance().runOnUiThread(new EditorDelayedActionRunnable(this, 0));
        } catch (Exception e) {
            // Any exception from these steps is logged, not rethrown.
            Log.w("BackPress", e.getMessage());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Completes pops that popFragmentSafely set up, then clears the flag so later resumes
        // leave the back stack alone.
        if (isSubmitPressed) {
            getSupportFragmentManager().popBackStackImmediate();
            isSubmitPressed = false;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The flag is written before super so it goes into the saved state bundle.
        outState.putBoolean("SUBMIT_PRESSED", isSubmitPressed);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes the edit panel, and returning true consumes
        // it.
        closeEditPanel();
        return true;
    }
}
