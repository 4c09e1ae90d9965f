/*
 * Lists sticker items as icon-and-title rows that reuse the editor menu's row holder. The icon
 * loads from a URL built from the storage base address and the item's path. The adapter copies
 * items into its own list, and a click hands the item on through a shared click-listener class.
 */
package e8;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorberia.dressup.models.S3DataModel;
import com.dorberia.dressup.util.ContentDB;
import com.dorberia.women.bridal.dress.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

import adapters.EditorMenuAdapter;
import app.listeners.MultiActionClickListener;
import m8.S3DataViewModel;

/** The pictures of the stickers sheet; a click makes the item the view model's selectedData. */
public class S3DataAdapter extends RecyclerView.Adapter<EditorMenuAdapter.ItemHolder> {
    public final S3DataViewModel viewModel;
    public final List<S3DataModel> items = new ArrayList<>();

    public S3DataAdapter(S3DataViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /** An item's picture on the storage server: its folder, then "1" and its extension. */
    public static String pictureUrl(S3DataModel item) {
        return ContentDB.getStorageBaseUrl() + item.getPath() + "1" + item.getExt();
    }

    /**
     * Clearing and then adding copies the list, so the caller's later changes to it do not reach
     * the adapter. notifyDataSetChanged then rebinds every row.
     */
    public void setItems(List<S3DataModel> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EditorMenuAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EditorMenuAdapter.ItemHolder(parent, R.color.text_dark);
    }

    /**
     * Glide loads each row's icon on bind, so a recycled row's image is replaced by the new item's
     * picture.
     */
    @Override
    public void onBindViewHolder(@NonNull EditorMenuAdapter.ItemHolder holder, int position) {
        S3DataModel item = items.get(position);
        Glide.with(holder.icon).load(pictureUrl(item)).into(holder.icon);
        holder.text.setText(item.getTitle());
        holder.itemView.setOnClickListener(new MultiActionClickListener(2, this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
