// Stand-in for Material's ViewUtils.RelativePadding (R8 name m1.m_2): start, end, bottom.
package m1;

public final class m_2 {
    public int a;
    public int b;
    public int c;
}
