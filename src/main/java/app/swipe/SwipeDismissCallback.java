/*
 * Drag-helper callback for a SwipeDismissBehavior. It lets one pointer capture a child, limits
 * horizontal drag to the allowed side, and fades the child as it moves. On release it settles the
 * child either one full width beside its start or back at its start. originalLeft, recorded at
 * capture, anchors every range. activePointerId gates further captures until release resets it.
 */
package app.swipe;

import compat.ViewCompat;

import dispatch.ResultDispatcher;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDismissCallback extends api.ApiClient {
    /**
     * Left edge at capture; clamp ranges, fade thresholds and settle targets are all measured from
     * it.
     */
    public int originalLeft;
    public final SwipeDismissBehavior swipeBehavior;
    /**
     * -1 means no pointer holds a capture, so any pointer may start one.
     */
    public int activePointerId;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.swipeBehavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        // Full width as drag range, matching the one-width travel the clamp allows.
        return child.getWidth();
    }

    @Override
    public final void onViewCaptured(View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        this.originalLeft = capturedChild.getLeft();
        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            // Keeps ancestors from intercepting the rest of the gesture while the child is
            // dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        SwipeDismissBehavior behavior = this.swipeBehavior;
        behavior.getClass();
    }

    @Override
    public final void onViewPositionChanged(View child, int left, int dy) {
        // Example: originalLeft 0, width 400, e 0.1 and f 0.6 keep alpha at 1 up to left 40 and
        // reach 0 at left 240.
        float startAlphaSwipeDistance = this.originalLeft + ((float) child.getWidth()) * this.swipeBehavior.e;
        float endAlphaSwipeDistance = this.originalLeft + ((float) child.getWidth()) * this.swipeBehavior.f;
        float distance = (float) left;
        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1.0F);
        } else if (distance >= endAlphaSwipeDistance) {
            child.setAlpha(0.0F);
        } else {
            // In that example left 140 gives 1 - (140 - 40) / 200 = 0.5; the outer clamp keeps
            // alpha within 0 to 1.
            float alpha = Math.min(Math.max(0.0F, 1.0F - ((distance - startAlphaSwipeDistance) / (endAlphaSwipeDistance - startAlphaSwipeDistance))), 1.0F);
            child.setAlpha(alpha);
        }
    }

    @Override
    public final void onViewReleased(View child, float xvel, float yvel) {
        int targetLeft;
        boolean shouldDismiss = false;
        // Releasing frees the capture so the next tryCaptureView accepts any pointer.
        this.activePointerId = -1;
        int childWidth = child.getWidth();
        // A nonzero horizontal velocity decides by fling direction; a release with no x velocity
        // decides by distance travelled.
        if (xvel != 0.0F) {
            WeakHashMap viewMap = ViewCompat.viewMap;
            boolean isRtl = child.getLayoutDirection() == 1;
            int dir = this.swipeBehavior.c;
            // c equal to 2 dismisses on any fling. Values 0 and 1 accept only one sign of xvel,
            // mirrored under right-to-left layout. Any other value rejects the fling.
            if (dir != 2) {
                // whether the fling points in an allowed swipe direction
                boolean dismissInDirection = true;
                if (dir != 0) {
                    if (dir != 1) {
                        dismissInDirection = false;
                    } else if (isRtl) {
                        if (!(xvel > 0.0F)) {
                            dismissInDirection = false;
                        }
                    } else if (!(xvel < 0.0F)) {
                        dismissInDirection = false;
                    }
                } else if (isRtl) {
                    if (!(xvel < 0.0F)) {
                        dismissInDirection = false;
                    }
                } else if (!(xvel > 0.0F)) {
                    dismissInDirection = false;
                }
                if (dismissInDirection) {
                    shouldDismiss = true;
                    targetLeft = child.getLeft();
                    int originalLeft = this.originalLeft;
                    // Settles one full width past originalLeft on the side the child already sits:
                    // originalLeft 0, width 400 and left -30 give -400.
                    int settledLeft = targetLeft < originalLeft ? originalLeft - childWidth : originalLeft + childWidth;
                    targetLeft = settledLeft;
                } else {
                    shouldDismiss = false;
                    // A fling in a disallowed direction snaps the child back to where it was
                    // captured.
                    targetLeft = this.originalLeft;
                }
            } else {
                shouldDismiss = true;
                targetLeft = child.getLeft();
                int originalLeft = this.originalLeft;
                targetLeft = targetLeft < originalLeft ? originalLeft - childWidth : originalLeft + childWidth;
            }
        } else {
            int distance = child.getLeft() - this.originalLeft;
            // Example: width 400 and d 0.5 round to a threshold of 200, so release at left 210
            // from 0 dismisses and at 150 snaps back.
            int thresholdDistance = Math.round((float) child.getWidth() * this.swipeBehavior.d);
            if (Math.abs(distance) >= thresholdDistance) {
                shouldDismiss = true;
                targetLeft = child.getLeft();
                int originalLeft = this.originalLeft;
                targetLeft = targetLeft < originalLeft ? originalLeft - childWidth : originalLeft + childWidth;
            } else {
                shouldDismiss = false;
                targetLeft = this.originalLeft;
            }
        }

        // The dispatcher gets the behavior, child and dismiss flag and is posted for the next
        // animation frame, but only when a.o accepts the target.
        if (this.swipeBehavior.a.o(targetLeft, child.getTop())) {
            ResultDispatcher settleRunnable = new ResultDispatcher(this.swipeBehavior, child, shouldDismiss);
            WeakHashMap viewMap = ViewCompat.viewMap;
            child.postOnAnimation(settleRunnable);
        }
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        // Capture needs either no active pointer or the same pointer already tracked, and the
        // behavior's r check must accept the child.
        return (this.activePointerId == -1 || this.activePointerId == pointerId) && this.swipeBehavior.r(child);
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left) {
        WeakHashMap viewMap = ViewCompat.viewMap;
        boolean isRtl = child.getLayoutDirection() == 1;
        int min, max;
        int direction = this.swipeBehavior.c;
        // c 0 allows travel right of originalLeft and 1 travel left, both mirrored under
        // right-to-left layout; other values allow one width either way.
        if (direction != 0) {
            if (direction != 1) {
                min = this.originalLeft - child.getWidth();
                max = this.originalLeft + child.getWidth();
            } else {
                if (isRtl) {
                    min = this.originalLeft;
                    max = this.originalLeft + child.getWidth();
                } else {
                    min = this.originalLeft - child.getWidth();
                    max = this.originalLeft;
                }
            }
        } else if (isRtl) {
            min = this.originalLeft - child.getWidth();
            max = this.originalLeft;
        } else {
            min = this.originalLeft;
            max = this.originalLeft + child.getWidth();
        }

        // Example: c 0, left-to-right, originalLeft 0 and width 400 clamp left -50 to 0 and 500 to
        // 400.
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        // Pinning to the current top keeps every drag purely horizontal.
        return child.getTop();
    }
}
