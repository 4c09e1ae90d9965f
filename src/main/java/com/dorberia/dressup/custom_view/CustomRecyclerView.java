/*
 * A RecyclerView that claims move gestures from its parent before handling touches as usual, so an
 * enclosing scrolling container does not take over drags meant for this list.
 */
package com.dorberia.dressup.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // ACTION_MOVE: keep the parent from intercepting the scroll
            case 2:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        // The event is always passed on unchanged, and only the parent's interception is affected.
        return super.dispatchTouchEvent(ev);
    }
}
