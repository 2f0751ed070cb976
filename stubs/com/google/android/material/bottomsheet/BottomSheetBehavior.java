// Stand-in for Material's BottomSheetBehavior: the inset fields MultiFunctionHandler's inset listener sets, and
// H(), which re-applies the peek height (nothing is laid out here).
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
    public int k;
    public boolean m;
    public boolean n;
    public boolean o;
    public int q;
    public int r;

    public void H() {
    }
}
