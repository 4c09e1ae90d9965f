package gallery;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dorberia.dressup.activities.image_preview.PreviewSingleImageView;
import com.dorberia.dressup.models.ImageDetailModel;
import com.dorberia.dressup.util.SdkHelper;

import java.io.File;
import java.util.ArrayList;

/** Lists the pictures of a folder for the gallery screen and opens one in the details screen. */
public final class ImageListViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<ImageDetailModel>> images = new MutableLiveData<>();

    /** Reads the folder in the background and posts its pictures (an empty list if none). */
    public void loadImages(File dir) {
        SdkHelper.runInBackground(() -> {
            ArrayList<ImageDetailModel> list = new ArrayList<>();
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getName().toLowerCase();
                    if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                        list.add(new ImageDetailModel(file.getName(), file));
                    }
                }
            }
            images.postValue(list);
        });
    }

    /** A crops folder marks the picture as a crop ("indicator" 1), which hides its path line. */
    public void openImage(Context context, ImageDetailModel data, File cropsDir) {
        Intent intent = new Intent(context, PreviewSingleImageView.class).putExtra("imageObject", data);
        if (cropsDir != null) {
            intent.putExtra("indicator", 1);
        }
        context.startActivity(intent);
    }
}
