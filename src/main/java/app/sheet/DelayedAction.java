/*
 * Runnable that performs one deferred UI call, chosen by the constructor that built it. The
 * TextView and Typeface constructor sets mode 1, and run then calls setTypeface(target, arg). The
 * BottomSheetBehavior constructor sets mode 0, and run passes view and arg to the behavior's A
 * method.
 */
package app.sheet;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DelayedAction implements Runnable {
    // 0: bottom sheet action on a view, 1: apply a typeface to a text view
    public final int mode;
    public final View view;
    public final Object target;
    public final int arg;

    public DelayedAction(TextView view, Typeface target, int arg) {
        this.mode = 1;
        this.view = view;
        this.target = target;
        this.arg = arg;
    }

    public DelayedAction(BottomSheetBehavior target, View view, int arg) {
        this.mode = 0;
        this.target = target;
        this.view = view;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // target and view are cast back to the types their constructor accepted, so mode must stay
        // paired with the constructor that set it.
        switch (this.mode) {
            case 0: {
                View view = this.view;
                int arg = this.arg;
                ((BottomSheetBehavior) this.target).A(view, arg);
                break;
            }
            default: {
                Typeface typeface = (Typeface) this.target;
                int arg = this.arg;
                ((TextView) this.view).setTypeface(typeface, arg);
                break;
            }
        }
    }
}
