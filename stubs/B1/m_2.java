// Stand-in for the R8 helper B1.m_2: o(x) is a cast check R8 left where a SkuDetails was read; it checks nothing.
package B1;

public final class m_2 {
    public static void o(Object item) {
    }
}
