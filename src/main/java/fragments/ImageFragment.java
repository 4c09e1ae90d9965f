/*
 * Builds one template tab's grid from the "list", "overlay" and "isPremiumWhenStart" arguments.
 * Each model in the group turns into count pictures, and a two-column grid shows their thumbnails
 * with a lock mark on premium ones. A tap either opens the premium offering or asks the
 * TemplateScreen to open the editor. When a scroll stops at the bottom, the host activity, if it
 * is a TabNavigator, moves to the next tab.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorberia.dressup.activities.TemplateScreen;
import com.dorberia.dressup.models.S3DataModel;
import com.dorberia.dressup.models.S3ParentDataObject;
import com.dorberia.dressup.models.SingleS3AssetType;
import com.dorberia.dressup.models.SingleS3DataObject;
import com.dorberia.women.bridal.dress.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

import k8.PremiumUtils;
import navigation.TabNavigator;

/**
 * One template tab: a grid of the group's pictures. Each item of the group holds `count`
 * pictures, numbered from 1 under its path; premium ones are locked behind the premium offering.
 * Scrolling past the end moves on to the next tab.
 */
public final class ImageFragment extends Fragment {
    public final List<SingleS3DataObject> pictures = new ArrayList<>();
    /**
     * Read again from the arguments every time the view is created, and chooses both the picture
     * path form and the thumbnail name.
     */
    public boolean overlay;
    /**
     * The premium state given when the fragment was made. A purchase made later does not unlock
     * pictures until the fragment is rebuilt with new arguments.
     */
    public boolean isPremiumWhenStart;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        overlay = args.getBoolean("overlay");
        isPremiumWhenStart = args.getBoolean("isPremiumWhenStart");
        S3ParentDataObject group = args.getParcelable("list");
        // Cleared first, because onCreateView runs again whenever the view is recreated, and the
        // list would otherwise double.
        pictures.clear();
        for (S3DataModel model : group.getAllContent()) {
            // Numbering runs from 1 through count, so a model with a count of 0 adds nothing. For
            // example, path "t/a" with count 2 gives "t/a1/" and "t/a2/" for the editor, or "t/a1"
            // and "t/a2" in overlay mode.
            for (int i = 1; i <= model.getCount(); i++) {
                // The overlay flow takes one file (path + ext); the editor builds its two layers
                // under the picture's folder.
                pictures.add(new SingleS3DataObject(model.getPath() + i + (overlay ? "" : "/"),
                        model.getType(), model.getExt(), model.getFilename()));
            }
        }
        RecyclerView grid = (RecyclerView) inflater.inflate(R.layout.fragment_image, container, false);
        grid.setLayoutManager(new GridLayoutManager(getContext(), 2));
        grid.setAdapter(new PictureAdapter());
        grid.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // This only fires once a scroll gesture settles, so a list too short to scroll
                // moves on only after the user tries to scroll it. canScrollVertically(1) is false
                // at the bottom edge.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                        && getActivity() instanceof TabNavigator) {
                    ((TabNavigator) getActivity()).selectNextTab();
                }
            }
        });
        return grid;
    }

    /**
     * A picture is locked only when it is PREMIUM and the user had no purchase at start. FREE
     * pictures are never locked.
     */
    public boolean isLocked(SingleS3DataObject picture) {
        return !isPremiumWhenStart && picture.getAssetType() == SingleS3AssetType.PREMIUM;
    }

    /**
     * The cast to TemplateScreen fails if the fragment sits in another activity, though the scroll
     * listener checks its host with instanceof.
     */
    public void onPictureClick(SingleS3DataObject picture) {
        if (isLocked(picture)) {
            PremiumUtils.showPremiumOffering(requireActivity(), "from_template");
        } else {
            ((TemplateScreen) requireActivity()).openEditor(picture);
        }
    }

    private final class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_template, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SingleS3DataObject picture = pictures.get(position);
            ImageView image = holder.itemView.findViewById(R.id.template_image);
            // For path "t/a1/" and ext ".png" this gives "t/a1/Thumbnail.png"; in overlay mode
            // "t/a1" gives "t/a1.png", the full file itself.
            String thumbnail = picture.getPath() + (overlay ? "" : "Thumbnail") + picture.getExt();
            Glide.with(image).load(thumbnail).into(image);
            // Set in both cases, so a recycled row never keeps a previous item's lock mark.
            holder.itemView.findViewById(R.id.lock).setVisibility(isLocked(picture) ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> onPictureClick(picture));
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}
