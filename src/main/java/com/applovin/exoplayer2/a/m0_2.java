package com.applovin.exoplayer2.a;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.models.S3DataModel;

import java.util.List;

import m8.S3DataViewModel;

/** Observes the editor's stickers: the list goes to the stickers sheet. */
public final class m0_2 implements Observer<List<S3DataModel>> {
    public final EditorScreen editor;
    public final int action;

    public m0_2(EditorScreen editor, int action) {
        this.editor = editor;
        this.action = action;
    }

    @Override
    public void onChanged(List<S3DataModel> list) {
        new ViewModelProvider(editor).get(S3DataViewModel.class).items.setValue(list);
    }
}
