package com.ernestoyaquello.dragdropswiperecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import drag.ItemDragListener;

/**
 * Stands in for DragDropSwipeRecyclerView: a list whose rows are dragged up and down after a long
 * press (ItemTouchHelper); each move of a row goes to the drag listener, which moves the data.
 */
public class DragDropSwipeRecyclerView extends RecyclerView {
    private ItemDragListener<Object> dragListener;

    public DragDropSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView view, @NonNull ViewHolder from, @NonNull ViewHolder to) {
                if (dragListener != null) {
                    dragListener.onItemDragged(from.getAbsoluteAdapterPosition(), to.getAbsoluteAdapterPosition(), from);
                }
                return true;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    public void setDragListener(ItemDragListener<Object> listener) {
        dragListener = listener;
    }
}
