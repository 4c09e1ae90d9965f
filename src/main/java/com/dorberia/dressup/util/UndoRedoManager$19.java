/*
 * An UndoOperation whose g() first calls UndoRedoManager.applyBackgroundFilter with every argument
 * null and then throws null; f() throws null, and writeToParcel() and d() do nothing.
 */
package com.dorberia.dressup.util;

import android.os.Parcel;

import com.cardinalblue.android.piccollage.UndoManager;

class UndoRedoManager$19 extends UndoManager.UndoOperation<Object> {


    @Override public void g() {
        UndoRedoManager.applyBackgroundFilter(null, null, null, null, null,null);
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
