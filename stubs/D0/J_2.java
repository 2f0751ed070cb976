// Stand-in for Material's BottomSheetBehavior insets holder (compile-only: MultiFunctionHandler's inlined library code).
package D0;

public final class J_2 {
    public boolean e;
    public Object f;
}
