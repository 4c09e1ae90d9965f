package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.dressup.models.DragDropModel;
import com.dorberia.women.bridal.dress.photo.editor.R;

import java.util.ArrayList;

import app.listeners.MultiActionClickListener;
import callbacks.StickerSelectListener;

/**
 * The editor's layers list, in the sticker view's order (the top layer first): a row per sticker,
 * a tap selects it, a drag moves it.
 */
public class DragDropAdapter extends RecyclerView.Adapter<EditorMenuAdapter.ItemHolder> {
    public final ArrayList<DragDropModel> items;
    public final StickerSelectListener listener;

    public DragDropAdapter(ArrayList<DragDropModel> items, StickerSelectListener listener) {
        this.items = new ArrayList<>(items);
        this.listener = listener;
    }

    public void addItem(DragDropModel item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    /** Removes the row of the sticker with this label. */
    public void removeItem(String label) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSticker().label.equals(label)) {
                items.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    /** Moves the row at to to from, as StickerView.swapLayers does (for neighbours, a swap). */
    public void swapItems(int from, int to) {
        if (from >= 0 && to >= 0 && from < items.size() && to < items.size()) {
            items.add(from, items.remove(to));
            notifyItemMoved(to, from);
        }
    }

    @NonNull
    @Override
    public EditorMenuAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EditorMenuAdapter.ItemHolder(parent, R.color.text_dark);
    }

    @Override
    public void onBindViewHolder(@NonNull EditorMenuAdapter.ItemHolder holder, int position) {
        DragDropModel item = items.get(position);
        holder.icon.setImageDrawable(item.getImg());
        holder.text.setText(item.getName());
        holder.itemView.setOnClickListener(new MultiActionClickListener(1, this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
