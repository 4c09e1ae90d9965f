/*
 * Shows each BottomBar item's text in a bare TextView row built in code, with no layout file. The
 * adapter keeps the list it is given rather than a copy, so the caller's later edits to that list
 * reach it. Binding sets the row's text and attaches a click listener class that is given both
 * this adapter and the row's holder.
 */
package d8;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.dressup.models.BottomBar;

import java.util.List;

import app.listeners.DialogDismissClickListener;

/** A list of texts; a click gives the item's text to the listener. */
public class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextViewHolder> {
    /** Told of the clicked text. */
    public interface Listener {
        void onTextClick(String text);
    }

    public final List<BottomBar> items;
    public final Listener listener;

    public TextAdapter(List<BottomBar> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextViewHolder(new TextView(parent.getContext()));
    }

    /**
     * The click listener is set again on every bind, because a recycled row may now show another
     * item.
     */
    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getText());
        holder.itemView.setOnClickListener(new DialogDismissClickListener(3, this, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A row: its TextView. */
    public static class TextViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder adds no fields, since the row's only view is the TextView itself, reachable
         * as itemView.
         */
        public TextViewHolder(TextView view) {
            super(view);
        }
    }
}
