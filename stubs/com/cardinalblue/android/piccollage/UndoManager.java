package com.cardinalblue.android.piccollage;

import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Stands in for the collage library's undo manager: operations added between b() (begin) and c()
 * (commit) form one state; committed states go onto the undo list a, and a new commit empties the
 * redo list b. Replaying the lists is left to the caller (UndoRedoManager).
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
    public static final class a {
        public final ArrayList<UndoOperation<?>> a = new ArrayList<>();
    }

    /** Undo list, last state last. */
    public final ArrayList<a> a = new ArrayList<>();
    /** Redo list, last undone state last. */
    public final ArrayList<a> b = new ArrayList<>();
    /** The state being recorded, null outside b() ... c(). */
    public a e;
    /** Set while a replay runs. */
    public boolean g;
    /** Open b() calls not yet committed. */
    public int activeCount;
    /** Whether a state is being recorded. */
    public boolean busy;

    public void b() {
        if (e == null) {
            e = new a();
        }
        activeCount++;
        busy = true;
    }

    public void a(UndoOperation<?> operation) {
        e.a.add(operation);
    }

    public void c() {
        if (--activeCount > 0) {
            return;
        }
        if (!e.a.isEmpty()) {
            a.add(e);
            b.clear();
            for (UndoOperation<?> operation : e.a) {
                operation.d();
            }
        }
        e = null;
        busy = false;
    }
}
