/*
 * Hit-tests a touch point down a view tree to decide whether the innermost view under it can
 * scroll, using canScrollUp and canScrollDown as the per-view tests. canScrollInDirection and
 * isTouchBlockedAtPoint recurse into the child that isPointInChild reports under the point. On the
 * way they shift the shared PointF into that child's coordinates and restore it on return. A child
 * tagged "fixed" stops the descent with false.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollChecker {

    public static boolean canScrollUp(@NonNull View view) {
        // Below API 14 the check is done by hand; from API 14 on, canScrollVertically(-1) reports
        // whether content remains above.
        if (Build.VERSION.SDK_INT < 14) {
            boolean z = true;
            if (view instanceof AbsListView) {
                ViewGroup viewGroup = (ViewGroup) view;
                AbsListView absListView = (AbsListView) view;
                // A list can scroll up unless it is empty, or it shows position 0 with its first
                // child's top at or below the top padding.
                if (viewGroup.getChildCount() <= 0 || (absListView.getFirstVisiblePosition() <= 0 && viewGroup.getChildAt(0).getTop() >= view.getPaddingTop())) {
                    z = false;
                }
                return z;
            }
            if (view.getScrollY() <= 0) {
                z = false;
            }
            return z;
        }
        return view.canScrollVertically(-1);
    }

    public static boolean canScrollDown(@NonNull View view) {
        boolean z = false;
        // Same split as canScrollUp, with canScrollVertically(1) testing for content below from
        // API 14 on.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                ViewGroup viewGroup = (ViewGroup) view;
                AbsListView absListView = (AbsListView) view;
                int childCount = viewGroup.getChildCount();
                if (childCount > 0 && (absListView.getLastVisiblePosition() < childCount - 1 || viewGroup.getChildAt(childCount - 1).getBottom() > view.getPaddingBottom())) {
                    z = true;
                }
                return z;
            }
            if (view.getScrollY() < 0) {
                z = true;
            }
            return z;
        }
        return view.canScrollVertically(1);
    }

    public static boolean canScrollInDirection(@NonNull View view, PointF pointF, boolean z) {
        // A visible view (visibility 0 is View.VISIBLE) that can still scroll down ends the search
        // with false before any child is examined.
        if (canScrollDown(view) && view.getVisibility() == 0) {
            return false;
        }
        if ((view instanceof ViewGroup) && pointF != null && !ViewScrollFilter.shouldSkipChildren(view)) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF pointF2 = new PointF();
            // Children are checked from index 0 upward, and the first one containing the point is
            // used, unlike isTouchBlockedAtPoint, which starts from the last child.
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (isPointInChild(viewGroup, childAt, pointF.x, pointF.y, pointF2)) {
                    if ("fixed".equals(childAt.getTag())) {
                        return false;
                    }
                    // The shared point is shifted into the child's coordinates for the recursive
                    // call and shifted back afterwards, so the caller's PointF is unchanged on
                    // return.
                    pointF.offset(pointF2.x, pointF2.y);
                    boolean canScrollInDirection = canScrollInDirection(childAt, pointF, z);
                    pointF.offset(-pointF2.x, -pointF2.y);
                    return canScrollInDirection;
                }
            }
        }
        // With no child under the point, the flag z forces true; otherwise the result is whether
        // this view can scroll up.
        if (z || canScrollUp(view)) {
            return true;
        }
        return false;
    }

    public static boolean isPointInChild(@NonNull View view, @NonNull View view2, float f, float f2, PointF pointF) {
        // Children that are not VISIBLE never contain the point.
        if (view2.getVisibility() != 0) {
            return false;
        }
        float[] fArr = {f, f2};
        // Converts the parent-space point to child-local space. A point (50, 30) with parent
        // scrollY 100 and a child at left 10, top 120 becomes (40, 10), which is inside a 100 by
        // 50 child, and the stored offset is (-10, -20).
        fArr[0] = fArr[0] + ((float) (view.getScrollX() - view2.getLeft()));
        fArr[1] = fArr[1] + ((float) (view.getScrollY() - view2.getTop()));
        boolean z = fArr[0] >= 0.0f && fArr[1] >= 0.0f && fArr[0] < ((float) view2.getWidth()) && fArr[1] < ((float) view2.getHeight());
        if (z && pointF != null) {
            pointF.set(fArr[0] - f, fArr[1] - f2);
        }
        return z;
    }


    public static boolean isTouchBlockedAtPoint(@NonNull View view, PointF pointF) {
        // Works like canScrollInDirection but tests canScrollUp at each level; a visible view that
        // can scroll up never blocks the touch.
        if (canScrollUp(view) && view.getVisibility() == 0) {
            return false;
        }
        if ((view instanceof ViewGroup) && pointF != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF pointF2 = new PointF();
            // topmost child first
            while (childCount > 0) {
                View childAt = viewGroup.getChildAt(childCount - 1);
                if (isPointInChild(viewGroup, childAt, pointF.x, pointF.y, pointF2)) {
                    if ("fixed".equals(childAt.getTag())) {
                        return false;
                    }
                    pointF.offset(pointF2.x, pointF2.y);
                    boolean isTouchBlockedAtPoint = isTouchBlockedAtPoint(childAt, pointF);
                    pointF.offset(-pointF2.x, -pointF2.y);
                    return isTouchBlockedAtPoint;
                }
                childCount--;
            }
        }
        // Reached when the view is not a ViewGroup, no point is given, or no child is under the
        // point; such a view blocks the touch.
        return true;
    }

}
