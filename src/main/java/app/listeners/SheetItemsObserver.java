package app.listeners;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorberia.dressup.activities.EditorScreen;
import com.dorberia.dressup.models.S3DataModel;

import java.util.List;

import m8.S3DataViewModel;

/** Observes the editor's stickers, dresses or couple dresses: the list goes to the stickers sheet. */
public final class SheetItemsObserver implements Observer<List<S3DataModel>> {
    public final EditorScreen editor;

    public SheetItemsObserver(EditorScreen editor) {
        this.editor = editor;
    }

    @Override
    public void onChanged(List<S3DataModel> list) {
        new ViewModelProvider(editor).get(S3DataViewModel.class).items.setValue(list);
    }
}
