/*
 * Builds two size selectors, one for pictures and one for videos, from styled attributes in a
 * TypedArray. The work happens once, in the constructor, and the getters return the results. For
 * each medium, every constraint attribute that is present adds a filter. An aspect-ratio string is
 * parsed and added as a filterNear selector. The smallest and biggest flags append sort selectors.
 * The collected selectors are then chained in insertion order, or replaced by sortDescending alone
 * when none were collected.
 */
package unnamed;

import android.content.res.TypedArray;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.R;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.util.ArrayList;
import java.util.List;

public class CameraSizeConfig {

    /**
     * Assigned in every constructor path, so it is never null after construction.
     */
    @NonNull
    private SizeSelector videoSizeSelector;

    @NonNull
    private SizeSelector pictureSizeSelector;

    /**
     * The TypedArray is only read here and never recycled; releasing it is the caller's job.
     */
    public CameraSizeConfig(@NonNull TypedArray array) {
        // The capacity of 3 is only a hint; the list grows when more attributes are set. Each
        // hasValue guard means only attributes actually present add a filter, so the default of 0
        // is never used.
        List<SizeSelector> pictureSizeSelectors = new ArrayList<>(3);

        // Add all possible picture filters
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeMinWidth))
            pictureSizeSelectors.add(ItemFilters.minWidth(array.getInteger(R.styleable.CameraView_cameraPictureSizeMinWidth, 0)));
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeMaxWidth))
            pictureSizeSelectors.add(ItemFilters.maxWidth(array.getInteger(R.styleable.CameraView_cameraPictureSizeMaxWidth, 0)));
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeMinHeight))
            pictureSizeSelectors.add(ItemFilters.minHeight(array.getInteger(R.styleable.CameraView_cameraPictureSizeMinHeight, 0)));
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeMaxHeight))
            pictureSizeSelectors.add(ItemFilters.maxHeight(array.getInteger(R.styleable.CameraView_cameraPictureSizeMaxHeight, 0)));
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeMinArea))
            pictureSizeSelectors.add(ItemFilters.minArea(array.getInteger(R.styleable.CameraView_cameraPictureSizeMinArea, 0)));
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeMaxArea))
            pictureSizeSelectors.add(ItemFilters.maxArea(array.getInteger(R.styleable.CameraView_cameraPictureSizeMaxArea, 0)));
        // The string is converted by AspectRatio.parse, and the result goes to
        // ItemFilters.filterNear with 0.0F as its second argument.
        if (array.hasValue(R.styleable.CameraView_cameraPictureSizeAspectRatio)) {
            String input = array.getString(R.styleable.CameraView_cameraPictureSizeAspectRatio);
            AspectRatio ratio = AspectRatio.parse(input);
            pictureSizeSelectors.add(ItemFilters.filterNear(ratio, 0.0F));
        }

        // The sort selectors are appended after every filter, so they sit last in the chain. If
        // both flags are true, both are added: ascending first, then descending.
        if (array.getBoolean(R.styleable.CameraView_cameraPictureSizeSmallest, false))
            pictureSizeSelectors.add(ItemFilters.sortAscending());
        if (array.getBoolean(R.styleable.CameraView_cameraPictureSizeBiggest, false))
            pictureSizeSelectors.add(ItemFilters.sortDescending());

        // Example: with only minWidth 640 and biggest set, this builds chain(minWidth(640),
        // sortDescending()). With no attributes at all, the fallback sortDescending() is used
        // alone.
        if (!pictureSizeSelectors.isEmpty()) {
            pictureSizeSelector = ItemFilters.chain(pictureSizeSelectors.toArray(new SizeSelector[0]));
        } else {
            pictureSizeSelector = ItemFilters.sortDescending();
        }


        // Mirrors the picture block using the video attributes. A change to one block usually
        // needs the same change in the other to keep them consistent.
        List<SizeSelector> videoSizeSelectors = new ArrayList<>(3);

        // Add all possible video filters
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeMinWidth))
            videoSizeSelectors.add(ItemFilters.minWidth(array.getInteger(R.styleable.CameraView_cameraVideoSizeMinWidth, 0)));
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeMaxWidth))
            videoSizeSelectors.add(ItemFilters.maxWidth(array.getInteger(R.styleable.CameraView_cameraVideoSizeMaxWidth, 0)));
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeMinHeight))
            videoSizeSelectors.add(ItemFilters.minHeight(array.getInteger(R.styleable.CameraView_cameraVideoSizeMinHeight, 0)));
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeMaxHeight))
            videoSizeSelectors.add(ItemFilters.maxHeight(array.getInteger(R.styleable.CameraView_cameraVideoSizeMaxHeight, 0)));
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeMinArea))
            videoSizeSelectors.add(ItemFilters.minArea(array.getInteger(R.styleable.CameraView_cameraVideoSizeMinArea, 0)));
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeMaxArea))
            videoSizeSelectors.add(ItemFilters.maxArea(array.getInteger(R.styleable.CameraView_cameraVideoSizeMaxArea, 0)));
        if (array.hasValue(R.styleable.CameraView_cameraVideoSizeAspectRatio)) {
            String input = array.getString(R.styleable.CameraView_cameraVideoSizeAspectRatio);
            AspectRatio ratio = AspectRatio.parse(input);
            videoSizeSelectors.add(ItemFilters.filterNear(ratio, 0.0F));
        }

        if (array.getBoolean(R.styleable.CameraView_cameraVideoSizeSmallest, false))
            videoSizeSelectors.add(ItemFilters.sortAscending());
        if (array.getBoolean(R.styleable.CameraView_cameraVideoSizeBiggest, false))
            videoSizeSelectors.add(ItemFilters.sortDescending());

        if (!videoSizeSelectors.isEmpty()) {
            videoSizeSelector = ItemFilters.chain(videoSizeSelectors.toArray(new SizeSelector[0]));
        } else {
            videoSizeSelector = ItemFilters.sortDescending();
        }
    }

    @NonNull
    public SizeSelector getVideoSizeSelector() {
        // Returns the same instance built in the constructor on every call.
        return videoSizeSelector;
    }

    @NonNull
    public SizeSelector getPictureSizeSelector() {
        // Returns the same instance built in the constructor on every call.
        return pictureSizeSelector;
    }
}
