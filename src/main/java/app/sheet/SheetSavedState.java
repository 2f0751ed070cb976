/*
 * Parcelable snapshot of five bottom sheet values: F as state, d as peekHeight, and the booleans
 * b, C and D as hideable, fitToContents and skipCollapsed. The behavior constructor copies them
 * when state is saved, and the Parcel constructor reads them back in the same order.
 */
package app.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import app.state.BaseSavedState;
import app.state.SavedStateCreator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetSavedState extends BaseSavedState {
    public static final Parcelable.Creator<SheetSavedState> CREATOR = new SavedStateCreator(2);
    public final int state;
    public final int peekHeight;
    public final boolean hideable;
    public final boolean fitToContents;
    public final boolean skipCollapsed;

    public SheetSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        // Reads must follow writeToParcel's order after the superclass data: state, peekHeight,
        // then the three flags, each stored as an int where only 1 reads back as true.
        this.state = in.readInt();
        this.peekHeight = in.readInt();
        this.hideable = in.readInt() == 1;
        this.fitToContents = in.readInt() == 1;
        this.skipCollapsed = in.readInt() == 1;
    }

    public SheetSavedState(AbsSavedState cloneStart, BottomSheetBehavior behavior) {
        super(cloneStart);
        this.state = behavior.F;
        this.peekHeight = behavior.d;
        this.hideable = behavior.b;
        this.fitToContents = behavior.C;
        this.skipCollapsed = behavior.D;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.state);
        dest.writeInt(this.peekHeight);
        dest.writeInt(this.hideable ? 1 : 0);
        dest.writeInt(this.fitToContents ? 1 : 0);
        dest.writeInt(this.skipCollapsed ? 1 : 0);
    }
}
