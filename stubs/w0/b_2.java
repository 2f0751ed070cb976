// Stand-in for Play services' Auth (holds the sign-in Api, R8-merged into y0.i_2).
package w0;

public final class b_2 {
    /** GOOGLE_SIGN_IN_API */
    public static final y0.i_2 a = new y0.i_2(1, false);
}
