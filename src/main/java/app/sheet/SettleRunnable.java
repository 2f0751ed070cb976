/*
 * Runnable posted on a view's animation frames while a bottom sheet settles. It re-posts itself
 * for as long as the behavior's G_3 drag helper reports settling, and once settling stops it
 * passes targetState to the behavior's z method.
 */
package app.sheet;

import app.compat.ViewCompat;

import app.widget.DragHelper;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.WeakHashMap;

public final class SettleRunnable implements Runnable {
    public final BottomSheetBehavior behavior;
    public final View view;
    public int targetState;
    public boolean posted;

    public SettleRunnable(BottomSheetBehavior behavior, View view, int targetState){
        this.behavior = behavior;
        this.view = view;
        this.targetState = targetState;
    }

    @Override
    public final void run() {
        DragHelper dh = this.behavior.G_3;
        // keep re-posting while the drag helper is still settling the sheet
        if (dh != null && dh.isSettling()) {
            WeakHashMap view = ViewCompat.viewMap;
            this.view.postOnAnimation(this);
        } else {
            this.behavior.z(this.targetState);
        }
        // posted is reset on every run, including a run that has just re-posted itself.
        this.posted = false;
    }
}
