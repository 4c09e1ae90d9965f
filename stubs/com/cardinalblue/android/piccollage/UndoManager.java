package com.cardinalblue.android.piccollage;

import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stands in for the collage library's undo manager: operations added between beginUpdate() and
 * endUpdate() form one state; committed states go onto the undo list, and a new commit empties the
 * redo list. Replaying the lists is left to the caller (UndoRedoManager).
 */
public class UndoManager {

    /** One undoable step: f() does it again, g() undoes it, d() is told of the commit. */
    public abstract static class UndoOperation<T> implements Parcelable {
        public abstract void f();

        public abstract void g();

        public abstract void d();

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /** One state: its operations in recorded order. */
    public static final class UndoState {
        public final ArrayList<UndoOperation<?>> operations = new ArrayList<>();
    }

    /** Undo list, last state last. */
    public final ArrayList<UndoState> undos = new ArrayList<>();
    /** Redo list, last undone state last. */
    public final ArrayList<UndoState> redos = new ArrayList<>();
    /** The state being recorded, null outside beginUpdate() ... endUpdate(). */
    public UndoState working;
    /** Set while a replay runs. */
    public boolean inUndo;
    /** Open beginUpdate() calls not yet committed. */
    public int activeCount;
    /** Whether a state is being recorded. */
    public boolean busy;

    public void beginUpdate() {
        if (working == null) {
            working = new UndoState();
        }
        activeCount++;
        busy = true;
    }

    public void addOperation(UndoOperation<?> operation) {
        working.operations.add(operation);
    }

    public void endUpdate() {
        if (--activeCount > 0) {
            return;
        }
        if (!working.operations.isEmpty()) {
            undos.add(working);
            redos.clear();
            for (UndoOperation<?> operation : working.operations) {
                operation.d();
            }
        }
        working = null;
        busy = false;
    }
}
