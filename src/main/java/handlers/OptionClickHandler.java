package handlers;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.women.bridal.dress.photo.editor.R;

import stickers.StickerItem;

/**
 * Clicks of the sticker options (8: the editor's; the row's tag is the option name). Flip and
 * Reset act at once; the others open a panel (layout option_panel in options_frame) whose slider
 * gives the editor the new value when let go, and whose Done returns to the options.
 */
public final class OptionClickHandler implements View.OnClickListener {
    public final Object target;
    public final int action;

    public OptionClickHandler(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        EditorScreen editor = (EditorScreen) target;
        StickerItem sticker = editor.binding.stickerView.getCurrentSticker();
        if (sticker == null) {
            return;
        }
        String option = (String) view.getTag();
        if (option.equals("Flip")) {
            editor.binding.stickerView.flip(1, sticker);
            editor.undoRedoManager.recordFlip(sticker);
        } else if (option.equals("Reset")) {
            editor.restoreStickerMatrix(sticker);
        } else {
            showPanel(editor, option, sticker);
        }
        editor.updateUndoRedoColors();
    }

    private static void showPanel(EditorScreen editor, String option, StickerItem sticker) {
        View panel = LayoutInflater.from(editor).inflate(R.layout.option_panel, editor.binding.optionsFrame, false);
        editor.binding.optionsFrame.removeAllViews();
        editor.binding.optionsFrame.addView(panel);
        editor.binding.recyclerContainer.setVisibility(View.VISIBLE);
        ((TextView) panel.findViewById(R.id.option_title)).setText(option);
        SeekBar seekBar = panel.findViewById(R.id.seek_bar);
        // Move and Brightness start in the middle; Rotate and Color run over 360 degrees.
        switch (option) {
            case "Opacity": seekBar.setMax(100); seekBar.setProgress(sticker.opacity); break;
            case "Rotate": seekBar.setMax(359); seekBar.setProgress((sticker.rotation % 360 + 360) % 360); break;
            case "Blur": seekBar.setMax(10); seekBar.setProgress(sticker.blur); break;
            case "Brightness": seekBar.setMax(200); seekBar.setProgress(sticker.brightness + 100); break;
            case "Shadow": seekBar.setMax(30); seekBar.setProgress(sticker.shadow); break;
            case "Color": seekBar.setMax(359); seekBar.setProgress(0); break;
            default: seekBar.setMax(100); seekBar.setProgress(50);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                int p = bar.getProgress();
                switch (option) {
                    case "Opacity": editor.onStickerOpacityChanged(p); break;
                    case "Rotate": editor.onStickerRotated(p); break;
                    case "Blur": editor.onStickerBlurChanged(p); break;
                    case "Brightness": editor.onStickerAdjusted(p - 100); break;
                    case "Shadow": editor.onStickerShadowChanged(p); break;
                    // 0 takes the tint off; otherwise the hue.
                    case "Color": editor.onStickerColorChanged(p == 0 ? 0 : Color.HSVToColor(new float[]{p, 0.6f, 1})); break;
                    default:
                        // Move X / Move Y: 4 px per step away from the middle, then back to the middle.
                        editor.onStickerTranslated((p - 50) * 4, option.equals("Move X") ? 1 : 0);
                        bar.setProgress(50);
                }
                editor.binding.stickerView.invalidate();
                editor.updateUndoRedoColors();
            }
        });
        panel.findViewById(R.id.done_button).setOnClickListener(v -> {
            editor.binding.optionsFrame.removeAllViews();
            editor.onStickerEditEnded(sticker);
        });
    }
}
