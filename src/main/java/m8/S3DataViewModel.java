package m8;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorberia.dressup.models.S3DataModel;

import java.util.List;

/** The stickers sheet's data: the items it shows and the one chosen. */
public class S3DataViewModel extends ViewModel {
    public final MutableLiveData<List<S3DataModel>> items = new MutableLiveData<>();
    public MutableLiveData<S3DataModel> selectedData;
}
