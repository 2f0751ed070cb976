/*
 * Drag callback for a bottom sheet that reads the BottomSheetBehavior's fields directly. Its
 * overrides decide whether a child may be captured and bound movement: vertically between w() and
 * either M or A, horizontally fixed at the current left. They also forward each new top to u. On
 * release, it chooses a target top and state number and passes them to D.
 */
package app.sheet;

import android.view.View;

import app.support.ApiClient;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

public final class SheetDragCallback extends ApiClient {
    public final BottomSheetBehavior sheet;

    public SheetDragCallback(BottomSheetBehavior behavior) {
        this.sheet = behavior;
    }

    @Override
    public final int getVerticalDragRange() {
        BottomSheetBehavior view = this.sheet;
        // The range ends at M when C is set and at A otherwise, the same bound clampVertical uses.
        return view.C ? view.M : view.A;
    }

    @Override
    public final void onDragStateChanged(int state) {
        // Drag state 1 reported while E is set is forwarded to the behavior as z(1).
        if (state == 1 && this.sheet.E) {
            this.sheet.z(1);
        }
    }

    @Override
    public final void onPositionChanged(View view, int left, int top) {
        this.sheet.u(top);
    }

    @Override
    public final void onReleased(View view, float xvel, float yvel) {
        // targetState starts at 6 and keeps that value in every branch that settles on y.
        int targetState = 6;
        int top;
        BottomSheetBehavior behavior = this.sheet;
        // For an upward release with b set, the sheet goes to x in state 3. Otherwise it goes to y
        // in state 6, unless the view is already at or above y, in which case it goes to w() in
        // state 3.
        if (yvel < 0.0f) { // released while moving up
            if (behavior.b) {
                top = behavior.x;
                targetState = 3;
            } else {
                int currentTop = view.getTop();
                top = behavior.y;
                if (currentTop <= top) {
                    top = behavior.w();
                    targetState = 3;
                }
            }
        } else if (behavior.C && behavior.C(view, yvel)) {
            if (Math.abs(xvel) >= Math.abs(yvel) || yvel <= 500.0f) {
                int top2 = view.getTop();
                BottomSheetBehavior behavior2 = this.sheet;
                // A view below the midpoint of w() and M goes to M in state 5, e.g. with w() 0 and
                // M 1000 the midpoint is 500, so a top of 600 goes to M.
                if (top2 > (behavior2.M + behavior2.w()) / 2) {
                    top = this.sheet.M;
                    targetState = 5;
                } else {
                    BottomSheetBehavior behavior3 = this.sheet;
                    if (!behavior3.b) {
                        if (Math.abs(view.getTop() - this.sheet.w()) < Math.abs(view.getTop() - this.sheet.y)) {
                            top = this.sheet.w();
                            targetState = 3;
                        } else {
                            top = this.sheet.y;
                        }
                    } else {
                        top = behavior3.x;
                        targetState = 3;
                    }
                }
            } else {
                top = this.sheet.M;
                targetState = 5;
            }
        } else if (yvel == 0.0f || Math.abs(xvel) > Math.abs(yvel)) {
            int top3 = view.getTop();
            BottomSheetBehavior behavior4 = this.sheet;
            if (!behavior4.b) {
                int halfTop = behavior4.y;
                if (top3 < halfTop) {
                    // With y 400 and A 800, a top of 300 compares 300 against |300 - 800| = 500
                    // and goes to w() in state 3.
                    if (top3 < Math.abs(top3 - behavior4.A)) {
                        top = this.sheet.w();
                        targetState = 3;
                    } else {
                        top = this.sheet.y;
                    }
                } else if (Math.abs(top3 - halfTop) < Math.abs(top3 - this.sheet.A)) {
                    top = this.sheet.y;
                } else {
                    top = this.sheet.A;
                    targetState = 4;
                }
            } else if (Math.abs(top3 - behavior4.x) < Math.abs(top3 - this.sheet.A)) {
                top = this.sheet.x;
                targetState = 3;
            } else {
                top = this.sheet.A;
                targetState = 4;
            }
        } else {
            // What remains is a downward release the hide test did not take: with b set it goes to
            // A in state 4, otherwise to whichever of y and A is nearer.
            BottomSheetBehavior behavior5 = this.sheet;
            if (behavior5.b) {
                top = behavior5.A;
                targetState = 4;
            } else {
                int top4 = view.getTop();
                int offset = top4 - this.sheet.y;
                BottomSheetBehavior behavior6 = this.sheet;
                if (Math.abs(offset) < Math.abs(top4 - behavior6.A)) {
                    top = this.sheet.y;
                } else {
                    top = this.sheet.A;
                    targetState = 4;
                }
            }
        }
        behavior.D(view, targetState, top, true);
    }

    @Override
    public final boolean canCapture(View child, int pointerId) {
        BottomSheetBehavior view = this.sheet;
        // No capture happens while F is 1 or T is set, and with F at 3 and the same pointer it is
        // also refused while the view held in O can still scroll toward its top.
        if (view.F == 1) {
            return false;
        }
        if (view.T) {
            return false;
        }
        if (view.F == 3 && view.R == pointerId) {
            Reference scrollView = view.O;
            View scrollView2 = scrollView != null ? (View) scrollView.get() : null;
            if (scrollView2 != null && scrollView2.canScrollVertically(-1)) {
                return false;
            }
        }
        // Capture requires child to be the view held by N, and a null or cleared reference
        // refuses.
        Reference viewRef = this.sheet.N;
        return viewRef != null && viewRef.get() == child;
    }

    @Override
    public final int clampVertical(View child, int top) {
        BottomSheetBehavior sheet = this.sheet;
        // top is held between w() and the same lower bound getVerticalDragRange returns.
        int top2 = sheet.w();
        int max = sheet.C ? sheet.M : sheet.A;
        if (top < top2) {
            top = top2;
        } else if (top > max) {
            top = max;
        }
        return top;
    }

    @Override
    public final int clampHorizontal(View view, int left) {
        // Returning the current left blocks all horizontal movement.
        return view.getLeft();
    }
}
