/*
 * Keeps three lists, each filled only by its own load method. The work runs on SdkHelper's
 * background queue and posts the database's shop resources for the category key stickers, dresses
 * or couple_dresses, or an empty list when that key is absent. Observers read the values through
 * the getters, which expose them read-only.
 */
package viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorberia.dressup.models.S3DataModel;
import com.dorberia.dressup.util.SdkHelper;
import com.dorberia.dressup.util.StickersAndTemplateDB;

import java.util.ArrayList;
import java.util.List;

/** The editor's lists of the resources folder (stickers, dresses, couple dresses), loaded in the background. */
public class EditorViewModel extends ViewModel {
    private final MutableLiveData<List<S3DataModel>> stickers = new MutableLiveData<>();
    private final MutableLiveData<List<S3DataModel>> dresses = new MutableLiveData<>();
    private final MutableLiveData<List<S3DataModel>> coupleDresses = new MutableLiveData<>();

    public LiveData<List<S3DataModel>> getStickers() {
        return stickers;
    }

    public LiveData<List<S3DataModel>> getDresses() {
        return dresses;
    }

    public LiveData<List<S3DataModel>> getCoupleDresses() {
        return coupleDresses;
    }

    public void loadStickers() {
        load(stickers, "stickers");
    }

    public void loadDresses() {
        load(dresses, "dresses");
    }

    public void loadCoupleDresses() {
        load(coupleDresses, "couple_dresses");
    }

    private static void load(MutableLiveData<List<S3DataModel>> data, String category) {
        // postValue because this runs off the main thread; calling a load again posts again, and
        // the latest post wins.
        SdkHelper.runInBackground(() -> data.postValue(
                StickersAndTemplateDB.getInstance().getShopResourcesList(false).getOrDefault(category, new ArrayList<>())));
    }
}
