/*
 * Binds each ImageDetailModel in images to an inflated ImageView, with Glide loading its file
 * center-cropped, and forwards a tap to listener.openImage with the adapter's context. The caller
 * fills images and must set listener before the first tap; showCrop is kept for callers and is not
 * read here.
 */
package gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorberia.dressup.models.ImageDetailModel;
import com.dorberia.women.bridal.dress.photo.editor.R;

import java.util.ArrayList;

import listeners.ImageSelectionListener;

/** Grid of the gallery's pictures; a tap hands the picture to the listener. */
public final class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.Holder> {
    private final Context context;
    public ImageSelectionListener listener;
    /** The screen's IS_SHOW_CROP value (1: the crops are listed). */
    public int showCrop;
    public ArrayList<ImageDetailModel> images = new ArrayList<>();

    public ImagesAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of item_gallery_image must be an ImageView, or this cast throws.
        return new Holder((ImageView) LayoutInflater.from(context).inflate(R.layout.item_gallery_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImageDetailModel item = images.get(position);
        Glide.with(context).load(item.getFile()).centerCrop().into(holder.image);
        // The item is captured at bind time, so a recycled holder always opens the picture it
        // currently shows.
        holder.image.setOnClickListener(view -> listener.openImage(context, item));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
