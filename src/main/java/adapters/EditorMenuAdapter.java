package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.dressup.models.BottomBar;
import com.dorberia.women.bridal.dress.photo.editor.R;

import java.util.ArrayList;

import callbacks.MenuItemListener;

/** The editor's bottom menu (Dress, Add Face, stickers): a click names the item to the listener. */
public class EditorMenuAdapter extends RecyclerView.Adapter<EditorMenuAdapter.ItemHolder> {
    public final ArrayList<BottomBar> items;
    public final Context context;
    public final MenuItemListener listener;

    public EditorMenuAdapter(ArrayList<BottomBar> items, Context context, MenuItemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        BottomBar item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.text.setText(item.getText());
        holder.itemView.setOnClickListener(v -> listener.onMenuItemSelected(item.getText()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A row of the editor's lists (layout item_bottom_bar): a picture and a text. */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView text;

        public ItemHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_bar, parent, false));
            icon = itemView.findViewById(R.id.item_icon);
            text = itemView.findViewById(R.id.item_text);
        }

        /** A row on a light panel: its text in the given colour instead of the menu bar's white. */
        public ItemHolder(ViewGroup parent, int textColor) {
            this(parent);
            text.setTextColor(parent.getContext().getColor(textColor));
        }
    }
}
