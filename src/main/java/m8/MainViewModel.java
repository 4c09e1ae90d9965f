package m8;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The home screen's state: each category posted to categoryData opens the template screen. */
public final class MainViewModel extends ViewModel {
    public MutableLiveData<String> categoryData;
}
