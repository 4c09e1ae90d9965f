/*
 * Binds the current sticker's options into the rows of EditorMenuAdapter.ItemHolder, each with the
 * option's icon and text. Every row gets the same click listener and tells itself apart by its
 * tag.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.dressup.models.BottomBar;

import java.util.ArrayList;

/** The current sticker's options; each row is tagged with its option name for clickListener. */
public class StickerOptionsAdapter extends RecyclerView.Adapter<EditorMenuAdapter.ItemHolder> {
    public final ArrayList<BottomBar> items;
    public final Context context;
    /**
     * Read when a row binds, so it must be set before rows bind. Rows bound earlier keep the
     * listener they got, and a null leaves a row with no click action.
     */
    public View.OnClickListener clickListener;

    public StickerOptionsAdapter(ArrayList<BottomBar> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public EditorMenuAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EditorMenuAdapter.ItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull EditorMenuAdapter.ItemHolder holder, int position) {
        BottomBar item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.text.setText(item.getText());
        // The shared listener needs the tag to know which option's row was clicked.
        holder.itemView.setTag(item.getText());
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
