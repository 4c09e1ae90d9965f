/*
 * An UndoOperation in which both g() and f() throw null, raising a NullPointerException, and
 * writeToParcel() and d() do nothing at all.
 */
package com.dorberia.dressup.util;

import android.os.Parcel;

import com.cardinalblue.android.piccollage.UndoManager;

class UndoRedoManager$16 extends UndoManager.UndoOperation<Object> {

    @Override public void g() {
        throw null;
    }

    @Override public void f() {
        throw null;
    }

    @Override public void writeToParcel(Parcel parcel, int i) {

    }

    @Override public void d() {

    }
}
