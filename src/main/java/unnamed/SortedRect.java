/*
 * Pairs a rectangle with an integer order so that a list of areas sorts with the highest order
 * first. An area can be clipped to a Size, intersected with another rectangle, or mapped through a
 * MeteringTransform into the axis-aligned box around its four transformed corners. Each of these
 * returns a new SortedRect that keeps the same order.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.metering.MeteringTransform;
import com.otaliastudios.cameraview.size.Size;

class SortedRect implements Comparable<SortedRect> {
    /**
     * The caller's RectF is stored as given, not copied, so later changes to it show up here.
     */
    final RectF bounds;

    final int order;

    SortedRect(@NonNull RectF bounds, int order) {
        this.bounds = bounds;
        this.order = order;
    }

    @NonNull SortedRect clipToSize(@NonNull Size size) {
        return intersect(new RectF(0, 0, size.getWidth(), size.getHeight()));
    }

    // Higher order sorts first.
    @Override
    public int compareTo(@NonNull SortedRect other) {
        // Negating the natural comparison reverses it. For orders 5 and 2, Integer.compareTo gives
        // 1, negated to -1, so 5 sorts first.
        return -Integer.valueOf(this.order).compareTo(other.order);
    }

    @NonNull SortedRect intersect(@NonNull RectF other) {
        RectF result = new RectF();
        // Rectangles that do not overlap produce an inverted RectF rather than an error. For
        // example, bounds 0..10 against 20..30 give left 20 and right 10.
        result.set(Math.max(other.left, bounds.left), Math.max(other.top, bounds.top),
                Math.min(other.right, bounds.right), Math.min(other.bottom, bounds.bottom));
        return new SortedRect(result, order);
    }

    // Maps all four corners and returns their bounding box.
    @NonNull SortedRect transformBounds(@NonNull MeteringTransform<?> transformMatrix) {
        // Edges start at opposite extremes, so the first transformed corner sets all four of them.
        RectF result = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        PointF point = new PointF();
        point.set(bounds.left, bounds.top);
        point = transformMatrix.transformMeteringPoint(point);
        expandToInclude(result, point);
        point.set(bounds.right, bounds.top);
        point = transformMatrix.transformMeteringPoint(point);
        expandToInclude(result, point);
        point.set(bounds.right, bounds.bottom);
        point = transformMatrix.transformMeteringPoint(point);
        expandToInclude(result, point);
        point.set(bounds.left, bounds.bottom);
        point = transformMatrix.transformMeteringPoint(point);
        expandToInclude(result, point);
        return new SortedRect(result, order);
    }

    /**
     * Grows target just enough to cover the point. From the inverted start, the point (3,4) gives
     * left = right = 3 and top = bottom = 4.
     */
    private void expandToInclude(@NonNull RectF target, @NonNull PointF point) {
        target.left = Math.min(target.left, point.x);
        target.top = Math.min(target.top, point.y);
        target.right = Math.max(target.right, point.x);
        target.bottom = Math.max(target.bottom, point.y);
    }
}
