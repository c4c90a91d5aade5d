package unnamed;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Factory methods for {@link SizeSelector}s that filter or sort lists of {@link Size}.
 *
 * <p>Filters return a new list; the sorting selectors sort the given list in place and return it.
 */
public class ItemFilters {
    /** Filter to minimum width */
    @NonNull
    public static SizeSelector minWidth(final int width) {
        return filter(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                return size.getWidth() >= width;
            }
        });
    }

    /** Filter to minimum height */
    @NonNull
    public static SizeSelector minHeight(final int height) {
        return filter(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                return size.getHeight() >= height;
            }
        });
    }

    /** Filter to maximum width */
    @NonNull
    public static SizeSelector maxWidth(final int width) {
        return filter(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                return size.getWidth() <= width;
            }
        });
    }

    /** Filter to maximum height */
    @NonNull
    public static SizeSelector maxHeight(final int height) {
        return filter(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                return size.getHeight() <= height;
            }
        });
    }

    /** Filter to minimum area */
    @NonNull
    public static SizeSelector minArea(final int area) {
        return filter(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                return size.getWidth() * size.getHeight() >= area;
            }
        });
    }

    /** Filter to maximum area */
    @NonNull
    public static SizeSelector maxArea(final int area) {
        return filter(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                return size.getWidth() * size.getHeight() <= area;
            }
        });
    }

    /** Filter to sizes that are near the provided aspect ratio within a tolerance */
    @NonNull
    public static SizeSelector filterNear(final AspectRatio ratioParser, final float tolerance) {
        final float target = ratioParser.toFloat();
        return filter(new Predicate() {
            @Override
            public boolean test(@NonNull Size size) {
                float actual = AspectRatio.of(size.getWidth(), size.getHeight()).toFloat();
                return actual >= target - tolerance && actual <= target + tolerance;
            }
        });
    }

    /**
     * Create a predicate based filter which keeps only sizes for which the predicate returns true.
     */
    @NonNull
    public static SizeSelector filter(@NonNull Predicate predicate) {
        return new PredicateFilter(predicate);
    }

    /**
     * Filter the list to select the first non-empty result from a set of filters.
     */
    @NonNull
    public static SizeSelector firstNonEmpty(@NonNull SizeSelector... sizeFilters) {
        return new FirstNonEmptyFilter(sizeFilters);
    }

    /**
     * Sort the list in place in ascending natural order
     */
    @NonNull
    public static SizeSelector sortAscending() {
        return new SizeSelector() {
            @NonNull
            @Override
            public List<Size> select(@NonNull List<Size> sizes) {
                Collections.sort(sizes);
                return sizes;
            }
        };
    }

    /**
     * Sort the list in place in descending natural order
     */
    @NonNull
    public static SizeSelector sortDescending() {
        return new SizeSelector() {
            @NonNull
            @Override
            public List<Size> select(@NonNull List<Size> sizes) {
                Collections.sort(sizes);
                Collections.reverse(sizes);
                return sizes;
            }
        };
    }

    /**
     * Build a chain of filters by iterating over the provided filters and returning the list from
     * each filter to the next.
     */
    @NonNull
    public static SizeSelector chain(@NonNull SizeSelector... filters) {
        return new ChainFilter(filters);
    }

    private static class PredicateFilter implements SizeSelector {

        private Predicate predicate;

        private PredicateFilter(@NonNull Predicate predicate) {
            this.predicate = predicate;
        }

        @NonNull
        @Override
        public List<Size> select(@NonNull List<Size> sizes) {
            List<Size> result = new ArrayList<>();
            for (Size size2 : sizes) {
                if (predicate.test(size2)) {
                    result.add(size2);
                }
            }
            return result;
        }
    }

    private static class FirstNonEmptyFilter implements SizeSelector {

        private SizeSelector[] filters;

        private FirstNonEmptyFilter(@NonNull SizeSelector... filters) {
            this.filters = filters;
        }

        @NonNull
        @Override
        public List<Size> select(@NonNull List<Size> sizes) {
            List<Size> selected = null;
            for (SizeSelector filter : filters) {
                selected = filter.select(sizes);
                if (!selected.isEmpty()) {
                    break;
                }
            }
            // no filters given: return a new empty list
            return selected == null ? new ArrayList<>() : selected;
        }
    }

    private static class ChainFilter implements SizeSelector {

        private SizeSelector[] filters;

        private ChainFilter(@NonNull SizeSelector... filters) {
            this.filters = filters;
        }

        @NonNull
        @Override
        public List<Size> select(@NonNull List<Size> sizes) {
            List<Size> current = sizes;
            for (SizeSelector filter : filters) {
                current = filter.select(current);
            }
            return current;
        }
    }

    /**
     * Predicate used for filtering. Every implementation should check whether a {@link Size}
     * object matches some criteria.
     */
    public interface Predicate {

        /**
         * Test whether the provided {@link Size} object matches the predicate
         * or not
         */
        boolean test(@NonNull Size input);
    }
}
