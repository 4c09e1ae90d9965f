package viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.dorberia.dressup.models.S3ParentDataObject;
import com.dorberia.dressup.util.PrefsManager;
import com.dorberia.dressup.util.SdkHelper;
import com.dorberia.dressup.util.StickersAndTemplateDB;

import java.util.ArrayList;
import java.util.List;

/**
 * The template groups of the screen's category, read from the metadata in the background. The
 * category comes from the screen's extras, with the same PS rule for a return from saving.
 */
public final class TemplateViewModel extends ViewModel {
    public MutableLiveData<List<S3ParentDataObject>> templates = new MutableLiveData<>();

    public TemplateViewModel(SavedStateHandle state) {
        String category = state.get("Category");
        if (state.get("SaveScreen") != null && PrefsManager.getInstance().preferences.getInt("IS_PHOTOSHOOT", 0) == 1) {
            category = "PS";
        }
        String drawer = category;
        SdkHelper.runInBackground(() -> templates.postValue(load(drawer)));
    }

    public static List<S3ParentDataObject> load(String category) {
        try {
            List<S3ParentDataObject> groups = StickersAndTemplateDB.getInstance().getNewDrawersMap().get(category);
            return groups != null ? groups : new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
